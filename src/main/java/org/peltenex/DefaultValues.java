package org.peltenex;

import java.util.HashMap;
import java.util.Map;

/**
 * Map of empty values based on type. Used by the default invocation answerer.
 * 
 */
public class DefaultValues {
	private static Map<Class<?>, Object> emptyReturnValues = new HashMap<Class<?>, Object>();
	static {
		emptyReturnValues.put(void.class, null);
		emptyReturnValues.put(boolean.class, Boolean.FALSE);
		emptyReturnValues.put(byte.class, Byte.valueOf((byte) 0));
		emptyReturnValues.put(short.class, Short.valueOf((short) 0));
		emptyReturnValues.put(char.class, Character.valueOf('\u0000'));
		emptyReturnValues.put(int.class, Integer.valueOf(0));
		emptyReturnValues.put(long.class, Long.valueOf(0L));
		emptyReturnValues.put(float.class, Float.valueOf(0.0F));
		emptyReturnValues.put(double.class, Double.valueOf(0.0D));
	}

	public static Object defaultValueFor(Class<?> classType) {
		if (classType.isPrimitive()) {
			return emptyReturnValues.get(classType);
		}
		return null;
	}

}
