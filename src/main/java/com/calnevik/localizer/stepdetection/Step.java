package com.calnevik.localizer.stepdetection;

/**
 * One detected step, filled by StepTracker. dx and dy are the step's horizontal displacement in
 * the world frame; headings and turns are in radians, the pair values over this step and the one
 * before.
 */
public class Step {
	public float dx;
	public float dy;
	public long timestamp;

	public double heading;
	public float headingSin;
	public float headingCos;

	public double turn;
	public float turnCos;
	public float turnSin;

	public double pairHeading;
	public float pairHeadingSin;
	public float pairHeadingCos;

	public double pairTurn;
	public float pairTurnCos;
	public float pairTurnSin;
}
