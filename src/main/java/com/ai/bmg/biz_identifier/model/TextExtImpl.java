/*
 * No fields beyond the base; saved into the same table as the others.
 */
package com.ai.bmg.biz_identifier.model;

import javax.persistence.Entity;

@Entity
public class TextExtImpl extends ExtsionImpl {
}
