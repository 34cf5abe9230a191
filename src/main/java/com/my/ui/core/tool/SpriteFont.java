/*
 * Holds a number as text, an optional label image and a position, and draws them in one call.
 * setValue, setPercent and clear change only the text; setText and setIcon set the label and its
 * layout. The number is vertically centred in a box whose height is the label's, or the font's cap
 * height when there is no label.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A number drawn with one BitmapFont at a place, with an optional label image or icon beside it.
 */
public final class SpriteFont {
	/** LEFT_RIGHT: label on the left, number on the right; LEFT: icon left of the number. */
	public enum FontShowType {
		LEFT_RIGHT, LEFT
	}

	private static final float GAP = 10f;
	private final BitmapFont font;
	private float x, y;
	private String text = "";
	private TextureRegion label;
	private FontShowType align = FontShowType.LEFT;

	public SpriteFont(BitmapFont font) {
		this.font = font;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setValue(int value) {
		text = String.valueOf(value);
	}

	public void setNumber(int number) {
		setValue(number);
	}

	public void setPercent(int percent) {
		text = percent + "%";
	}

	public void setText(TextureRegion label, FontShowType type) {
		this.label = label;
		this.align = type;
	}

	public void setIcon(TextureRegion icon, FontShowType type) {
		setText(icon, type);
	}

	public void setAlign(FontShowType type) {
		this.align = type;
	}

	/** Clears the number and the label. */
	public void reset() {
		clear();
		label = null;
	}

	/** Clears the number. */
	public void clear() {
		text = "";
	}

	public void draw(SpriteBatch batch) {
		float textX = x;
		float height = font.getCapHeight();
		if (label != null) {
			batch.draw(label, x, y);
			textX = x + label.getRegionWidth() + GAP;
			height = label.getRegionHeight();
			if (align == FontShowType.LEFT_RIGHT) {
				// LEFT_RIGHT puts the number at least 200 right of x. Example: a 60-wide label
				// would give x + 70, which is raised to x + 200. Without a label, the layout is
				// ignored.
				textX = Math.max(textX, x + 200f);
			}
		}
		// BitmapFont draws down from y, so half of height plus cap height centres the glyphs.
		// Example: a 40-high label with cap height 20 puts the top of the number at y + 30 and its
		// baseline near y + 10.
		font.draw(batch, text, textX, y + (height + font.getCapHeight()) / 2f);
	}
}
