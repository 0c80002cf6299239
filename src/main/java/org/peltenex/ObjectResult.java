package org.peltenex;

/**
 * Invokeable result that returns an object upon invocation.
 * 
 */
public class ObjectResult implements InvokableResult {

	private final Object result;

	/**
	 * Null is a valid result and is returned as is.
	 */
	public ObjectResult(Object result) {
		this.result = result;
	}

	@Override
	public Object invoke() {
		return result;
	}

}
