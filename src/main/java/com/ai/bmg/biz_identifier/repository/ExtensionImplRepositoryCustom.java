package com.ai.bmg.biz_identifier.repository;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class ExtensionImplRepositoryCustom {
	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	/**
	 * Puts out of force (data status "0") the implementations of the given extensions and returns
	 * how many rows changed.
	 */
	public int modStatusByExtensionIds(List<Long> ids) {
		return jdbcTemplate.update("update extsion_impl set data_status = :status where extension_id in (:ids)",
				Map.of("status", "0", "ids", ids));
	}
}
