/*
 * Draws a frame animation that travels. Each instance captures the static frames set before it was
 * built, so setFrames must come first, and later calls do not change existing instances. One timer
 * chooses both the frame and the distance travelled. setValues places the start point and
 * direction; restart rewinds the play.
 */
package com.my.game.zuma.effect;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.my.ui.core.tool.ResourceManager;

/**
 * A frame animation that travels from its point against its angle (angle 90 falls down the screen)
 * for one play of DURATION seconds. Takes the frames set last before it is built.
 */
public final class EffectPlayer {
	private static final float DURATION = 2.5f, SPEED = 400f, FRAME_TIME = 0.08f;
	private static Sprite[] nextFrames;
	private static ResourceManager resources;
	private final Sprite[] frames;
	private float x, y, angle, time;

	public EffectPlayer() {
		this.frames = nextFrames;
	}

	public static void setFrames(Sprite[] frames) {
		nextFrames = frames;
	}

	public static void load(Sprite[] frames) {
		setFrames(frames);
	}

	public static void setResources(ResourceManager resourceManager) {
		resources = resourceManager;
	}

	public static void load(ResourceManager resourceManager) {
		setResources(resourceManager);
	}

	/** {x, y, angle} */
	public void setValues(float[] values) {
		x = values[0];
		y = values[1];
		angle = values[2];
	}

	public void setPoints(float[] values) {
		setValues(values);
	}

	/** True once a play has ended. */
	public boolean update(float deltaTime) {
		time += deltaTime;
		return time >= DURATION;
	}

	public boolean advance(float deltaTime) {
		return update(deltaTime);
	}

	public void restart() {
		time = 0f;
	}

	public void reset() {
		restart();
	}

	public void draw(SpriteBatch batch) {
		// With 0.08-second frames, 2.5 seconds covers 31 frame steps, and the modulo wraps the
		// index.
		Sprite frame = frames[(int) (time / FRAME_TIME) % frames.length];
		// Distance stops growing at DURATION, so travel is capped at 400 * 2.5 = 1000 units.
		float travelled = SPEED * Math.min(time, DURATION);
		frame.setOriginCenter();
		frame.setRotation(angle - 90f);
		// Subtracting cosine and sine moves the frame against angle: at angle 90, x stays the same
		// and y drops by travelled.
		frame.setCenter(x - MathUtils.cosDeg(angle) * travelled, y - MathUtils.sinDeg(angle) * travelled);
		frame.draw(batch);
	}
}
