package io.realm;

// Stands in for io.realm.RealmSchema (see Realm in this folder).

import java.util.HashMap;
import java.util.Map;

/**
 * The class schemas of a DynamicRealm by class name. The stand-in store keeps no schema of its
 * own, so every class name gives a schema, made on first use.
 */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema() {}

    public RealmObjectSchema get(String className) {
        RealmObjectSchema objectSchema = classes.get(className);
        if (objectSchema == null) {
            objectSchema = new RealmObjectSchema(className);
            classes.put(className, objectSchema);
        }
        return objectSchema;
    }
}
