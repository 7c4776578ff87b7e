// Replaces the outside framework's class of the same name, which no registry serves; written from its callers.
package com.ai.abc.exception;

public class BaseException extends Exception {
	public BaseException(String message) {
		super(message);
	}
}
