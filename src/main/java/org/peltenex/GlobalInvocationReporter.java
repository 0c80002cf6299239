/*
 * Process-wide record of the latest call on any stub, which PelteNex reads to find the stub just
 * called. Reading it before any call has been reported throws.
 */
package org.peltenex;

final class GlobalInvocationReporter {
	private GlobalInvocationReporter() {
	}

	private static Invocation last;

	static void report(Invocation invocation) {
		last = invocation;
	}

	static Invocation lastInvocation() {
		assertLastInvocationSet();
		return last;
	}

	private static void assertLastInvocationSet() {
		if (last == null) {
			throw new IllegalStateException("No invocations reported");
		}

	}
}
