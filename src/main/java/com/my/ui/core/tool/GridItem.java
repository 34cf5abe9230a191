/*
 * Base for one cell of an ItemGrid. Subclasses supply placement, drawing, the overlap test and the
 * touch areas. The grid reads unlocked, centerX, topY and the index, which it draws as the cell's
 * number.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * One cell of an ItemGrid. The grid places it, draws it when its page is in view, and hands a tap
 * on it to its listener while it is unlocked.
 */
public abstract class GridItem {
	/**
	 * ItemGrid passes taps to the listener only while this is true. With autoScroll, the highest
	 * index that has it set picks the page shown.
	 */
	public boolean unlocked;
	/** Where the grid draws the item's number. */
	public float centerX;
	public float topY;
	private int index;

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public abstract void setPosition(int x, int y);

	public abstract void draw(SpriteBatch batch);

	/** True when the item overlaps the span of this width centred on center. */
	public abstract boolean hitTest(float center, float width);

	public abstract Rectangle getBounds();

	public abstract Rectangle getTouchBounds();

	/** The item's level, for items that have one. */
	public void setLevel(int level) {
	}
}
