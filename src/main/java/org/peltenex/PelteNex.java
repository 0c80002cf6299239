package org.peltenex;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Main entry point for creating stubs and defining stubbed method behaviour.
 * 
 */
public final class PelteNex {

	/**
	 * Static entry point only; it is not instantiable.
	 */
	private PelteNex() {
	}

	/**
	 * Per-stub collaborators, keyed by the proxy itself. Lookups depend on the stub's identity
	 * equals and constant hashCode from StubInvocationHandler.
	 */
	private static final Map<Object, InvocationReporter> stubToReporter = new HashMap<Object, InvocationReporter>();
	private static final Map<Object, RecordedInvocationAnswerer> stubToAnswerer = new HashMap<Object, RecordedInvocationAnswerer>();
    private static final Map<Object, CaptureStore> stubToCaptureStore = new HashMap<Object, CaptureStore>();
	private static final ProxyFactory PROXY_FACTORY = new ProxyFactory();

	/**
	 * <p>
	 * Creates a stub for the type passed in. The stub class can either be an
	 * interface or a concrete class. Calls to an unstubbed method will return
	 * default values (e.g. null, 0, false, ...) or throw a
	 * NoReplyRegisteredException if the stub is set up to do so (
	 * {@link #createStub(Class, DefaultReply)}).
	 * </p>
	 * <p>
	 * Equivalent to calling {@link #createStub(Class, DefaultReply)} with
	 * {@link DefaultReply#DEFAULT_VALUES}
	 * </p>
	 * 
	 * @param toStub
	 *            The class to stub
	 * @return A stub that can have behavior defined and tested against.
	 */
	public static <T> T createStub(Class<T> toStub) {
		return createStub(toStub, DefaultReply.DEFAULT_VALUES);
	}

	/**
	 * <p>
	 * Creates a stub for the type passed in. Calls to an unstubbed method will
	 * return default values (e.g. null, 0, false, ...) or throw a
	 * NoReplyRegisteredException (depending on the defaultReply option
	 * used)
	 * </p>
	 * 
	 * <pre>
	 * 
	 * <b>Examples:</b> 
	 *  
	 * interface Calculator {
	 * 
	 *     int addTwoNumbers(int first, int second);
	 * 
	 *     String brandName();
	 * }
	 * 
	 * class AClass {
	 *      public void methodUsingCalculator(Calculator calculator) {
	 *          calculator.addTwoNumbers(2, 2);
	 *          // ...
	 *      } 
	 * }
	 * 
	 * AClass targetClass; //...initialised in @Before
	 * 
	 * @Test
	 * public void defaultValuesReturned() {
	 *     Calculator calculator = createStub(Calculator.class,
	 *                  DefaultReply.DEFAULT_VALUES);
	 *     targetClass.methodUsingCalculator(calculator);
	 *     // addTwoNumbers stub returns default primitive value 0, stub can
	 *     // continue as per normal'
	 * }
	 * 
	 * @Test(expected = NoReplyRegisteredException.class)
	 * public void defaultExceptionThrown() {
	 *     Calculator calculator = createStub(Calculator.class, 
	 *                  DefaultReply.THROW_EXCEPTIONS);
	 *     targetClass.methodUsingCalculator(calculator);
	 *     // addTwoNumbers has no reply registered, so the stub throws
	 *     // NoReplyRegisteredException
	 * }
	 * 
	 * </pre>
	 * 
	 * @param toStub
	 *            The class to stub
	 * @param defaultReplyBehavior
	 *            DefaultReply option that controls what default stubbed methods
	 *            will return if no reply has been registered
	 * 
	 * @return A stub that can have behavior defined and tested against.
	 */
	public static <T> T createStub(Class<T> toStub,
			DefaultReply defaultReplyBehavior) {
		// The proxy is created first because the maps below are keyed by it. Registration finishes
		// before the stub is returned, so stub(...) and setupCapture(...) can always find it.
		InvocationHandlerParameters<T> params = new InvocationHandlerParameters<T>(
				toStub, defaultReplyBehavior);
		T stub = createProxyInstance(params);

		stubToAnswerer.put(stub, params.getRecordedAnswerer());
		stubToReporter.put(stub, params.getReporter());
        stubToCaptureStore.put(stub, params.getCaptureStore());
		return stub;
	}

