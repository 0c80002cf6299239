package org.peltenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.peltenex.PelteNex.any;
import static org.peltenex.PelteNex.createStub;
import static org.peltenex.PelteNex.replyToLastMethodCall;
import static org.peltenex.PelteNex.setupCapture;
import static org.peltenex.PelteNex.stub;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Proxy;

import net.sf.cglib.proxy.Enhancer;

import org.junit.Test;

/**
 * One test for each job PelteNex offers its callers, then the rules they rest on.
 */
public class PelteNexTest {

	public interface Service {
		String name(String key);

		int add(int first, int second);

		Object load() throws IOException;

		void run();
	}

	public interface Primitives {
		boolean aBoolean();

		byte aByte();

		short aShort();

		char aChar();

		int anInt();

		long aLong();

		float aFloat();

		double aDouble();

		String anObject();
	}

	public static class Counter {
		public int count() {
			return 42;
		}
	}

	public static class NoDefaultConstructorException extends RuntimeException {
		public NoDefaultConstructorException(String message) {
			super(message);
		}
	}

	@Test
	public void interfaceStubReturnsTheDefaultOfEachType() {
		Primitives stub = createStub(Primitives.class);

		assertTrue(Proxy.isProxyClass(stub.getClass()));
		assertEquals(false, stub.aBoolean());
		assertEquals(0, stub.aByte());
		assertEquals(0, stub.aShort());
		assertEquals('\u0000', stub.aChar());
		assertEquals(0, stub.anInt());
		assertEquals(0L, stub.aLong());
		assertEquals(0.0f, stub.aFloat(), 0.0f);
		assertEquals(0.0d, stub.aDouble(), 0.0d);
		assertNull(stub.anObject());
	}

	@Test
	public void concreteClassStubIsACglibSubclass() {
		Counter stub = createStub(Counter.class);

		assertTrue(Enhancer.isEnhanced(stub.getClass()));
		assertEquals(0, stub.count());
		stub(stub.count()).withValue(7);
		assertEquals(7, stub.count());
	}

	@Test
	public void strictStubThrowsForUnrecordedCallsVoidIncluded() {
		Service stub = createStub(Service.class, DefaultReply.THROW_EXCEPTIONS);
		try {
			stub.run();
			fail();
		} catch (NoReplyRegisteredException e) {
			assertTrue(e.getMessage().contains("run"));
		}
	}

	@Test
	public void recordedValueIsReturnedWhateverTheArguments() {
		Service stub = createStub(Service.class);
		stub(stub.add(1, 2)).withValue(3);

		assertEquals(3, stub.add(5, 5));
	}

	@Test
	public void recordedThrowableIsThrownAsTheSameObject() throws Exception {
		Service stub = createStub(Service.class);
		IOException recorded = new IOException();
		stub(stub.load()).withException(recorded);
		try {
			stub.load();
			fail();
		} catch (IOException e) {
			assertSame(recorded, e);
		}
	}

	@Test(expected = PelteNexCreatedException.class)
	public void recordedThrowableClassIsBuiltAndThrown() {
		Service stub = createStub(Service.class);
		stub(stub.name("key")).withException(PelteNexCreatedException.class);

		stub.name("key");
	}

	@Test
	public void voidMethodThrowsWhatWasRecordedForTheLastCall() {
		Service stub = createStub(Service.class);
		IllegalStateException recorded = new IllegalStateException();
		stub.run();
		replyToLastMethodCall().withException(recorded);
		try {
			stub.run();
			fail();
		} catch (IllegalStateException e) {
			assertSame(recorded, e);
		}
	}

	@Test
	public void captureHoldsTheArgumentsOfTheLatestCall() {
		Service stub = createStub(Service.class);
		Capture capture = new Capture();
		setupCapture(stub.add(0, 0)).useCapture(capture);
		stub.add(1, 2);
		stub.add(3, 4);

		assertEquals(Integer.valueOf(3), capture.getValue());
		assertEquals(Integer.valueOf(4), capture.getValueAtPosition(1));
	}

	@Test
	public void anyIsANullPlaceholderInsideStub() {
		Service stub = createStub(Service.class);
		stub(stub.name(any(String.class))).withValue("value");

		assertNull(any(String.class));
		assertEquals("value", stub.name("key"));
	}

	@Test
	public void toStringNamesTheTypeAndDescribesEachReply() throws Exception {
		Service stub = createStub(Service.class);
		assertTrue(stub.toString().contains("no invocations reported"));

		stub(stub.name(null)).withValue("value");
		stub(stub.load()).withException(new FileNotFoundException());
		String description = stub.toString();

		assertTrue(description.contains(Service.class.getName()));
		assertTrue(description.contains("will return \n\t\t<<(java.lang.String) value>>"));
		assertTrue(description.contains("will throw \n\t\t<<java.io.FileNotFoundException>>"));
	}

	@Test
	public void objectMethodsOnAStubAreNotTheLastCall() {
		Service stub = createStub(Service.class);
		Service other = createStub(Service.class);
		stub.name("key");
		other.toString();
		other.hashCode();
		assertFalse(other.equals(stub));
		stub((String) null).withValue("value");

		assertEquals("value", stub.name("key"));
	}

	@Test
	public void secondReplyForTheSameMethodIsRefused() {
		Service stub = createStub(Service.class);
		stub(stub.add(1, 2)).withValue(3);
		try {
			stub(stub.add(3, 4)).withValue(7);
			fail();
		} catch (IllegalStateException expected) {
		}
	}

	@Test(expected = UnsupportedOperationException.class)
	public void valueForVoidMethodIsRefused() {
		Service stub = createStub(Service.class);
		stub.run();
		replyToLastMethodCall().withValue(null);
	}

	@Test
	public void onlyDeclaredOrUncheckedThrowablesAreAccepted() throws Exception {
		Service stub = createStub(Service.class);
		stub.run();
		replyToLastMethodCall().withException(new Error());
		stub(stub.load()).withException(new FileNotFoundException());
		try {
			stub.name("key");
			replyToLastMethodCall().withException(new Exception());
			fail();
		} catch (UnsupportedOperationException expected) {
		}
	}

	@Test
	public void throwableClassWithoutNoArgConstructorIsRefusedByName() {
		Service stub = createStub(Service.class);
		try {
			stub(stub.name("key")).withException(NoDefaultConstructorException.class);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains(NoDefaultConstructorException.class.getName()));
		}
	}

	@Test
	public void captureErrors() throws Exception {
		Service stub = createStub(Service.class);
		Capture capture = new Capture();
		setupCapture(stub.add(0, 0)).useCapture(capture);
		try {
			capture.getValue();
			fail();
		} catch (IllegalStateException expected) {
		}
		stub.add(1, 2);
		try {
			capture.getValueAtPosition(2);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().endsWith("You asked for argument 3"));
		}
		try {
			setupCapture(stub.load());
			fail();
		} catch (UnsupportedOperationException expected) {
		}
	}
}
