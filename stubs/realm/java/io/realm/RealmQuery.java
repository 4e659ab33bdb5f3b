package io.realm;

// Stands in for io.realm.RealmQuery (see Realm in this folder): conditions and sorting by field
// name, read by reflection from the model's fields.

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<Field> conditionFields = new ArrayList<>();
    private final List<Object> conditionValues = new ArrayList<>();
    private Field sortField;
    private Sort sortOrder;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addCondition(fieldName, value);
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        conditionFields.add(RealmStore.field(clazz, fieldName));
        conditionValues.add(value);
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = RealmStore.field(clazz, fieldName);
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : RealmStore.snapshot(clazz)) {
            if (matches(object)) {
                found.add(object);
            }
        }
        if (sortField != null) {
            final Field field = sortField;
            final int direction = sortOrder == Sort.DESCENDING ? -1 : 1;
            // A stable sort; null values come first in ascending order, as in Realm.
            Collections.sort(found, new Comparator<E>() {
                @Override
                public int compare(E a, E b) {
                    return direction * compareValues(RealmStore.value(a, field), RealmStore.value(b, field));
                }
            });
        }
        return new RealmResults<>(found);
    }

    /** The first object found, or null. */
    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return findAll().size();
    }

    /**
     * The largest value of a number field among the objects found: a Long for whole-number fields,
     * a Double otherwise; null when there is none.
     */
    public Number max(String fieldName) {
        Field field = RealmStore.field(clazz, fieldName);
        Number max = null;
        for (E object : findAll()) {
            Number value = (Number) RealmStore.value(object, field);
            if (value != null && (max == null || compareValues(value, max) > 0)) {
                max = value;
            }
        }
        if (max == null) {
            return null;
        }
        return isWholeNumber(max) ? (Number) max.longValue() : (Number) max.doubleValue();
    }

    private boolean matches(E object) {
        for (int i = 0; i < conditionFields.size(); i++) {
            if (!valuesEqual(RealmStore.value(object, conditionFields.get(i)), conditionValues.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isWholeNumber(Number n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    /** Numbers compare by value whatever their boxed type, so an int field equals a Long 5. */
    private static boolean valuesEqual(Object stored, Object wanted) {
        // A null wanted value matches only a null stored one, so against a primitive field it
        // matches nothing, where Realm rejects null on a field that cannot hold null with an
        // IllegalArgumentException.
        if (stored == null || wanted == null) {
            return stored == wanted;
        }
        if (stored instanceof Number && wanted instanceof Number) {
            return compareValues(stored, wanted) == 0;
        }
        // Other mixed types are compared with equals, so a String value against an int field
        // simply matches nothing here, where Realm rejects such a type mismatch with an
        // IllegalArgumentException.
        return stored.equals(wanted);
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            if (isWholeNumber(x) && isWholeNumber(y)) {
                return Long.compare(x.longValue(), y.longValue());
            }
            return Double.compare(x.doubleValue(), y.doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
