package com.calnevik.localizer.stepdetection;

import com.calnevik.localizer.exception.LocalizerException;

/**
 * Receives the life cycle, the steps and the errors of SD, on the main thread.
 */
public interface StepListener {

	void onInitialized();

	void onStarted();

	void onStopped();

	void onError(LocalizerException exception);

	void onStep(StepResult result);
}
