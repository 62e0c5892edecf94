/*
 * Base class for constant sets: each constant carries a Java value and an engine (ugc) value. The
 * static lookups find a class's constants by reflection over its public static fields of that
 * exact type. Lookups by value, ugc value or name return the first matching constant and throw
 * RuntimeException when none matches.
 */
package com.torrerio.data;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Base of the SDK's enumerations: each constant is a public static final field of its class,
 * with the value that the Java side uses and the value that the engine uses.
 */
public abstract class Enum {
	private final int m_value;
	private final int m_ugcValue;

	protected Enum(int value, int ugcValue) {
		m_value = value;
		m_ugcValue = ugcValue;
	}

	public final int value() {
		return m_value;
	}

	/** The name of the constant's field in its class. */
	public final String name() {
		// Matches by identity and returns null when no field holds this object.
		for (Field field : constantFields(getClass())) {
			if (constant(field) == this) {
				return field.getName();
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return name();
	}

	public static Enum[] getEnums(Class type) {
		ArrayList<Enum> enums = new ArrayList<Enum>();
		// Order follows getDeclaredFields, which the platform does not promise to be declaration
		// order, and each lookup below takes the first match in it.
		for (Field field : constantFields(type)) {
			enums.add(constant(field));
		}
		return enums.toArray(new Enum[enums.size()]);
	}

	public static int[] getValues(Class type) {
		Enum[] enums = getEnums(type);
		int[] values = new int[enums.length];
		for (int i = 0; i < enums.length; i++) {
			values[i] = enums[i].m_value;
		}
		return values;
	}

	public static Enum parse(Class type, int value) {
		for (Enum e : getEnums(type)) {
			if (e.m_value == value) {
				return e;
			}
		}
		throw new RuntimeException(InternalResource.loadString("value", "Global_EnumValueIsError", "data_resources"));
	}

	public static int getValueByName(Class type, String name) {
		for (Field field : constantFields(type)) {
			if (field.getName().equals(name)) {
				return constant(field).m_value;
			}
		}
		throw new RuntimeException(InternalResource.loadString(name, "Global_EnumValueIsError", "data_resources"));
	}

	protected static int internalGetUGCValue(Enum e) {
		return e.m_ugcValue;
	}

	/**
	 * For example, DatasetType with 81 returns IMAGE, and a value that belongs to no constant
	 * throws.
	 */
	protected static Enum internalParseUGCValue(Class type, int ugcValue) {
		for (Enum e : getEnums(type)) {
			if (e.m_ugcValue == ugcValue) {
				return e;
			}
		}
		throw new RuntimeException(InternalResource.loadString("ugcValue", "Global_EnumValueIsError", "data_resources"));
	}

	private static ArrayList<Field> constantFields(Class type) {
		ArrayList<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			int mod = field.getModifiers();
			// The exact-type test keeps out public static fields of any other type.
			if (Modifier.isStatic(mod) && Modifier.isPublic(mod) && field.getType() == type) {
				fields.add(field);
			}
		}
		return fields;
	}

	private static Enum constant(Field field) {
		try {
			// A static field needs no instance, hence the null argument.
			return (Enum) field.get(null);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
