// Replaces the outside framework's class of the same name, which no registry serves; written from its callers.
package com.ai.abc.exception;

public class BusinessObjectNotFoundException extends BaseException {
	public BusinessObjectNotFoundException(String className, String id) {
		super(className + " not found: " + id);
	}
}
