/*
 * Derived queries spanning all implementation kinds together, since they share one table: a count
 * per extension and a status-and-date window.
 */
package com.ai.bmg.biz_identifier.repository;

import com.ai.bmg.biz_identifier.model.ExtsionImpl;

import java.util.Date;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ExtensionImplRepository extends CrudRepository<ExtsionImpl, Long> {
	int countByExtensionId(Long extensionId);

	List<ExtsionImpl> findByDataStatusAndCreateDateBetween(String dataStatus, Date startDate, Date endDate);
}
