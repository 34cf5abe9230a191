/*
 * Holds one element's art, box, show and hide places, on/off and pressed state, and alpha. UiScene
 * sets name, kind, layer and pressed directly and calls the package-private draw with its font.
 * Positions change either directly or through Accessor, which the tween engine uses to move x and
 * y toward the hide place. Drawing tints the region by state, restores the batch colour, then
 * centres any text across the box.
 */
package com.my.ui.core.tool;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

/**
 * One widget of a UiScene: an image, a button, a toggle or a label, with the show and hide places
 * its layout gives. A toggle that is off draws dimmed, any other element that is off not at all;
 * a pressed button draws half dimmed.
 */
public class UiElement {
	/** Tween type of getTweenTarget(): x and y. */
	public static final int POSITION = 3;

	String name = "";
	/**
	 * kind is compared as a string. Button and toggle are clickable in UiScene, and only a toggle
	 * still draws while off.
	 */
	String kind = "image";
	int layer;
	private final TextureRegion region;
	/**
	 * Without a region the size stays 0 by 0. Such an element is hit only on its exact corner, and
	 * its text is centred on x.
	 */
	private float x, y, width, height, showX, showY, hideX, hideY;
	private float alpha = 1f;
	private boolean on = true;
	boolean pressed;
	private String text;

	public UiElement(TextureRegion region) {
		this.region = region;
		if (region != null) {
			setSize(region.getRegionWidth(), region.getRegionHeight());
		}
	}

	/**
	 * Starts the element at its show place. The hide place is read only when UiScene tweens the
	 * element away.
	 */
	void setPlaces(float showX, float showY, float hideX, float hideY) {
		this.showX = showX;
		this.showY = showY;
		this.hideX = hideX;
		this.hideY = hideY;
		setPosition(showX, showY);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void draw(SpriteBatch batch) {
		draw(batch, null);
	}

	void draw(SpriteBatch batch, BitmapFont font) {
		// An off element that is not a toggle skips its text as well.
		if (!on && !kind.equals("toggle")) {
			return;
		}
		if (region != null) {
			// The packed colour is saved and restored so the tint and alpha affect this region
			// only, not later draws in the same batch.
			float packed = batch.getPackedColor();
			// Off wins over pressed, so an off toggle stays at 0.35 even while held. alpha applies
			// in every state.
			float shade = !on ? 0.35f : pressed ? 0.6f : 1f;
			batch.setColor(shade, shade, shade, alpha);
			batch.draw(region, x, y, width, height);
			batch.setPackedColor(packed);
		}
		if (text != null && font != null) {
			// Adding half of height plus cap height centres the text vertically in the box, as
			// SpriteFont does.
			font.draw(batch, text, x, y + (height + font.getCapHeight()) / 2f, width, Align.center, false);
		}
	}

	boolean contains(float worldX, float worldY) {
		// Edges count as inside.
		return worldX >= x && worldX <= x + width && worldY >= y && worldY <= y + height;
	}

	public String getName() {
		return name;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getShowX() {
		return showX;
	}

	public float getShowY() {
		return showY;
	}

	public float getHideX() {
		return hideX;
	}

	public float getHideY() {
		return hideY;
	}

	public float getWidth() {
		return width;
	}

	public void turnOn() {
		on = true;
	}

	public void setOn() {
		turnOn();
	}

	public void turnOff() {
		on = false;
	}

	public void setOff() {
		turnOff();
	}

	public boolean isOn() {
		return on;
	}

	/** Back to on, unpressed and opaque. */
	public void reset() {
		on = true;
		pressed = false;
		alpha = 1f;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Object getTweenTarget() {
		return this;
	}

	public Object getTweenValues() {
		return getTweenTarget();
	}

	/** Tweens an element's x and y. */
	static final class Accessor implements TweenAccessor<UiElement> {
		@Override
		public int getValues(UiElement element, int type, float[] values) {
			values[0] = element.x;
			values[1] = element.y;
			return 2;
		}

		@Override
		public void setValues(UiElement element, int type, float[] values) {
			element.setPosition(values[0], values[1]);
		}
	}
}
