/*
 * Stores one InvokableResult per invocation key and replays it when the stub is called. Keys
 * compare by stub and method only, so a reply recorded for one argument list serves every call of
 * that method. Callers must test canAnswer before calling answer. A second record for the same key
 * throws rather than replacing the first. toString walks the stored results to describe each
 * reply, pulling recorded throwables out of the wrapper that ThrowableResult throws.
 */
package org.peltenex;

import java.util.HashMap;
import java.util.Map;

/**
 * This is the @InvocationAnswerer implementation that returns the stub method
 * values and exceptions as determined by the
 * {@link PelteNex#stub(Object)} call.
 * 
 */
public class RecordedInvocationAnswerer implements
		InvocationAnswerer {

	private final Map<Invocation, InvokableResult> invocationToReportedResult = new HashMap<Invocation, InvokableResult>();

	public boolean canAnswer(Invocation invocation) {
		return invocationToReportedResult.containsKey(invocation);
	}

	@Override
	public Object answer(Invocation invocation) {
		// Throws NullPointerException for an unrecorded key. For a ThrowableResult it lets
		// ThrowableResultExceptionWrapper escape, and the caller unwraps it.
		return invocationToReportedResult.get(invocation).invoke();
	}

	public void record(Invocation invocation, Object result) {
		assertFirstRecordOf(invocation);
		invocationToReportedResult.put(invocation, new ObjectResult(result));
	}

	public void record(Invocation invocation, Throwable throwable) {
		assertFirstRecordOf(invocation);
		invocationToReportedResult.put(invocation, new ThrowableResult(
                throwable));
	}

	private void assertFirstRecordOf(Invocation invocation) {
		if (invocationToReportedResult.containsKey(invocation)) {
			throw new IllegalStateException(
					"multiple answers to a stubbed method are not allowed. Only one call to PelteNex.stub(...).withValue() is allowed per method");
		}
	}

	@Override
	public String toString() {
		if (invocationToReportedResult.isEmpty()) {
			return "no invocations reported";
		}
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<Invocation, InvokableResult> entry : invocationToReportedResult
				.entrySet()) {
			if (entry.getValue() instanceof ThrowableResult) {
				describeThrowableInvocation(entry, builder);

			} else {
				describeObjectInvocation(entry, builder);
			}
		}
		// Each entry ends in ", \n", so cutting at the last ", " removes only the final entry's
		// separator and newline.
		return builder.substring(0, builder.lastIndexOf(", "));
	}

	private void describeObjectInvocation(
			Map.Entry<Invocation, InvokableResult> entry, StringBuilder builder) {
		Invocation invocation = entry.getKey();
		Object value = entry.getValue().invoke();
		builder.append(String.format(
				"method %s \n\twill return \n\t\t<<(%s) %s>>, \n",
				invocation.getMethodCalled(),
				value == null ? "null" : value.getClass().getName(), value));
	}

	private void describeThrowableInvocation(
			Map.Entry<Invocation, InvokableResult> entry, StringBuilder builder) {
		Throwable throwable = null;
		// Invoking a ThrowableResult always throws the wrapper, and catching it is the only way to
		// reach the stored throwable.
		try {
			entry.getValue().invoke();
		} catch (ThrowableResultExceptionWrapper wrapper) {
			throwable = wrapper.getResult();
		}
		Invocation invocation = entry.getKey();
		builder.append(String.format("method %s \n\twill throw \n\t\t<<%s>>, \n",
				invocation.getMethodCalled(), throwable.getClass().getName()));
	}
}
