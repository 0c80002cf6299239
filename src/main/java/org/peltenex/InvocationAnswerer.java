package org.peltenex;

/**
 * An answerer determines what the stub method should return when called. This
 * can be a recorded value or a default value.
 * 
 */
public interface InvocationAnswerer {

	/**
	 * 
	 * @param invocation
	 *            the invocation to return a value for
	 * @return the object as it was set up, or a default value
	 */
	Object answer(Invocation invocation);
}
