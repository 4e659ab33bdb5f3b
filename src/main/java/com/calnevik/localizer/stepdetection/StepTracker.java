package com.calnevik.localizer.stepdetection;

import com.calnevik.endpoint.indooraendpoint.model.PositioningStatistics;
import com.calnevik.localizer.exception.LocalizerException;

/**
 * Keeps a circular buffer of world-frame samples with z vertical, and marks zero crossings,
 * valleys and peaks in it. It builds a Step when a rising crossing, a valley and a falling
 * crossing lie between two peaks.
 */
public class StepTracker {
	public float valleyFactor;
	public float peakFactor;

	private long minStepInterval;
	private long windowTime;
	private long minGap;
	private float windowFactor;
	private float stepRatio;

	private float minAmplitude;
	private float amplitudeRatio;

	// we estimate the peak of the signal over a longer period of time,
	// the samples are stored in a circular buffer
	private int head = 0;
	private int capacity;

	StepSample[] samples;

	private int prevIndex = capacity - 2;
	private int prevPrevIndex = capacity - 3;


	private Step prevStep;
	private Step lastStep;
	
	private float smoothedAmplitude;
	
	/**
	 * capacity must be at least 3; otherwise the neighbour indices are negative or addSample
	 * divides by zero.
	 */
	public StepTracker(PositioningStatistics stats) {
		capacity = stats.getBufferSize();
		smoothedAmplitude = stats.getAmplitude();
		minAmplitude = stats.getMinAmplitude();
		amplitudeRatio = stats.getAmplitudeRatio();
		stats.getStepLength().floatValue();
		valleyFactor = stats.getValleyFactor();
		peakFactor = stats.getPeakFactor();
		
		minStepInterval = stats.getMinStepInterval();
		windowTime = stats.getWindowTime();
		minGap = stats.getMinGap();
		windowFactor = stats.getWindowFactor();
		stepRatio = stats.getStepRatio();
		
		// Before any sample is stored these slots are null, so every detector skips until three
		// consecutive samples exist.
		prevIndex = capacity - 2;
		prevPrevIndex = capacity - 3;
		
		samples = new StepSample[capacity];
	}

	/**
	 * Detects new steps based on recent zero-crossings (up and down).
	 * 
	 * @return Step that was detected, or null
	 * @throws LocalizerException
	 */
	public Step detectStep() throws LocalizerException {
		try {
			Step step;

			StepSample anchor = samples[head]; // element from which we will
												// search
			StepSample iterator;

			// look through the recent past (windowTime) for a whole step

			long anchor_time = anchor.timestamp;
			long window_start_time = anchor_time - (long) (windowTime * windowFactor);
			// iter_offset starts at 1 and is incremented before the first read, so the scan starts
			// at head-2 and skips the peak just found at head-1.
			long iterator_time = (long) (windowTime * stepRatio);
			int iter_offset = 1;

			iterator = anchor;
			while (iterator.timestamp > anchor_time - iterator_time) {
				iter_offset++;
				iterator = samples[(head + capacity - iter_offset) % capacity];
				if (iterator == null) {
					return null;
				}
				if (iterator.peak)
					return null; // one more peak has been hit which means
									// there's been two peaks within this
									// interval, bad
			}

			// we'll use the null value to check if previous has been set
			// if it is null the falling or rising edge has not be encountered
			// yet
			StepSample rising = null;
			StepSample valley = null;
			StepSample falling = null;

			// as soon as we arrive to a peak return step
			while (true) {
				// Walking backwards in time, the order met is: rising crossing, valley, falling
				// crossing, then the previous peak.
				if (iterator.timestamp <= window_start_time) {
					return null;
				}
				if (iterator.zeroCrossingUp && rising == null)
					rising = iterator;
				if (iterator.valley && rising != null)
					valley = iterator;
				if (iterator.zeroCrossingDown && rising != null && valley != null)
					falling = iterator; // first downward crossing, the last
										// valley
				if (iterator.peak) {
					if (rising != null && falling != null && valley != null) {
						// rising is later than falling, so this is the time spent below zero; a
						// dip of minGap or less is rejected.
						if (rising.timestamp - falling.timestamp <= minGap)
							return null;
						iterator.stepPeak = true;
						falling.stepFalling = true;
						rising.stepRising = true;
						break;
					} else
						return null;
				}

				iter_offset++;
				
				iterator = samples[(head + capacity - iter_offset) % capacity]; // previous sample

				if (iterator == null) {
					return null;
				}
			}

			// interpolation of independent axes is hopefully allowed here
			
			StepSample fi = interpolate(falling);
			StepSample ri = interpolate(rising);
			
			float dy = fi.x - ri.x;
			// heading = atan2(dx, dy); for example dx=1, dy=0 gives pi/2.
			float dx = -(fi.y - ri.y);
			
			// mi = (mi * (n - 1) + magnitude) / n
			smoothedAmplitude = (smoothedAmplitude * 10.0f + valley.z) / 11.0f;
			
			if (smoothedAmplitude < minAmplitude) {
				smoothedAmplitude = minAmplitude;
			}

			step = new Step();
			step.dx = dx;
			step.dy = dy;

			step.timestamp = samples[head].timestamp;
			step.heading = Math.atan2(dx, dy);

			step.headingSin = (float) Math.sin(step.heading);
			step.headingCos = (float) Math.cos(step.heading);

			if (lastStep != null) {
				// the minimum step interval is compared but not enforced
				if (step.timestamp - lastStep.timestamp < minStepInterval) {
				}
			}
			
			if (lastStep != null) {
				// Not wrapped to [-pi, pi]; sin and cos are unaffected.
				step.turn = lastStep.heading - step.heading;
				step.turnCos = (float) Math.cos(step.turn);
				step.turnSin = (float) Math.sin(step.turn);
				
				step.pairHeading = Math.atan2(step.dx + lastStep.dx, step.dy + lastStep.dy);
				step.pairHeadingSin = (float) Math.sin(step.pairHeading);
				step.pairHeadingCos = (float) Math.cos(step.pairHeading);
				
				if (prevStep != null) {
					// lastStep.pairHeading was only set if lastStep had its own predecessor, hence
					// the prevStep check.
					step.pairTurn = lastStep.pairHeading - step.pairHeading;
					step.pairTurnCos = (float) Math.cos(step.pairTurn);
					step.pairTurnSin = (float) Math.sin(step.pairTurn);
				}
			}

			prevStep = lastStep;
			
			lastStep = step;
			
			
			return step;
		} catch (Exception e) {
			throw new LocalizerException(e);
		}
	}

