package com.drarezo.util;

import java.lang.reflect.Field;

/**
 * Reads and writes an object's fields by name, private ones and those of its superclasses
 * included.
 */
public final class ReflectUtils {

    private final Object object;

    private ReflectUtils(Object object) {
        this.object = object;
    }

    public static ReflectUtils reflect(Object object) {
        return new ReflectUtils(object);
    }

    /**
     * Sets the field of the given name, searched from the object's class up through its
     * superclasses; a name that no class declares throws.
     */
    public ReflectUtils field(String name, Object value) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(object, value);
                return this;
            } catch (NoSuchFieldException e) {
                // declared higher up, if anywhere
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + object.getClass().getName());
    }
}
