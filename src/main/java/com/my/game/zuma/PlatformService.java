/*
 * Platform calls that MainMenuScreen's messages forward to; the result of buyGold decides whether
 * coins are added.
 */
package com.my.game.zuma;

/** The platform services the main menu and the shop reach; the platform hands one in. */
public interface PlatformService {
	void share();

	void showLeaderboard();

	void showMoreGames();

	/** Asks billing for this much gold; true only when it was paid. */
	boolean buyGold(int amount);
}
