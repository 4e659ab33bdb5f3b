package com.calnevik.sdk.pojo;

/**
 * A region of the venue map (a stand, a hall, a room), by id.
 */
public class Region {

    private final long regionId;

    public Region(long regionId) {
        this.regionId = regionId;
    }

    public long getRegionId() {
        return regionId;
    }
}
