package io.realm;

// Stands in for io.realm.RealmList (see Realm in this folder): a plain list; the objects in it are
// stored with the object that holds it.

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }
}
