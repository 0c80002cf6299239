/*
 * Routes each call the proxy passes in. toString, hashCode and equals are answered locally and
 * never reported. Every other call is reported to the stub's reporter and the global reporter, fed
 * to any registered Capture, then answered from the recorded reply or, failing that, the default
 * answerer. Reporting comes before answering, so a call made inside PelteNex.stub(...) is the one
 * ResultReporter records against.
 */
package org.peltenex;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class StubInvocationHandler implements InvocationHandler {
    private final InvocationReporter reporter;
    private final InvocationAnswerer defaultAnswerer;
    private final RecordedInvocationAnswerer recordedAnswerer;
    private final CaptureStore captureStore;
    private final Class<?> stubbedClass;

    public StubInvocationHandler(InvocationHandlerParameters<?> params) {
        reporter = params.getReporter();
        recordedAnswerer = params.getRecordedAnswerer();
        captureStore = params.getCaptureStore();
        stubbedClass = params.getStubbedClass();
        defaultAnswerer = params.getDefaultAnswerer();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] methodArguments)
            throws Throwable {
        if ("toString".equals(method.getName())) {
            return proxyToString();
        } else if ("hashCode".equals(method.getName())) {
            // A constant hash stays consistent with the identity equals below, so the proxy works
            // as a HashMap key.
            return 1;
        } else if ("equals".equals(method.getName())) {
            return proxy == methodArguments[0];
        }
        Invocation invocation = new Invocation(proxy, method, methodArguments);
        reportInvocation(invocation);
        if (captureStore.isCapturingInvocation(invocation)) {
            captureStore.capture(invocation);
        }
        if (recordedAnswerer.canAnswer(invocation)) {
            return answer(invocation);
        }
        return defaultAnswerer.answer(invocation);
    }

    private Object answer(Invocation invocation) throws Throwable {
        try {
            return recordedAnswerer.answer(invocation);
        } catch (ThrowableResultExceptionWrapper wrapper) {
            // rethrow throws the recorded throwable itself, so the wrapper never reaches the
            // caller and this return is never reached.
            wrapper.rethrow();
            return null;
        }
    }

    private void reportInvocation(Invocation invocation) {
        reporter.report(invocation);
        GlobalInvocationReporter.report(invocation);
    }

    private Object proxyToString() {
        return String.format(
                "<PelteNex proxy for %s> \nMethod invocations reported: \n%s",
                stubbedClass.getName(), recordedAnswerer);
    }
}
