/*
 * Holds one ball's colour, position and roll timer. The static sprite frames, indexed by colour,
 * must be set before any draw. Position comes from setValues, which the tween accessor and the
 * chain both call before drawing. update advances the timer only after activate and reports when
 * frameCount frames have passed.
 */
package com.my.game.zuma.ball;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.my.ui.core.tool.ResourceManager;

/**
 * A ball of one of six colours at (x, y) facing angle, drawn with its colour's frames; once
 * activated it plays a roll animation of n frames.
 */
public final class Ball {
	public static final float SIZE = 32f;
	private static final float FRAME_TIME = 0.05f;
	private static Sprite[][] sprites;
	private static ResourceManager resources;
	public final int colour;
	private final int frameCount;
	float x, y, angle;
	private float time;
	private boolean active;

	public Ball(int colour, int frameCount) {
		this.colour = colour;
		this.frameCount = frameCount;
	}

	public static void setSprites(Sprite[][] ballSprites) {
		sprites = ballSprites;
	}

	public static void setResources(ResourceManager resourceManager) {
		resources = resourceManager;
	}

	/** {x, y, angle} */
	public void setValues(float[] values) {
		x = values[0];
		y = values[1];
		angle = values[2];
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void activate() {
		active = true;
		time = 0f;
	}

	/** True when the roll animation has ended. */
	public boolean update(float deltaTime) {
		if (!active) {
			return false;
		}
		time += deltaTime;
		// With frameCount 10 and 0.05-second frames, the roll ends once time reaches 0.5 seconds.
		return time >= frameCount * FRAME_TIME;
	}

	/** Plays the roll again from this frame. */
	public void restart(int frame) {
		// Frame 4 sets time to 0.2 seconds, so the next draw shows frame 4.
		time = frame * FRAME_TIME;
	}

	public void draw(SpriteBatch batch, float deltaTime) {
		Sprite[] frames = sprites[colour];
		// The modulo wraps the index by the colour's frame count; an inactive ball's time never
		// advances, so it keeps showing one frame.
		Sprite frame = frames[(int) (time / FRAME_TIME) % frames.length];
		frame.setSize(SIZE, SIZE);
		frame.setOriginCenter();
		// Angle 90 draws the frame unrotated.
		frame.setRotation(angle - 90f);
		frame.setCenter(x, y);
		frame.draw(batch);
	}
}
