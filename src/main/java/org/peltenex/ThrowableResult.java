package org.peltenex;

/**
 * 
 * A @InvokableResult that triggers the result Throwable to be thrown when
 * invoked
 * 
 */
public class ThrowableResult implements InvokableResult {

	private final Throwable result;

	public ThrowableResult(Throwable result) {
		this.result = result;
	}

	/**
	 * The throwable travels inside an unchecked wrapper because invoke() declares no checked
	 * exceptions.
	 */
	@Override
	public Object invoke() {
		throw new ThrowableResultExceptionWrapper(result);

	}
}
