/*
 * Holds plain state and does no work itself: nothing here touches the audio system or changes the
 * volume, so the code that ramps the volume keeps these values in step.
 */
package com.garvolix.osword.voice;

/**
 * Audio focus and ducking state of VoiceService: whether it holds focus, whether the volume is
 * ducked, and the volumes and steps of the duck ramp.
 */
public class AudioManagerHelper {

	/**
	 * Both flags start false, and every volume and step starts at 0 until its setter runs.
	 */
	private boolean hasAudioFocus;
	private boolean audioDucked;
	private int originalVolume;
	private int currentVolume;
	private int targetVolume;
	/**
	 * The up and down steps are stored apart, so raising and lowering the volume can move at
	 * different rates.
	 */
	private int stepUpIncrement;
	private int stepDownIncrement;

	public boolean isHasAudioFocus() {
		return hasAudioFocus;
	}

	public void setHasAudioFocus(boolean hasAudioFocus) {
		this.hasAudioFocus = hasAudioFocus;
	}

	public boolean isAudioDucked() {
		return audioDucked;
	}

	public void setAudioDucked(boolean audioDucked) {
		this.audioDucked = audioDucked;
	}

	public int getOriginalVolume() {
		return originalVolume;
	}

	public void setOriginalVolume(int originalVolume) {
		this.originalVolume = originalVolume;
	}

	public int getCurrentVolume() {
		return currentVolume;
	}

	public void setCurrentVolume(int currentVolume) {
		this.currentVolume = currentVolume;
	}

	public int getTargetVolume() {
		return targetVolume;
	}

	public void setTargetVolume(int targetVolume) {
		this.targetVolume = targetVolume;
	}

	public int getStepUpIncrement() {
		return stepUpIncrement;
	}

	public void setStepUpIncrement(int stepUpIncrement) {
		this.stepUpIncrement = stepUpIncrement;
	}

	public int getStepDownIncrement() {
		return stepDownIncrement;
	}

	public void setStepDownIncrement(int stepDownIncrement) {
		this.stepDownIncrement = stepDownIncrement;
	}
}
