package com.calnevik.localizer.exception;

/**
 * Error of the step detection, wrapping the exception that caused it.
 */
public class LocalizerException extends Exception {

	public LocalizerException(Exception cause) {
		super(cause);
	}
}
