/*
 * Maps invocations to their registered Capture. Invocation equality ignores arguments, so one
 * registration matches every later call of that method on that stub.
 */
package org.peltenex;

import java.util.HashMap;
import java.util.Map;

public class CaptureStore {
	private final Map<Invocation, Capture> invocationToCallback = new HashMap<Invocation, Capture>();

	public void registerCallbackForInvocation(Invocation invocation,
                                              Capture callback) {
		invocationToCallback.put(invocation, callback);
	}

	public boolean isCapturingInvocation(Invocation invocation) {
		return invocationToCallback.containsKey(invocation);
	}

	public void capture(Invocation invocation) {
		// Call only after isCapturingInvocation returns true, because this lookup has no fallback.
		invocationToCallback.get(invocation).handleInvocation(invocation);
	}
}
