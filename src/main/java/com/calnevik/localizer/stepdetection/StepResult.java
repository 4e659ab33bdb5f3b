package com.calnevik.localizer.stepdetection;

/**
 * What SD reports for each detected step.
 */
public class StepResult {

	private final Step step;

	public StepResult(Step step) {
		this.step = step;
	}

	public Step getStep() {
		return step;
	}
}
