/*
 * Lets the tween engine animate the camera's zoom as a single value; the type argument is ignored.
 */
package com.my.ui.core.tool;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.OrthographicCamera;

/** Tween type 1: the camera's zoom. */
public final class CameraTweenAccessor implements TweenAccessor<OrthographicCamera> {
	public static final int ZOOM = 1;

	@Override
	public int getValues(OrthographicCamera camera, int type, float[] values) {
		values[0] = camera.zoom;
		return 1;
	}

	@Override
	public void setValues(OrthographicCamera camera, int type, float[] values) {
		camera.zoom = values[0];
		// Recomputes the matrices after each change, so the next frame's projection uses the new
		// zoom.
		camera.update();
	}
}
