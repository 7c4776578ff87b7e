/*
 * Write operations on business identifiers: saving one or a batch, creating one from plain fields,
 * attaching typed extension implementations, removing an extension or a whole identifier, and
 * updating extensions by id list. Each extension change follows one order: load the parent
 * BizIdentifier by id, throw BusinessObjectNotFoundException if it is absent, change its members
 * through ModelMemberUtil, then save the parent. The only state is the two injected repositories.
 * The class-level transaction annotation makes each public call one transaction.
 */
package com.ai.bmg.biz_identifier.service;

import com.ai.abc.exception.BaseException;
import com.ai.abc.exception.BusinessObjectNotFoundException;
import com.ai.abc.util.ModelMemberUtil;
import com.ai.bmg.biz_identifier.model.BizIdentifier;
import com.ai.bmg.biz_identifier.model.ClassExtImpl;
import com.ai.bmg.biz_identifier.model.EnumExtImpl;
import com.ai.bmg.biz_identifier.model.ScriptExtImpl;
import com.ai.bmg.biz_identifier.model.TextExtImpl;
import com.ai.bmg.biz_identifier.repository.BizIdentifierRepository;
import com.ai.bmg.biz_identifier.repository.ExtensionImplRepositoryCustom;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BizIdentifierService {
        @Autowired
        private BizIdentifierRepository bizIdentifierRepository;
        
        @Autowired
        private ExtensionImplRepositoryCustom extensionImplRepositoryCustom;
        
	/**
	 * Returns the argument itself, and the value returned by save is discarded.
	 */
	public BizIdentifier saveBizIdentifier(BizIdentifier bizIdentifier) throws Exception {
		this.bizIdentifierRepository.save(bizIdentifier);
		return bizIdentifier;
	}

        public void saveBizIdentifierBatch(List<BizIdentifier> bizIdentifiers) throws Exception {
            this.bizIdentifierRepository.saveAll(bizIdentifiers);
        }
        
	/*
	 * 通过指定业务能力创建业务标识
	 */
	public void createBizIdentifier(String name, String code,String description,Long tenantId,Long bizAbilityId) throws BaseException {
		// Builds a new identifier from the five given fields only. Data status, dates and
		// extensions stay at whatever BizIdentifier defaults to, and the saved entity is not
		// returned.
		BizIdentifier bizIdentifier = new BizIdentifier();
                bizIdentifier.setName(name);
                bizIdentifier.setCode(code);
                bizIdentifier.setDescription(description);
                bizIdentifier.setTenantId(tenantId);
                bizIdentifier.setBizAbilityId(bizAbilityId);
                bizIdentifierRepository.save(bizIdentifier);
	}
	
        public void addEnumExtension(Long bizIdentifierId, EnumExtImpl enumExtImpl) throws Exception {
            Optional<BizIdentifier> mainObjOptional = this.bizIdentifierRepository.findById(bizIdentifierId);
            // A missing parent ends the call before anything changes. The exception carries the
            // entity class name and the id as text.
            if (mainObjOptional.isPresent() == false) {
                throw new BusinessObjectNotFoundException(BizIdentifier.class.getName(), String.valueOf(bizIdentifierId));
            }
            BizIdentifier mainObj = mainObjOptional.get();
            // The back-reference is set before createMember and save, so the child already points
            // at its parent when the parent is saved.
            enumExtImpl.setBizIdentifier(mainObj);
            // The member type is named by a fully qualified class-name string rather than a class
            // literal, so renaming or moving EnumExtImpl means updating this text by hand. The
            // same applies to the other add methods.
            ModelMemberUtil.createMember(mainObj, "com.ai.bmg.biz_identifier.model.EnumExtImpl", enumExtImpl);
            this.bizIdentifierRepository.save(mainObj);
        }
        public void addTextExtension(Long bizIdentifierId, TextExtImpl textExtImpl)
		throws Exception {
		Optional<BizIdentifier> mainObjOptional = this.bizIdentifierRepository.findById(bizIdentifierId);
		if (mainObjOptional.isPresent() == false) {
			throw new BusinessObjectNotFoundException(BizIdentifier.class.getName(), String.valueOf(bizIdentifierId));
		}
		BizIdentifier mainObj = mainObjOptional.get();
                textExtImpl.setBizIdentifier(mainObj);
		ModelMemberUtil.createMember(mainObj, "com.ai.bmg.biz_identifier.model.TextExtImpl", textExtImpl);
		this.bizIdentifierRepository.save(mainObj);
	}
        /**
         * Same load, link, add and save order as addEnumExtension, with ScriptExtImpl as the
         * member type.
         */
        public void addScriptExtension(Long bizIdentifierId, ScriptExtImpl scriptExtImpl)
		throws Exception {
		Optional<BizIdentifier> mainObjOptional = this.bizIdentifierRepository.findById(bizIdentifierId);
		if (mainObjOptional.isPresent() == false) {
			throw new BusinessObjectNotFoundException(BizIdentifier.class.getName(), String.valueOf(bizIdentifierId));
		}
		BizIdentifier mainObj = mainObjOptional.get();
                scriptExtImpl.setBizIdentifier(mainObj);
		ModelMemberUtil.createMember(mainObj, "com.ai.bmg.biz_identifier.model.ScriptExtImpl", scriptExtImpl);
		this.bizIdentifierRepository.save(mainObj);
	}
                /**
                 * Same order again, with ClassExtImpl as the member type.
                 */
                public void addClassExtension(Long bizIdentifierId, ClassExtImpl classExtImpl)
		throws Exception {
		Optional<BizIdentifier> mainObjOptional = this.bizIdentifierRepository.findById(bizIdentifierId);
		if (mainObjOptional.isPresent() == false) {
			throw new BusinessObjectNotFoundException(BizIdentifier.class.getName(), String.valueOf(bizIdentifierId));
		}
		BizIdentifier mainObj = mainObjOptional.get();
                classExtImpl.setBizIdentifier(mainObj);
		ModelMemberUtil.createMember(mainObj, "com.ai.bmg.biz_identifier.model.ClassExtImpl", classExtImpl);
		this.bizIdentifierRepository.save(mainObj);
	}
        public void deleteBizIdentifier(Long bizIdentifierId) throws Exception {
		// Deletes by id without loading the identifier first. Unlike the extension methods, this
		// one never throws BusinessObjectNotFoundException itself.
		this.bizIdentifierRepository.deleteById(bizIdentifierId);
	}
	public void deleteExtsionImpl(Long bizIdentifierId, Long extsionImplId) throws Exception {
				Optional<BizIdentifier> mainObjOptional = this.bizIdentifierRepository.findById(bizIdentifierId);
		if (mainObjOptional.isPresent() == false) {
			throw new BusinessObjectNotFoundException(BizIdentifier.class.getName(), String.valueOf(bizIdentifierId));
		}
		BizIdentifier mainObj = mainObjOptional.get();
        // The member is matched by the base ExtsionImpl type and its extsionImplId field. The
        // object deleteMember returns, cast back to BizIdentifier, replaces the loaded one, and
        // that returned object is what gets saved.
        mainObj = (BizIdentifier)ModelMemberUtil.deleteMember(mainObj, "com.ai.bmg.biz_identifier.model.ExtsionImpl", "extsionImplId", extsionImplId);
		this.bizIdentifierRepository.save(mainObj);
	}
        
        public int modStatusByExtensionIds(List<Long> ids) throws Exception {
        // Skips the load-and-save flow, with no check that the ids exist, and returns the int the
        // custom repository reports for the given extension ids.
        return extensionImplRepositoryCustom.modStatusByExtensionIds(ids);
}
        
}
