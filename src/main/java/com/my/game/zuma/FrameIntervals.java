/*
 * Public static and not final, so any code may change these counts while the game runs.
 */
package com.my.game.zuma;

/**
 * How many shows of the over, pass and pause screens pass between two refreshes of the banner.
 */
public final class FrameIntervals {
	public static int overInterval = 3;
	public static int passInterval = 3;
	public static int pauseInterval = 5;

	private FrameIntervals() {
	}
}
