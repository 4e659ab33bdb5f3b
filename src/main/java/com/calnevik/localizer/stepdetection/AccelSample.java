package com.calnevik.localizer.stepdetection;

/**
 * A linear acceleration reading in the device frame, timestamp in nanoseconds.
 */
public class AccelSample {
	public final float x;
	public final float y;
	public final float z;
	public final long timestamp;

	public AccelSample(float x, float y, float z, long timestamp) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.timestamp = timestamp;
	}
}