	public void addSample(StepSample sample) throws LocalizerException {
		try {
			prevPrevIndex = prevIndex;
			prevIndex = head;
			// This overwrites the oldest sample; index lets interpolate find its predecessor.
			head = (head + 1) % capacity;
			sample.index = head; // mark the position of the sample in samples array
			samples[head] = sample;
		} catch(Exception exception) {
			throw new LocalizerException(exception);
		}
	}

	/* Interpolates the point at which this sample crosses the zero line */
	public StepSample interpolate(StepSample sample) throws LocalizerException {
		try {
			int i1 = sample.index; // the sample after the crossing
			int i2 = (capacity + i1 - 1) % capacity; // the sample before it
		
			float av = Math.abs(samples[i2].z);
			float ab = Math.abs(samples[i1].z);
		
			// Fraction of the way from the earlier sample to the crossing; for example, z values
			// 0.3 and -0.1 give r=0.75.
			float r = av / (av + ab); 
		
			return new StepSample(samples[i2].x + (samples[i1].x - samples[i2].x)
					* r, samples[i2].y + (samples[i1].y - samples[i2].y) * r, 0.0f,
					(long) (samples[i2].timestamp + r * (samples[i1].timestamp - samples[i2].timestamp)));
	
		} catch(Exception exception) {
			throw new LocalizerException(exception);
		}
	}

	public boolean detectZeroCrossingDown() throws LocalizerException {
		try {
			if (samples[head] != null
					&& samples[prevIndex] != null
					&& samples[head].z < 0.0f
					&& samples[prevIndex].z >= 0.0f) {
				samples[head].zeroCrossingDown = true;
				return true;
			}
		} catch (Exception e) {
			throw new LocalizerException(e);
		}

		return false;
	}

	public boolean detectPeak() throws LocalizerException {
		try {
			if (samples[prevPrevIndex] != null && samples[prevIndex] != null
					&& samples[head] != null) {
				// The peak threshold is fixed, unlike the valley threshold, which follows
				// smoothedAmplitude.
				if (samples[prevIndex].z > peakFactor * amplitudeRatio) {
					samples[prevIndex].abovePeakThreshold = true;
					if (samples[prevPrevIndex].z < samples[prevIndex].z
							&& samples[prevIndex].z > samples[head].z) {
						samples[prevIndex].peak = true;
						return true;
					}
				}
			}
		} catch (Exception e) {
			throw new LocalizerException(e);
		}
		
		return false;
	}

	public boolean detectValley() throws LocalizerException {
		try {
			if (samples[prevPrevIndex] != null && samples[prevIndex] != null
					&& samples[head] != null) {
				if (samples[prevIndex].z < this.valleyFactor * smoothedAmplitude) {
					samples[prevIndex].belowValleyThreshold = true;
					if (samples[prevPrevIndex].z > samples[prevIndex].z
							&& samples[prevIndex].z < samples[head].z
							&& samples[prevIndex].z < 0.0f) {
						samples[prevIndex].valley = true;
						return true;
					}
				}
			}
		} catch (Exception e) {
			throw new LocalizerException(e);
		}
		
		return false;
	}

	public boolean detectZeroCrossingUp() throws LocalizerException {
		try {
			if (samples[head] != null && samples[prevIndex] != null
					&& samples[head].z > 0.0f && samples[prevIndex].z <= 0.0f) {
				samples[head].zeroCrossingUp = true;
				return true;
			}
		} catch (Exception e) {
			throw new LocalizerException(e);
		}
		
		return false;
	}
}
