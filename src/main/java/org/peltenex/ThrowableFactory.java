package org.peltenex;

/**
 * Builds throwables from their class for
 * {@link ResultReporter#withException(Class)}. One shared instance serves every
 * reporter.
 * 
 */
public final class ThrowableFactory {
	private static final ThrowableFactory INSTANCE = new ThrowableFactory();

	private ThrowableFactory() {
	}

	public static ThrowableFactory instance() {
		return INSTANCE;
	}

	/**
	 * Uses the no-arg constructor. A class without an accessible one, or whose
	 * constructor fails, gives an IllegalArgumentException naming the class.
	 */
	public Throwable create(Class<? extends Throwable> throwable) {
		try {
			return throwable.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(String.format(
					"Cannot create %s through a no-arg constructor",
					throwable.getName()), e);
		}
	}
}
