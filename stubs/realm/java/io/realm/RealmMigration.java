package io.realm;

// Stands in for io.realm.RealmMigration (see Realm in this folder).

/**
 * Upgrades a stored schema from oldVersion to newVersion. The in-memory store starts empty at
 * every process start, so like a fresh install it never needs a migration.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
