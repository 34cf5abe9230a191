/*
 * Callbacks the round overlays use to leave, repeat, advance or continue a round.
 */
package com.my.game.zuma.engine;

/** What the pause, pass and over screens ask of the round. */
public interface GameEngine {
	void backToMenu();

	void restart();

	void nextLevel();

	void resume();
}
