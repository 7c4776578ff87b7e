/*
 * Read-only lookups of business identifiers and their extension implementations, each handing one
 * query to BizIdentifierRepository, BizIdentifierRepositoryCustom or ExtensionImplRepository and
 * passing the result back. The class holds no state beyond the three injected repositories, so its
 * methods can be called in any order. Most list lookups return whatever list the repository gives
 * and turn only a null into null. findByCode, findByCodeIsIn and findByBizAbilityId also turn an
 * empty list into null, and findAll never returns null. The class-level transaction annotation
 * makes each public call run within a transaction.
 */
package com.ai.bmg.biz_identifier.service;

import com.ai.bmg.biz_identifier.model.BizIdentifier;
import com.ai.bmg.biz_identifier.model.ExtsionImpl;
import com.ai.bmg.biz_identifier.repository.BizIdentifierRepository;
import com.ai.bmg.biz_identifier.repository.BizIdentifierRepositoryCustom;
import com.ai.bmg.biz_identifier.repository.ExtensionImplRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stateless query facade; callers must null-check most results, because absence comes back as null
 * rather than as an Optional.
 */
@Service
@Transactional
public class BizIdentifierQueryService {
	@Autowired
	private BizIdentifierRepository bizIdentifierRepository;
	
	/**
	 * Serves findByTenantIdAndAbilityIdIn and the four reports that return Map rows.
	 */
	@Autowired
	private BizIdentifierRepositoryCustom bizIdentifierRepositoryCustom;

	
	/**
	 * Serves the two extension-implementation lookups: the count by extension id and the
	 * date-range list.
	 */
	@Autowired
	private ExtensionImplRepository extensionImplRepository;

	/**
	 * 业务标识
	 */
	public BizIdentifier findBizIdentifier(Long bizIdentifierId) throws Exception {
		// Unwraps the repository's Optional, so an id with no row yields null instead of an empty
		// Optional.
		Optional<BizIdentifier> bizIdentifier = this.bizIdentifierRepository.findById(bizIdentifierId); 
		if(bizIdentifier.isPresent()) {
			return bizIdentifier.get();
		}
		return null;
	}

	/**
	 * 业务标识
	 */
	public List<BizIdentifier> findByDataStatusOfBizIdentifier(String dataStatus) throws Exception {
		// Optional.ofNullable here guards only against a null list. An empty list counts as
		// present and is returned as is, so the caller gets null only when the repository itself
		// returned null. The same holds for every other method built this way below.
		Optional<List<BizIdentifier>> bizIdentifiers = Optional.ofNullable(this.bizIdentifierRepository.findByDataStatus(dataStatus)); 
		if(bizIdentifiers.isPresent()) {
			return bizIdentifiers.get();
		}
		return null;
	}
	
	public List<BizIdentifier> findBizIdentifierByBizIdentifierIds(List<Long> ids) throws Exception {
		Optional<List<BizIdentifier>> bizIdentifiers = Optional.ofNullable(this.bizIdentifierRepository.findByBizIdentifierIdIsIn(ids));
		if(bizIdentifiers.isPresent()) {
			return bizIdentifiers.get();
		}
		return null;
	}
	public List<BizIdentifier> findByTenantIdAndDataStatus(Long tenantId,String dataStatus) throws Exception {
		Optional<List<BizIdentifier>> bizIdentifiers = Optional.ofNullable(this.bizIdentifierRepository.findByTenantIdAndDataStatus(tenantId,dataStatus)); 
		if(bizIdentifiers.isPresent()) {
			return bizIdentifiers.get();
		}
		return null;
	}
	public List<BizIdentifier> findByBizAbilityIdAndDataStatus(Long abilityId, String dataStatus) throws Exception {
		Optional<List<BizIdentifier>> bizIdentifiers = Optional.ofNullable(this.bizIdentifierRepository.findByBizAbilityIdAndDataStatus(abilityId, dataStatus)); 
		if(bizIdentifiers.isPresent()) {
			return bizIdentifiers.get();
		}
		return null;
	}
	public List<BizIdentifier> findByTenantIdAndAbilityIdIn(Long tenantId, List<Long> abilityIds) throws Exception {
		Optional<List<BizIdentifier>> bizIdentifiers = Optional.ofNullable(this.bizIdentifierRepositoryCustom.findByTenantIdAndAbilityIdIn(tenantId, abilityIds)); 
		if(bizIdentifiers.isPresent()) {
			return bizIdentifiers.get();
		}
		return null;
	}
	public List<BizIdentifier> findByTenantIdAndBizAbilityId(Long tenantId,Long abilityId) throws Exception {
		Optional<List<BizIdentifier>> bizIdentifiers = Optional.ofNullable(this.bizIdentifierRepository.findByTenantIdAndBizAbilityId(tenantId, abilityId)); 
		if(bizIdentifiers.isPresent()) {
			return bizIdentifiers.get();
		}
		return null;
	}

	public List<BizIdentifier> findByCode(String code) throws Exception {
		List<BizIdentifier> bizIdentifiers = this.bizIdentifierRepository.findByCode(code);
		// Unlike the Optional-based lookups, an empty result is also turned into null. For
		// example, a code that matches nothing returns null, not an empty list, so callers cannot
		// tell "no match" apart from a null result.
		if (null != bizIdentifiers && !bizIdentifiers.isEmpty()) {
			return bizIdentifiers;
		}
		return null;
	}

	public List<BizIdentifier> findByCodeIsIn(List<String> codes) throws Exception {
		List<BizIdentifier> bizIdentifiers = this.bizIdentifierRepository.findByCodeIsIn(codes);
		if (null != bizIdentifiers && !bizIdentifiers.isEmpty()) {
			return bizIdentifiers;
		}
		return null;
	}

