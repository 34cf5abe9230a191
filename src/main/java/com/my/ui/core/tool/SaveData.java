/*
 * Keeps the saved game in one Preferences store behind a lazily created singleton. The sound flags
 * are read when the instance is built, and int arrays on first use. Every setter writes through
 * and flushes at once. Int arrays are stored as comma-separated strings and cached in memory after
 * the first read. load() discards the instance, and with it that cache, so everything is read from
 * storage again.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The saved game, in libGDX Preferences: sound settings, the one gold total that passed levels pay
 * and the shop spends, the best score of each of the 99 levels per mode (-1 locked, level 1
 * unlocked from the start) and int arrays such as the shop's 12 item levels.
 */
public final class SaveData {
	private static SaveData instance;
	private final Preferences preferences = Gdx.app.getPreferences("zuma");
	/**
	 * The arrays handed out are these same objects. A change made directly to one shows in later
	 * reads, but it reaches storage only through setStars or setIntArrayValue.
	 */
	private final Map<String, int[]> arrays = new HashMap<String, int[]>();
	public boolean musicOn = preferences.getBoolean("music", true);
	public boolean soundOn = preferences.getBoolean("sound", true);

	private SaveData() {
	}

	public static SaveData getInstance() {
		if (instance == null) {
			instance = new SaveData();
		}
		return instance;
	}

	/** Reads the saved game anew, as a start of the program does. */
	public static SaveData load() {
		instance = null;
		return getInstance();
	}

	public void setMusicOn(boolean on) {
		musicOn = on;
		preferences.putBoolean("music", on).flush();
	}

	public void setSoundOn(boolean on) {
		soundOn = on;
		preferences.putBoolean("sound", on).flush();
	}

	public int[] getStars(String mode) {
		return read("stars." + mode, () -> {
			int[] fresh = new int[99];
			Arrays.fill(fresh, -1);
			fresh[0] = 0;
			return fresh;
		});
	}

	public void setStars(String mode, int index, int value) {
		int[] stars = getStars(mode);
		// index is the zero-based level index. One outside the array's length throws
		// ArrayIndexOutOfBoundsException before anything is written.
		stars[index] = value;
		write("stars." + mode, stars);
	}

	public int getGold() {
		// Read from storage on each call, not cached, so it reflects the last addCoins.
		return preferences.getInteger("gold", 0);
	}

	public void addCoins(int coins) {
		preferences.putInteger("gold", getGold() + coins).flush();
	}

	/** Spends the amount, or spends nothing and answers false when the gold is short. */
	public boolean spendGold(int amount) {
		// Example: with 50 gold, spendGold(80) returns false and leaves 50, while spendGold(30)
		// leaves 20.
		if (getGold() < amount) {
			return false;
		}
		addCoins(-amount);
		return true;
	}

	public int[] getIntArray(String key) {
		return read(key, () -> new int[12]);
	}

	public void setIntArrayValue(String key, int index, int value) {
		int[] values = getIntArray(key);
		values[index] = value;
		write(key, values);
	}

	/** The saved array, parsed once and then kept; level buttons read it every frame. */
	private int[] read(String key, Supplier<int[]> fresh) {
		return arrays.computeIfAbsent(key, k -> {
			String saved = preferences.getString(k, "");
			// A stored value such as "2,0,-1" parses to {2, 0, -1}. A missing value gives the
			// default, which is cached but not written until a setter runs. A malformed entry
			// throws NumberFormatException.
			return saved.isEmpty() ? fresh.get() : Arrays.stream(saved.split(",")).mapToInt(Integer::parseInt).toArray();
		});
	}

	private void write(String key, int[] values) {
		// The cache is replaced before the string is built, so later reads see the new values even
		// before the flush.
		arrays.put(key, values);
		StringBuilder text = new StringBuilder();
		for (int value : values) {
			// Commas go only between values, giving the form read() splits.
			text.append(text.length() == 0 ? "" : ",").append(value);
		}
		preferences.putString(key, text.toString()).flush();
	}
}
