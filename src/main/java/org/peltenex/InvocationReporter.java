/*
 * Binds once to its stub through setReportingObject, then accepts only invocations on that exact
 * object, compared by reference. It keeps the latest invocation for ResultReporter and
 * CaptureReporter to read.
 */
package org.peltenex;

/**
 * Tracks the last method call made on the one stub object this reporter is
 * reporting for.
 * 
 */
public class InvocationReporter {

	private Invocation last;
	private Object reporting;

	void setReportingObject(Object reporting) {
		checkReportingObjectAlreadySet();
		this.reporting = reporting;
	}

	private void checkReportingObjectAlreadySet() {
		if (reporting != null) {
			throw new IllegalStateException(
					"The reporting object has already been set for this reporter");
		}
	}

	public void report(Invocation invocation) {
		assertCorrectObject(invocation.getObjectCalled());
		last = invocation;
	}

	private void assertCorrectObject(Object objectCalled) {
		if (reporting != objectCalled) {
			throw new IllegalArgumentException(
					"invocation is for a different object to the object this reporter is reporting for");
		}
	}

	public Invocation lastInvocation() {
		// Returns null until the first report, whereas GlobalInvocationReporter throws in that
		// case.
		return last;
	}
}
