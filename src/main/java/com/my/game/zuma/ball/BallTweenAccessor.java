/*
 * Lets the tween engine read and write a ball's x, y and angle together; getValues reports 3
 * values and ignores the type.
 */
package com.my.game.zuma.ball;

import aurelienribon.tweenengine.TweenAccessor;

/** Tween type 33: a ball's x, y and angle. */
public final class BallTweenAccessor implements TweenAccessor<Ball> {
	public static final int VALUES = 33;

	@Override
	public int getValues(Ball ball, int type, float[] values) {
		values[0] = ball.x;
		values[1] = ball.y;
		values[2] = ball.angle;
		return 3;
	}

	@Override
	public void setValues(Ball ball, int type, float[] values) {
		ball.setValues(values);
	}
}
