package com.calnevik.localizer.stepdetection;

/**
 * A world-frame acceleration sample (z is vertical) in StepTracker's buffer, with the marks the
 * detectors set on it. index is its slot in the buffer.
 */
public class StepSample {
	public float x;
	public float y;
	public float z;
	public long timestamp;
	public int index;

	public boolean peak;
	public boolean valley;
	public boolean zeroCrossingUp;
	public boolean zeroCrossingDown;
	public boolean stepPeak;
	public boolean stepFalling;
	public boolean stepRising;
	public boolean abovePeakThreshold;
	public boolean belowValleyThreshold;

	public StepSample(float x, float y, float z, long timestamp) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.timestamp = timestamp;
	}
}
