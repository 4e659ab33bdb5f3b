package io.realm.annotations;

// Stands in for io.realm.annotations.Ignore (see io.realm.Realm in this folder).

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that is not stored: queries cannot use it and the object graph is not followed
 * through it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
