/*
 * Records the reply for the last call seen by one stub's InvocationReporter into that stub's
 * RecordedInvocationAnswerer: a value for non-void methods, or a throwable. A throwable is
 * accepted when it is a RuntimeException or Error, or a subtype of an exception the method
 * declares. Otherwise UnsupportedOperationException is thrown and nothing is recorded.
 */
package org.peltenex;

import java.util.Arrays;
import java.util.List;

public class ResultReporter<T> {
    private final InvocationReporter invocationReporter;
    private final RecordedInvocationAnswerer answerer;
    private final ThrowableFactory throwableFactory = ThrowableFactory.instance();
    private static final List<Class<? extends Throwable>> EXCUSED_THROWABLES = Arrays
            .asList(RuntimeException.class, Error.class);

    public ResultReporter(InvocationReporter invocationReporter,
                          RecordedInvocationAnswerer answerer) {
        this.invocationReporter = invocationReporter;
        this.answerer = answerer;
    }

    public void withValue(T reply) {
        Invocation invocation = invocationReporter.lastInvocation();
        guardAgainstVoidReturnType(invocation);
        answerer.record(invocation, reply);
    }

    private void guardAgainstVoidReturnType(Invocation invocation) {
        if (void.class.equals(invocation.getMethodCalled().getReturnType())) {
            throw new UnsupportedOperationException("Cannot register reply on" +
                    " a void method");
        }
    }

    public void withException(Class<? extends Throwable> throwable) {
        // The instance comes from ThrowableFactory and then passes through the same checks as a
        // supplied throwable.
        withException(throwableFactory.create(throwable));
    }

    public void withException(Throwable throwable) {
        Invocation invocation = invocationReporter.lastInvocation();
        guardAgainstTooGenericThrowable(throwable, invocation);
        answerer.record(invocation, throwable);
    }

    private void guardAgainstTooGenericThrowable(Throwable throwable,
                                                 Invocation invocation) {
        for (Class<? extends Throwable> excused : EXCUSED_THROWABLES) {
            // isAssignableFrom accepts subclasses, so IllegalStateException passes through
            // RuntimeException.
            if(excused.isAssignableFrom(throwable.getClass())) {
                return;
            }
        }

        Class<?>[] declaredThrowables = invocation.getMethodCalled()
                .getExceptionTypes();
        for (Class<?> declared : declaredThrowables) {
            // For a method declaring IOException, FileNotFoundException passes but plain Exception
            // does not.
            if(declared.isAssignableFrom(throwable.getClass())) {
                return;
            }
        }

        throw new UnsupportedOperationException("Cannot throw more generic " +
                "exception than the one declared on the method.");
    }

}
