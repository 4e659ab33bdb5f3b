package com.calnevik.localizer.stepdetection;

import java.util.ArrayDeque;

/**
 * The most recent acceleration samples, about one second at the 50 Hz sensor rate.
 */
public class AccelHistory {

	private static final int CAPACITY = 50;

	private final ArrayDeque<AccelSample> samples = new ArrayDeque<>(CAPACITY);

	public void add(AccelSample sample) {
		if (samples.size() == CAPACITY) {
			samples.removeFirst();
		}
		samples.addLast(sample);
	}

	/**
	 * Null before the first sample.
	 */
	public AccelSample getLatest() {
		return samples.peekLast();
	}
}
