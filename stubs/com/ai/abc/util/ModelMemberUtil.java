// Replaces the outside framework's class of the same name, which no registry serves; written from its callers.
package com.ai.abc.util;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Adds members to, and removes them from, the collection field of a main object that holds the
 * named member class.
 */
public class ModelMemberUtil {
	public static void createMember(Object mainObj, String memberClassName, Object member) throws Exception {
		members(mainObj, memberClassName).add(member);
	}

	public static Object deleteMember(Object mainObj, String memberClassName, String fieldName, Object value)
			throws Exception {
		Collection<Object> members = members(mainObj, memberClassName);
		for (Object member : members.toArray()) {
			if (Objects.equals(field(member.getClass(), f -> f.getName().equals(fieldName)).get(member), value)) {
				members.remove(member);
			}
		}
		return mainObj;
	}

	@SuppressWarnings("unchecked")
	private static Collection<Object> members(Object mainObj, String memberClassName) throws Exception {
		Class<?> memberClass = Class.forName(memberClassName);
		return (Collection<Object>) field(mainObj.getClass(), f -> Collection.class.isAssignableFrom(f.getType())
				&& f.getGenericType() instanceof ParameterizedType type
				&& type.getActualTypeArguments()[0] instanceof Class<?> element
				&& element.isAssignableFrom(memberClass)).get(mainObj);
	}

	private static Field field(Class<?> type, Predicate<Field> wanted) throws NoSuchFieldException {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (wanted.test(f)) {
					f.setAccessible(true);
					return f;
				}
			}
		}
		throw new NoSuchFieldException(type.getName());
	}
}
