/*
 * Lazily makes one shared orthographic camera, centred so world coordinates run from 0 to 800
 * across and 0 to 480 up; both accessors return the same instance.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * The one 800x480 camera, centred at (400, 240), that the menu and round overlays share.
 */
public final class CameraProvider {
	private static CameraProvider instance;
	private final OrthographicCamera camera = new OrthographicCamera(800f, 480f);

	private CameraProvider() {
		camera.position.set(400f, 240f, 0f);
		camera.update();
	}

	public static CameraProvider instance() {
		// The first call from either accessor builds the camera.
		if (instance == null) {
			instance = new CameraProvider();
		}
		return instance;
	}

	public static CameraProvider getInstance() {
		return instance();
	}

	public OrthographicCamera getCamera() {
		return camera;
	}
}
