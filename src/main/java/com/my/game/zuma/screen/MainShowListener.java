/*
 * A tween callback that gives input back to the main menu's ui only on COMPLETE, so the menu takes
 * touches after its show tween ends; other events are ignored.
 */
package com.my.game.zuma.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;

/** When the main menu's show tween completes, the menu takes input again. */
public final class MainShowListener implements TweenCallback {
	private final MainScreen screen;

	public MainShowListener(MainScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		if (type == COMPLETE) {
			Gdx.input.setInputProcessor(screen.ui);
		}
	}
}
