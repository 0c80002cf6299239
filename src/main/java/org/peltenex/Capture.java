/*
 * Holds the latest invocation handed to it and returns that invocation's arguments by zero-based
 * position, cast to whatever type the caller expects. Each handleInvocation overwrites the
 * previous one. Reading before any invocation arrives throws IllegalStateException.
 */
package org.peltenex;

public class Capture {
	private Invocation capturedInvocation;

	public void handleInvocation(Invocation invocation) {
		capturedInvocation = invocation;
	}

	public <T> T getValue() {
		return getValueAtPosition(0);
	}

	@SuppressWarnings("unchecked")
	public <T> T getValueAtPosition(int position) {
		checkInvocationRegistered();
		Object[] methodArguments = capturedInvocation.getMethodArguments();
		try {
			return (T) methodArguments[position];
		} catch (ArrayIndexOutOfBoundsException e) {
			String message = String.format(
					"The invocation captured only has %s argument(s). You asked for argument %s",
					methodArguments.length, position + 1);
			throw new IllegalArgumentException(message);
		}

	}

	private void checkInvocationRegistered() {
		if (capturedInvocation == null) {
			throw new IllegalStateException("No invocations have been captured");
		}
	}
}