	public List<BizIdentifier> findAll() throws Exception {
		// Copies the Iterable into a new ArrayList, so no rows gives an empty list and never null.
		Iterable<BizIdentifier> bizIdentifierIter = this.bizIdentifierRepository.findAll();
		List<BizIdentifier> bizIdentifiers = new ArrayList<>();
		for (BizIdentifier aBizIdentifier : bizIdentifierIter) {
			bizIdentifiers.add(aBizIdentifier);
		}
		return bizIdentifiers;
	}
	
	public List<BizIdentifier> findByDataStatusAndCreateDateBetween(String dataStatus, Date startDate,
			Date endDate) throws Exception {
		Optional<List<BizIdentifier>> bizIdentifiers = Optional.ofNullable(this.bizIdentifierRepository.findByDataStatusAndCreateDateBetween(dataStatus, startDate, endDate)); 
		if(bizIdentifiers.isPresent()) {
			return bizIdentifiers.get();
		}
		return null;
	}

	public BizIdentifier findByBizIdentifierIdAndDataStatus(Long bizIdentifierId,String dataStatus) throws Exception {
		// Returns null unless one identifier has both this id and this data status. For example,
		// id 5 stored under a different status still yields null.
		Optional<BizIdentifier> bizIdentifier = Optional.ofNullable(this.bizIdentifierRepository.findByBizIdentifierIdAndDataStatus(bizIdentifierId, dataStatus));
		if(bizIdentifier.isPresent()) {
			return bizIdentifier.get();
		}
		return null;
	}
	
	public List<BizIdentifier> findByTenantIdIn(List<Long> ids) throws Exception {
		Optional<List<BizIdentifier>> bizIdentifiers = Optional.ofNullable(this.bizIdentifierRepository.findByTenantIdIn(ids));
		if(bizIdentifiers.isPresent()) {
			return bizIdentifiers.get();
		}
		return null;
	}
	
	public List<BizIdentifier> findByBizAbilityIdIn(List<Long> ids) throws Exception {
		Optional<List<BizIdentifier>> bizIdentifiers = Optional.ofNullable(this.bizIdentifierRepository.findByBizAbilityIdIn(ids));
		if(bizIdentifiers.isPresent()) {
			return bizIdentifiers.get();
		}
		return null;
	}
	
	public List<BizIdentifier> findByTenantIdInOrderByDoneDateDesc(List<Long> ids) throws Exception {
		Optional<List<BizIdentifier>> bizIdentifiers = Optional.ofNullable(this.bizIdentifierRepository.findByTenantIdInOrderByDoneDateDesc(ids));
		if(bizIdentifiers.isPresent()) {
			return bizIdentifiers.get();
		}
		return null;
	}
	
	/**
	 * The rows are returned as raw Maps with no mapping here, so their keys and value types are
	 * whatever the custom repository query produces.
	 */
	public List<Map> findByDataStatusGroupByAbilityIdBySql() throws Exception {
		Optional<List<Map>> result = Optional.ofNullable(this.bizIdentifierRepositoryCustom.findByDataStatusGroupByAbilityId());
		if(result.isPresent()) {
			return result.get();
		}
		return null;
	}
	
	/**
	 * The date bounds are Strings rather than Date, unlike findByDataStatusAndCreateDateBetween,
	 * so their format must suit the custom query they are passed to unchanged.
	 */
	public List<Map> findCountAndNameGroupByTenantIdBySql(String dateStart, String dateEnd) throws Exception {
		Optional<List<Map>> result = Optional.ofNullable(this.bizIdentifierRepositoryCustom.findCountAndNameGroupByTenantId(dateStart, dateEnd));
		if(result.isPresent()) {
			return result.get();
		}
		return null;
	}
	
	public List<Map> findCountAndNameByTenantIdGroupByAbilityCatalogIdBySql(Long tenantId) throws Exception {
		Optional<List<Map>> result = Optional.ofNullable(this.bizIdentifierRepositoryCustom.findCountAndNameByTenantIdGroupByAbilityCatalogId(tenantId));
		if(result.isPresent()) {
			return result.get();
		}
		return null;
	}
	
	public List<Map> findCountAndTimeGroupByHourBySql(String startDate, String endDate) throws Exception {
		Optional<List<Map>> result = Optional.ofNullable(this.bizIdentifierRepositoryCustom.findCountAndTimeGroupByHour(startDate, endDate));
		if(result.isPresent()) {
			return result.get();
		}
		return null;
	}
	
	/**
	 * Returns the repository count directly with no null handling, and unlike the other methods
	 * declares no checked exception.
	 */
	public int countExtensionImplByExtensionId(Long extensionId) {
		return this.extensionImplRepository.countByExtensionId(extensionId);
	}
	
	public List<ExtsionImpl> findByDataStatusAndCreateDateBetweenOfExtsionImpl(String dataStatus, Date startDate,
			Date endDate) throws Exception {
		Optional<List<ExtsionImpl>> result = Optional.ofNullable(this.extensionImplRepository.findByDataStatusAndCreateDateBetween(dataStatus, startDate, endDate));
		if(result.isPresent()) {
			return result.get();
		}
		return null;
	}

	/**
	 * Follows the same empty-to-null rule as findByCode.
	 */
	public List<BizIdentifier> findByBizAbilityId(Long bizAbilityId) throws Exception {
		List<BizIdentifier> bizIdentifiers = this.bizIdentifierRepository.findByBizAbilityId(bizAbilityId);
		if (null != bizIdentifiers && !bizIdentifiers.isEmpty()) {
			return bizIdentifiers;
		}
		return null;
	}
}
