package com.calnevik.localizer.stepdetection;

/**
 * A game rotation vector reading (x, y, z, w), timestamp in nanoseconds.
 */
public class RotationSample {
	public final float x;
	public final float y;
	public final float z;
	public final float w;
	public final long timestamp;

	public RotationSample(float x, float y, float z, float w, long timestamp) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
		this.timestamp = timestamp;
	}
}
