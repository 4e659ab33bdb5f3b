package com.calnevik.localizer.stepdetection;

import java.util.ArrayDeque;

/**
 * The most recent rotation samples, about one second at the 50 Hz sensor rate.
 */
public class RotationHistory {

	private static final int CAPACITY = 50;

	private final ArrayDeque<RotationSample> samples = new ArrayDeque<>(CAPACITY);

	public void add(RotationSample sample) {
		if (samples.size() == CAPACITY) {
			samples.removeFirst();
		}
		samples.addLast(sample);
	}
}
