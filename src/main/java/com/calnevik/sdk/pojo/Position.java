package com.calnevik.sdk.pojo;

/**
 * A position on the venue plan, in the frame of the step detection, relative to where positioning
 * started.
 */
public class Position {

    private final float x;
    private final float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
