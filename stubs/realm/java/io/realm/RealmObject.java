package io.realm;

// Stands in for io.realm.RealmObject (see Realm in this folder).

/**
 * Base class of the stored models. An object becomes managed when a copyToRealm call stores it
 * (directly or through the object graph) and stops being valid when its row is deleted. An object
 * never stored is always valid, as in Realm. The flags are transient so Gson and the store skip
 * them.
 */
public abstract class RealmObject {

    transient boolean managed;
    transient boolean deleted;

    public final boolean isValid() {
        if (deleted) {
            return false;
        }
        return !managed || RealmStore.holdsRow(this);
    }

    /**
     * Removes the object's row from its table. Like Realm, deleting an object that is no longer
     * valid throws.
     */
    public final void deleteFromRealm() {
        if (!isValid()) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        RealmStore.remove(this);
        deleted = true;
    }
}
