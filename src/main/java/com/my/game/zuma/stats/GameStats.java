/*
 * Static counters for the current round, fed by RollEngine and cleared through RollEngine.reset;
 * because the state is shared, only one round is tracked at a time.
 */
package com.my.game.zuma.stats;

/**
 * The round's numbers: score and coins, the longest run of scoring shots (combo), the most
 * removals from one shot (chain) and the scoring shots made while the chain was split (gaps).
 */
public final class GameStats {
	private static int score, coins, combo, maxCombo, maxChain, gaps;

	private GameStats() {
	}

	public static void resetScores() {
		score = 0;
		coins = 0;
	}

	public static void resetCounters() {
		combo = 0;
		maxCombo = 0;
		maxChain = 0;
		gaps = 0;
	}

	/** One removal of this many balls, at this step of its shot's chain reaction (1 the shot's own). */
	public static void addRemoval(int balls, int step) {
		// Later steps score more: three balls score 30 at step 1 and 60 at step 2.
		score += 10 * balls * step;
		// Every removal earns one coin, whatever its size.
		coins += 1;
		maxChain = Math.max(maxChain, step);
	}

	/** A shot's own insertion ended: it removed balls or it did not, with the chain split or whole. */
	public static void addShot(boolean removed, boolean split) {
		// A shot without removal, a miss included, resets the combo to zero.
		combo = removed ? combo + 1 : 0;
		maxCombo = Math.max(maxCombo, combo);
		if (removed && split) {
			gaps++;
		}
	}

	public static int getScore() {
		return score;
	}

	public static int getCoins() {
		return coins;
	}

	public static int getMaxCombo() {
		return maxCombo;
	}

	public static int getMaxChain() {
		return maxChain;
	}

	public static int getGaps() {
		return gaps;
	}
}
