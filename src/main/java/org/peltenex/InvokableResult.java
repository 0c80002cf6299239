package org.peltenex;

/**
 * 
 * Abstraction as to how the stub should reply
 * 
 */
public interface InvokableResult {

	/**
	 * Implementations either return a value or throw ThrowableResultExceptionWrapper.
	 */
	Object invoke();
}
