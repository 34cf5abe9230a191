/*
 * Draws one shop upgrade card in a grid. setPosition places it before drawing, and setLevel prices
 * it from ShopScreen's table. The static fonts are shared by every item and must be set before any
 * draw. hitTest and both bounds use the background's size, so background must be set before
 * setPosition.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.my.ui.core.tool.GridItem;

/**
 * One upgrade of the shop: its box, icon, title, description, the price of its next level on its
 * button ("MAX" at level 5) and one light per bought level.
 */
public final class ShopItem extends GridItem {
	public static BitmapFont titleFont, descriptionFont, priceFont;
	public TextureRegion background, button, progressLight, icon;
	public boolean enabled;
	public String title = "", description = "";
	public int price;
	private int level, x, y;

	public ShopItem(int index) {
		setIndex(index);
		unlocked = true;
	}

	public void setItemId(int index) {
		setIndex(index);
	}

	@Override
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		// centerX and topY feed GridItem's layout and come from the background's size.
		centerX = x + background.getRegionWidth() / 2f;
		topY = y + background.getRegionHeight();
	}

	/** The bought level (below 0 counts as 0) and the price of the next. */
	@Override
	public void setLevel(int level) {
		this.level = Math.max(level, 0);
		// Uses row getIndex() - 1 of unlockPrices, so item indices start at 1; at level 5 or above
		// the price is 0 and the button shows MAX.
		price = this.level < 5 ? ShopScreen.unlockPrices[getIndex() - 1][this.level] : 0;
	}

	@Override
	public void draw(SpriteBatch batch) {
		int height = background.getRegionHeight();
		batch.draw(background, x, y);
		// The icon is centred vertically, 10 units in from the left edge.
		batch.draw(icon, x + 10, y + (height - icon.getRegionHeight()) / 2f);
		titleFont.draw(batch, title, x + 90, y + height - 24);
		// The description wraps to the card width less 100 and starts below the title.
		descriptionFont.draw(batch, description, x + 90, y + height - 50, background.getRegionWidth() - 100, Align.left,
				true);
		for (int i = 0; i < level; i++) {
			// One light per bought level, each 4 units apart.
			batch.draw(progressLight, x + 90 + i * (progressLight.getRegionWidth() + 4), y + 10);
		}
		float buttonX = x + background.getRegionWidth() - button.getRegionWidth() - 8;
		batch.draw(button, buttonX, y + 8);
		// Uses the font's cap height to roughly centre the price text in the button.
		priceFont.draw(batch, level < 5 ? String.valueOf(price) : "MAX", buttonX + 8,
				y + 8 + (button.getRegionHeight() + priceFont.getCapHeight()) / 2f);
	}

	@Override
	public boolean hitTest(float center, float width) {
		// True when the card's horizontal span overlaps a window of this width around center; for
		// example, a card spanning 100-300 overlaps center 350 with width 100, since 300 >= 300.
		return x + background.getRegionWidth() >= center - width / 2f && x <= center + width / 2f;
	}

	@Override
	public Rectangle getBounds() {
		return new Rectangle(x, y, background.getRegionWidth(), background.getRegionHeight());
	}

	@Override
	public Rectangle getTouchBounds() {
		return getBounds();
	}
}
