/*
 * Registers a Capture against the call the stub's reporter saw last, so the CaptureStore feeds
 * later calls of that method on that stub into it.
 */
package org.peltenex;

public class CaptureReporter {
	private final InvocationReporter reporter;
	private final CaptureStore captureStore;

	public CaptureReporter(InvocationReporter reporter,
                           CaptureStore captureStore) {
		this.reporter = reporter;
		this.captureStore = captureStore;
	}

	public void useCapture(Capture callback) {
		captureStore.registerCallbackForInvocation(reporter.lastInvocation(),
                callback);
	}
}
