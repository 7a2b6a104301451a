// Stands in for Realm Java: the stored fields of a model class, found by reflection on its Java fields.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ModelFields {
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private ModelFields() {
    }

    /** Every instance field of the class and its superclasses, except static, transient and @Ignore ones. */
    static synchronized List<Field> of(Class<?> type) {
        List<Field> fields = FIELDS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            // Superclass fields are collected too, though Realm itself lets a model extend only
            // RealmObject.
            for (Class<?> c = type; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            FIELDS.put(type, fields);
        }
        return fields;
    }

    /** The stored field of this name; a name the class does not store is an error, as in Realm. */
    static Field named(Class<?> type, String name) {
        for (Field field : of(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in class " + type.getSimpleName());
    }

    /** The @PrimaryKey field, or null when the class has none. */
    static Field primaryKey(Class<?> type) {
        for (Field field : of(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static Object[] values(Object object) {
        List<Field> fields = of(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = get(fields.get(i), object);
            if (values[i] instanceof Collection) {
                // A list field gets a list of its own, so the stored object and its copy don't share it.
                values[i] = copyCollection((Collection<Object>) values[i]);
            }
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> copyCollection(Collection<Object> collection) {
        try {
            Collection<Object> copy = collection.getClass().getDeclaredConstructor().newInstance();
            copy.addAll(collection);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setValues(Object object, Object[] values) {
        List<Field> fields = of(object.getClass());
        try {
            for (int i = 0; i < values.length; i++) {
                fields.get(i).set(object, values[i]);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new object of the same class holding the same stored values; ignored fields keep their defaults. */
    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            setValues(copy, values(object));
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A stored class needs a no-argument constructor: " + object.getClass().getName(), e);
        }
    }
}
