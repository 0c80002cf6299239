package org.peltenex;

/**
 * Wraps a recorded throwable so that it can pass through
 * {@link InvokableResult#invoke()} and be rethrown by the stub.
 */
public class ThrowableResultExceptionWrapper extends RuntimeException {
    private final Throwable result;

    public ThrowableResultExceptionWrapper(Throwable result) {
        this.result = result;
    }

    /**
     * Throws the stored throwable itself, not the wrapper, so callers see the recorded exception
     * unchanged.
     */
    public void rethrow() throws Throwable {
        throw result;
    }

    public Throwable getResult() {
        return result;
    }
}
