/*
 * Loads every numbered sound and the looping music when it is built. Each play then checks the
 * save's current sound and music switches, so a changed setting takes effect on the next call.
 */
package com.my.game.zuma;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.IntMap;
import com.my.ui.core.tool.SaveData;

/**
 * Plays the numbered sounds data/sound/N.wav while sound is on, and the music loop while music is
 * on. Serves both GameRoot.effectPlayer and GameRoot.navigator.
 */
public final class SoundPlayer {
	/**
	 * Only these numbers have files; playSound ignores any other number.
	 */
	private static final int[] NUMBERS = { 0, 1, 2, 3, 5, 6, 7, 8, 10, 12, 13, 14, 15, 18, 19, 20 };
	private final IntMap<Sound> sounds = new IntMap<Sound>();
	private final Music music;

	public SoundPlayer() {
		for (int number : NUMBERS) {
			sounds.put(number, Gdx.audio.newSound(Gdx.files.internal("data/sound/" + number + ".wav")));
		}
		music = Gdx.audio.newMusic(Gdx.files.internal("data/sound/music.wav"));
		music.setLooping(true);
	}

	public void playSound(int number) {
		// The switch is read on every call, not cached, so turning sound off silences the next
		// effect at once.
		if (SaveData.getInstance().soundOn && sounds.containsKey(number)) {
			sounds.get(number).play();
		}
	}

	public void dispatch(int number) {
		playSound(number);
	}

	public void playMusic() {
		// The isPlaying check stops a repeated call, such as one on resume, from restarting the
		// loop.
		if (SaveData.getInstance().musicOn && !music.isPlaying()) {
			music.play();
		}
	}

	public void stopMusic() {
		music.stop();
	}
}
