package io.realm;

// Part of the in-memory stand-in for io.realm (see Realm in this folder): the process-wide store.

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One table per model class. A table maps the @PrimaryKey value to the stored object, or the
 * object itself (by identity) for a class without a primary key, in insertion order. The stored
 * objects are the instances the app handed over; nothing is copied.
 */
final class RealmStore {

    private static final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
    private static final Map<Class<?>, ClassInfo> classInfos = new HashMap<>();

    private RealmStore() {}

    /** The stored fields (not static, transient or @Ignore) and the primary key field of a model class. */
    static final class ClassInfo {
        final Map<String, Field> fields = new LinkedHashMap<>();
        Field primaryKey;
    }

    /** A table key for objects of a class without a primary key: the object itself, by identity. */
    private static final class Identity {
        private final Object object;

        Identity(Object object) {
            this.object = object;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Identity && ((Identity) other).object == object;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(object);
        }
    }

    static synchronized void reset() {
        tables.clear();
    }

    static synchronized ClassInfo classInfo(Class<?> clazz) {
        ClassInfo info = classInfos.get(clazz);
        if (info == null) {
            info = new ClassInfo();
            // Superclass fields first, as far down as RealmObject.
            List<Class<?>> hierarchy = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            for (Class<?> c : hierarchy) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isAnnotationPresent(Ignore.class) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    info.fields.put(field.getName(), field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        info.primaryKey = field;
                    }
                }
            }
            classInfos.put(clazz, info);
        }
        return info;
    }

    static Field field(Class<?> clazz, String fieldName) {
        Field field = classInfo(clazz).fields.get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
        return field;
    }

    static Object value(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean hasPrimaryKey(Class<?> clazz) {
        return classInfo(clazz).primaryKey != null;
    }

    private static Object key(RealmObject object) {
        Field primaryKey = classInfo(object.getClass()).primaryKey;
        return primaryKey == null ? new Identity(object) : value(object, primaryKey);
    }

    /** Stores the object and, recursively, the objects in its RealmObject and RealmList fields. */
    static synchronized void store(RealmObject object) {
        store(object, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
    }

    private static void store(RealmObject object, Set<Object> visited) {
        if (!visited.add(object)) {
            return;
        }
        LinkedHashMap<Object, RealmObject> table = tables.get(object.getClass());
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(object.getClass(), table);
        }
        // Replacing a key keeps the place of the row in the table.
        table.put(key(object), object);
        object.managed = true;
        object.deleted = false;

        for (Field field : classInfo(object.getClass()).fields.values()) {
            Object value = value(object, field);
            if (value instanceof RealmObject) {
                store((RealmObject) value, visited);
            } else if (value instanceof RealmList) {
                for (Object item : (RealmList<?>) value) {
                    if (item instanceof RealmObject) {
                        store((RealmObject) item, visited);
                    }
                }
            }
        }
    }

    /**
     * True when the object's row is stored: the object itself or, for a class with a primary key,
     * an object with the same key (both stand for one row, as in Realm).
     */
    static synchronized boolean holdsRow(RealmObject object) {
        LinkedHashMap<Object, RealmObject> table = tables.get(object.getClass());
        return table != null && table.containsKey(key(object));
    }

    static synchronized void remove(RealmObject object) {
        LinkedHashMap<Object, RealmObject> table = tables.get(object.getClass());
        if (table != null) {
            table.remove(key(object));
        }
    }

    @SuppressWarnings("unchecked")
    static synchronized <E extends RealmObject> List<E> snapshot(Class<E> clazz) {
        LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<E>() : new ArrayList<E>((java.util.Collection<E>) table.values());
    }
}
