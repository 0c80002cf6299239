package org.peltenex;

import java.lang.reflect.Method;

/**
 * Describes a method call on a stub. Invocations compare equal when the
 * same method is called on the same object, regardless of the arguments.
 * 
 */
public final class Invocation {

	private final Object objectCalled;
	private final Method methodCalled;
	/**
	 * Null when the two-argument constructor is used.
	 */
	private final Object[] methodArguments;

	public Invocation(Object objectCalled, Method methodCalled) {
		this(objectCalled, methodCalled, null);
	}

	public Invocation(Object objectCalled, Method methodCalled,
			Object[] methodArguments) {
		this.objectCalled = objectCalled;
		this.methodCalled = methodCalled;
		this.methodArguments = methodArguments;
	}

	public Object getObjectCalled() {
		return objectCalled;
	}

	public Method getMethodCalled() {
		return methodCalled;
	}

	public Object[] getMethodArguments() {
		return methodArguments;
	}

	/**
	 * Arguments are left out of equality and hashing. Calls to the same method with different
	 * arguments therefore share one recorded reply and one capture.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

        Invocation that = (Invocation) o;

		return methodCalled.equals(that.methodCalled)
				&& objectCalled.equals(that.objectCalled);

	}

	@Override
	public int hashCode() {
		// On a stub, objectCalled.hashCode() goes through StubInvocationHandler's hashCode branch
		// and is never recorded.
		int result = objectCalled.hashCode();
		result = 31 * result + methodCalled.hashCode();
		return result;
	}
}
