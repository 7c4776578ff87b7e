/*
 * Serves lookups that method names cannot express. One JPQL query through the entity manager
 * returns entities, while four grouped counts run native SQL through a named-parameter JDBC
 * template and return rows as maps. The two date-window counts share window for their bounds.
 */
package com.ai.bmg.biz_identifier.repository;

import com.ai.bmg.biz_identifier.model.BizIdentifier;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Queries beyond the derived ones. Each map holds a row's columns under the aliases of its SQL;
 * dates come as text yyyy-MM-dd HH:mm:ss, both bounds included.
 */
@Repository
@SuppressWarnings({ "rawtypes", "unchecked" })
public class BizIdentifierRepositoryCustom {
	@PersistenceContext
	private EntityManager entityManager;

	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	// The list is bound into in (...); there is no status filter, so out-of-force rows come back
	// too.
	public List<BizIdentifier> findByTenantIdAndAbilityIdIn(Long tenantId, List<Long> abilityIds) {
		return entityManager
				.createQuery("from BizIdentifier where tenantId = :tenantId and bizAbilityId in (:abilityIds)",
						BizIdentifier.class)
				.setParameter("tenantId", tenantId).setParameter("abilityIds", abilityIds).getResultList();
	}

	// Status "1" is fixed in the SQL, so for example in-force abilities 10, 10, 20 give (10, 2)
	// and (20, 1).
	public List<Map> findByDataStatusGroupByAbilityId() {
		return (List) jdbcTemplate.queryForList("select biz_ability_id, count(*) as count from biz_identifier"
				+ " where data_status = :status group by biz_ability_id", Map.of("status", "1"));
	}

	// The inner join drops identifiers whose tenant has no tenant row; there is no status filter.
	public List<Map> findCountAndNameGroupByTenantId(String dateStart, String dateEnd) {
		return (List) jdbcTemplate.queryForList("select b.tenant_id, t.name, count(*) as count from biz_identifier b"
				+ " join tenant t on t.tenant_id = b.tenant_id where b.create_date between :start and :end"
				+ " group by b.tenant_id, t.name", window(dateStart, dateEnd));
	}

	// Counts each identifier under its ability's catalog; identifiers whose ability or catalog row
	// is missing fall out of the join.
	public List<Map> findCountAndNameByTenantIdGroupByAbilityCatalogId(Long tenantId) {
		return (List) jdbcTemplate.queryForList("select c.ability_catalog_id, c.name, count(*) as count"
				+ " from biz_identifier b join biz_ability a on a.biz_ability_id = b.biz_ability_id"
				+ " join ability_catalog c on c.ability_catalog_id = a.ability_catalog_id"
				+ " where b.tenant_id = :tenantId group by c.ability_catalog_id, c.name", Map.of("tenantId", tenantId));
	}

	// Rows are grouped by the start of their hour: from 10:10 to 12:00, a row at 10:55 counts
	// under 10:00, one at exactly 12:00 counts under 12:00, and one at 10:05 is left out.
	public List<Map> findCountAndTimeGroupByHour(String startDate, String endDate) {
		return (List) jdbcTemplate.queryForList("select date_trunc('hour', create_date) as hour, count(*) as count"
				+ " from biz_identifier where create_date between :start and :end group by 1 order by 1",
				window(startDate, endDate));
	}

	// Timestamp.valueOf throws IllegalArgumentException on text not in its format, before any SQL
	// runs.
	private static Map<String, Timestamp> window(String start, String end) {
		return Map.of("start", Timestamp.valueOf(start), "end", Timestamp.valueOf(end));
	}
}
