/*
 * A tween callback that gives input back to the mode screen's ui only on COMPLETE, so its choices
 * take touches after the show tween ends; other events are ignored.
 */
package com.my.game.zuma.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;

/** When the mode screen's show tween completes, the mode choice takes input again. */
public final class ModeShowListener implements TweenCallback {
	private final ModeScreen screen;

	public ModeShowListener(ModeScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		if (type == COMPLETE) {
			Gdx.input.setInputProcessor(screen.ui);
		}
	}
}
