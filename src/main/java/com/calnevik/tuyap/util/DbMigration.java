/*
 * Realm migration that adds an int field named order to the Fair class when the stored schema is
 * at version 0; databases at any other version pass through unchanged.
 */
package com.calnevik.tuyap.util;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class DbMigration implements RealmMigration {

    private long filterPrimaryKeyValue = -1;

    @Override
    public void migrate(final DynamicRealm realm, final long oldVersion, final long newVersion) {
        final RealmSchema schema = realm.getSchema();

        if(oldVersion==0){
            RealmObjectSchema fairScheme = schema.get("Fair");
            fairScheme.addField("order",int.class);
        }


    }

    private long generateFilterPrimaryKey(){
        return filterPrimaryKeyValue++;
    }
}
