package io.realm;

// Stands in for io.realm.DynamicRealm (see Realm in this folder): only the schema a migration
// edits.

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    private DynamicRealm() {}

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new DynamicRealm();
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
