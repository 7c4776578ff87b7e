/*
 * Entity for one business identifier that owns its extension implementations. Cascade ALL with
 * orphan removal makes saving or deleting the identifier do the same to them, and an
 * implementation dropped from the list is deleted. New rows start in force; Hibernate sets
 * createDate on insert and doneDate on each update.
 */
package com.ai.bmg.biz_identifier.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

import lombok.Getter;
import lombok.Setter;
import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

/**
 * A business identifier. Data status "1" is in force, "0" out of force.
 */
@Entity
@Getter
@Setter
public class BizIdentifier {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long bizIdentifierId;
	private String name;
	private String code;
	private String description;
	private Long tenantId;
	private Long bizAbilityId;
	private String dataStatus = "1";
	@CreationTimestamp
	private Date createDate;
	@UpdateTimestamp
	private Date doneDate;
	@OneToMany(mappedBy = "bizIdentifier", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<ExtsionImpl> extsionImpls = new ArrayList<>();
}
