package io.realm;

// Stands in for io.realm.Sort (see Realm in this folder).

public enum Sort {
    ASCENDING,
    DESCENDING
}
