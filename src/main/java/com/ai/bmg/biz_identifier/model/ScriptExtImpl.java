/*
 * A kind without extra columns, read back as its own subclass.
 */
package com.ai.bmg.biz_identifier.model;

import javax.persistence.Entity;

@Entity
public class ScriptExtImpl extends ExtsionImpl {
}
