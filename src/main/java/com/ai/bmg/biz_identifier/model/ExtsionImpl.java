/*
 * Default single-table inheritance adds a discriminator column, so each row reads back as its own
 * subclass. bizIdentifier holds the foreign key behind the identifier's implementation list, and
 * new rows start in force with a creation time set on insert.
 */
package com.ai.bmg.biz_identifier.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.ManyToOne;

import lombok.Getter;
import lombok.Setter;
import org.hibernate.annotations.CreationTimestamp;

/**
 * An extension implementation attached to a business identifier; its kinds share one table.
 */
@Entity
@Inheritance
@Getter
@Setter
public class ExtsionImpl {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long extsionImplId;
	private Long extensionId;
	@ManyToOne
	private BizIdentifier bizIdentifier;
	private String dataStatus = "1";
	@CreationTimestamp
	private Date createDate;
}
