/*
 * Builds the per-stub collaborators once in the constructor, and each getter returns those same
 * instances. ProxyFactory and the handler read them before PelteNex copies them into its lookup
 * maps.
 */
package org.peltenex;

/**
 * One instance per stub. The handler and PelteNex's maps share this reporter, answerer and capture
 * store, so replies recorded through ResultReporter are the ones the proxy answers with.
 */
public class InvocationHandlerParameters<T> {
    private final InvocationReporter reporter;
    private final InvocationAnswerer defaultAnswerer;
    private final RecordedInvocationAnswerer recordedAnswerer;
    private final CaptureStore captureStore;
    private final Class<T> stubbedClass;

    public InvocationHandlerParameters(Class<T> stubbedClass,
                                       DefaultReply defaultReplyBehaviour) {
        // A fresh reporter has no reporting object. ProxyFactory sets it to the proxy once, and a
        // second attempt throws.
        reporter = new InvocationReporter();
        recordedAnswerer = new RecordedInvocationAnswerer();
        captureStore = new CaptureStore();
        this.stubbedClass = stubbedClass;
        // The fallback answerer is fixed here. DEFAULT_VALUES returns type defaults, and
        // THROW_EXCEPTIONS raises NoReplyRegisteredException for any call without a recorded
        // reply.
        defaultAnswerer = buildDefaultAnswerer(defaultReplyBehaviour);
    }

    private InvocationAnswerer buildDefaultAnswerer(
            DefaultReply defaultReplyBehaviour) {
        // A null option makes this switch throw NullPointerException before any case is reached.
        switch (defaultReplyBehaviour) {
            case DEFAULT_VALUES:return new DefaultInvocationAnswerer();
            case THROW_EXCEPTIONS: return new DefaultExceptionInvocationAnswerer();
            // Reached only for an enum constant without a case above; both current constants are
            // handled.
            default: throw new IllegalArgumentException("unsupported default " +
                    "reply behaviour");
        }
    }

    public InvocationReporter getReporter() {
        return reporter;
    }

    public InvocationAnswerer getDefaultAnswerer() {
        return defaultAnswerer;
    }

    public RecordedInvocationAnswerer getRecordedAnswerer() {
        return recordedAnswerer;
    }

    public CaptureStore getCaptureStore() {
        return captureStore;
    }

    public Class<T> getStubbedClass() {
        return stubbedClass;
    }
}
