/*
 * Plain holder for the sound and music flags, both off at first, and the music and effect volumes,
 * both starting at 5. The setters store any value without checks.
 */
package com.fenvatra;

public final class GameSettings {
	private boolean soundOn = false;
	private boolean musicOn = false;
	private int musicVolume = 5;
	private int soundVolume = 5;

	public final int getMusicVolume() {
		return musicVolume;
	}

	public final void setMusicVolume(int i) {
		musicVolume = i;
	}

	public final void setSoundOn(boolean flag) {
		soundOn = flag;
	}

	public final int getSoundVolume() {
		return soundVolume;
	}

	public final void setSoundVolume(int i) {
		soundVolume = i;
	}

	public final void setMusicOn(boolean flag) {
		musicOn = flag;
	}

	public final boolean isSoundOn() {
		return soundOn;
	}

	public final boolean isMusicOn() {
		return musicOn;
	}
}
