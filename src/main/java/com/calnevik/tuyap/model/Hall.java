package com.calnevik.tuyap.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A hall of a fair, stored by Realm with id as the primary key.
 */
public class Hall extends RealmObject implements Comparable<Hall> {

    @PrimaryKey
    private long id;
    private String name;

    public Hall() {}

    public Hall(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Names order numerically when both parse as ints, so "2" comes before "10"; otherwise as
     * text.
     */
    @Override
    public int compareTo(Hall hall) {
        try {
            return Integer.compare(Integer.parseInt(name), Integer.parseInt(hall.getName()));
        } catch (NumberFormatException e) {
            return name.compareTo(hall.getName());
        }
    }
}