	/**
	 * <p>
	 * This signals the stubbing of a method. This is used as such:
	 * </p>
	 * <p>
	 * {@code PelteNex.stub(stubInstance.myMethod()).withValue(someValue);}
	 * </p>
	 * <p>
	 * This can be likened to the <b>when</b> command in Mockito.
	 * </p>
	 * <p>
	 * <b>Example:</b>
	 * </p>
	 * <pre>
	 * 
	 * interface Calculator {
	 * 
	 *     int addTwoNumbers(int first, int second);
	 * 
	 *     String brandName();
	 * 
	 * }
	 * 
	 * Calculator calculator = createStub(Calculator.class);
	 * 
	 * {@code PelteNex.stub(calculator.addTwoNumbers(1, 2)).withValue(3);}
	 * 
	 * // addTwoNumbers will return 3
	 * {@code calculator.addTwoNumbers(1, 2);} 
	 * 
	 * // arguments are not matched, so this will return 3 as well
	 * {@code calculator.addTwoNumbers(42, 42);} 
	 * 
	 * // brandName() was never registered for a reply 
	 * //this will return a null
	 * {@code calculator.brandName();} 
	 * </pre>
	 * 
	 * 
	 * @param invocation
	 *            crafted to provoke the method to stub. <b>Cannot be called on
	 *            void return methods - an exception will be thrown when using
	 *            the {@code ResultReporter}</b>
	 * @return a ResultReporter that is used to determine what to return or
	 *         exception to throw when the method is called.
	 * 
	 * @see ResultReporter
	 * 
	 */
	public static <T> ResultReporter<T> stub(T invocation) {
		// The argument value is unused. Java evaluates stubInstance.myMethod() before this method
		// runs, so that call is already the global last invocation.
		return createResultReporterForLastInvocation();
	}

	/**
	 * <p>
	 * This signals the reply to a void method. This is used as such:
	 * </p>
	 * 
	 * <b>Example:</b>
	 * 
	 * <pre>
	 * interface CalculatorRecorder {
	 *     void recordLastCalculation();
	 * }
	 * CalculatorRecorder recorder = createStub(CalculatorRecorder.class);
	 * 
	 * {@code recorder.recordLastCalculation();}
	 * {@code PelteNex.replyToLastMethodCall().withException(new RecordingFailed());}
	 * 
	 * // will throw RecordingFailed when recordLastCalculation() is called
	 * {@code recorder.recordLastCalculation();}
	 * 
	 * </pre>
	 * 
	 * <b>Note: </b>this should only be used when the stubbed method returns
	 * void.
	 * 
	 * @return a ResultReporter that is used to determine what exception to
	 *         throw when the void method is called.
	 * 
	 * @see #stub(Object)
	 * @see ResultReporter
	 */
	public static ResultReporter<Void> replyToLastMethodCall() {
		// Relies on the void call just made on a stub being the global last invocation.
		return createResultReporterForLastInvocation();
	}

	/**
	 * Throws IllegalStateException if no stub has been called yet. The stub is found from the
	 * global last call, but ResultReporter later reads the last call from that stub's own
	 * reporter.
	 */
	private static <T> ResultReporter<T> createResultReporterForLastInvocation() {
		Invocation last = GlobalInvocationReporter.lastInvocation();
		RecordedInvocationAnswerer answerer = stubToAnswerer.get(last
				.getObjectCalled());
		InvocationReporter reporter = stubToReporter.get(last
				.getObjectCalled());
		return new ResultReporter<T>(reporter, answerer);
	}

    /**
     * Always returns null. Invocation equality ignores arguments, so the value passed does not
     * change which reply or capture matches.
     */
    public static <T> T any(Class<T> argumentClass) {
        return null;
    }


	private static <T> T createProxyInstance(InvocationHandlerParameters<T> params) {
		return PROXY_FACTORY.createProxyInstance(params);
	}

    /**
     * As with stub(...), the argument only forces the stub call to run first; its value is
     * ignored.
     */
    public static CaptureReporter setupCapture(Object invocation) {
        return setupCaptureForLastInvocation();
    }

    /**
     * Ties the capture to the last call on any stub. Methods without parameters are rejected
     * because they have nothing to capture.
     */
    public static CaptureReporter setupCaptureForLastInvocation() {
        Invocation last = GlobalInvocationReporter.lastInvocation();
        guardAgainstNoArgMethod(last.getMethodCalled());
        InvocationReporter reporter = stubToReporter.get(last.getObjectCalled());
        CaptureStore store = stubToCaptureStore.get(last.getObjectCalled());
        return new CaptureReporter(reporter, store);
    }

    /**
     * Checks the declared parameter count, not the arguments actually passed.
     */
    private static void guardAgainstNoArgMethod(Method methodCalled) {
        if(methodCalled.getParameterTypes().length == 0) {
            throw new UnsupportedOperationException("Cannot register " +
                    "capturing on methods without arguments");
        }
    }
}
