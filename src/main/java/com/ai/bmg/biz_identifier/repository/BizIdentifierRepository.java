/*
 * Spring Data builds every query here from the method name: fields are joined by And, In and IsIn
 * test against a list, Between bounds inclusively, and OrderByDoneDateDesc puts the latest change
 * first. None of these queries filters on data status unless its name includes it.
 */
package com.ai.bmg.biz_identifier.repository;

import com.ai.bmg.biz_identifier.model.BizIdentifier;

import java.util.Date;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface BizIdentifierRepository extends CrudRepository<BizIdentifier, Long> {
	List<BizIdentifier> findByDataStatus(String dataStatus);

	List<BizIdentifier> findByBizIdentifierIdIsIn(List<Long> ids);

	List<BizIdentifier> findByTenantIdAndDataStatus(Long tenantId, String dataStatus);

	List<BizIdentifier> findByBizAbilityIdAndDataStatus(Long bizAbilityId, String dataStatus);

	List<BizIdentifier> findByTenantIdAndBizAbilityId(Long tenantId, Long bizAbilityId);

	List<BizIdentifier> findByCode(String code);

	List<BizIdentifier> findByCodeIsIn(List<String> codes);

	List<BizIdentifier> findByDataStatusAndCreateDateBetween(String dataStatus, Date startDate, Date endDate);

	/**
	 * The only single-result method here; Spring Data gives null when no row matches.
	 */
	BizIdentifier findByBizIdentifierIdAndDataStatus(Long bizIdentifierId, String dataStatus);

	List<BizIdentifier> findByTenantIdIn(List<Long> tenantIds);

	List<BizIdentifier> findByBizAbilityIdIn(List<Long> bizAbilityIds);

	List<BizIdentifier> findByTenantIdInOrderByDoneDateDesc(List<Long> tenantIds);

	List<BizIdentifier> findByBizAbilityId(Long bizAbilityId);
}
