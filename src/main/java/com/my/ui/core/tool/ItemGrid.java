/*
 * Lays out GridItems on side-by-side 800x480 pages and scrolls between them with a camera of its
 * own. addItem fixes each item's world position once. update eases the camera toward the current
 * page, and draw renders only the items in view; draw needs a batch the caller has already begun.
 * Touch events track a drag and the pressed back button. touchUp either settles a swipe onto a
 * page or reports a tap, and update must run each frame for a settled page to come into view.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

/**
 * Pages of rows x columns items, 800 apart on x, seen through its own camera. A drag swipes, a
 * release settles on a page, a tap on an unlocked item or on the back button goes to the listener.
 * With autoScroll the grid scrolls to the page of the highest unlocked item whenever that changes.
 */
public final class ItemGrid extends InputAdapter {
	/**
	 * TAP is the horizontal travel, in screen pixels, below which a release counts as a tap rather
	 * than a swipe.
	 */
	private static final float PAGE_WIDTH = 800f, PAGE_HEIGHT = 480f, TAP = 10f;

	/** The colour the grid's owner draws it in. */
	public static final class Style {
		public final Color color = new Color(Color.WHITE);
	}

	public final OrthographicCamera camera = new OrthographicCamera(PAGE_WIDTH, PAGE_HEIGHT);
	public final Style style = new Style();
	public boolean autoScroll = true;

	private final int pages, rows, columns;
	private final GridListener listener;
	private final ArrayList<GridItem> items = new ArrayList<GridItem>();
	private final Vector3 touch = new Vector3();
	private TextureRegion background, title, blackBackground, back, backPressed, pageIcon, currentPageIcon;
	private BitmapFont numberFont;
	/**
	 * page is the page the camera eases toward. shownTop is the highest unlocked index autoScroll
	 * last acted on, and is -1 before the first update. downX and lastX are the screen x at touch
	 * down and at the last drag.
	 */
	private int page, downX, lastX, shownTop = -1;
	private boolean dragging, backDown;

	public ItemGrid(int pages, int rows, int columns, GridListener listener) {
		this.pages = pages;
		this.rows = rows;
		this.columns = columns;
		this.listener = listener;
		camera.position.set(PAGE_WIDTH / 2f, PAGE_HEIGHT / 2f, 0f);
		camera.update();
	}

	/** Places the item in its cell: the block of cells is centred on its page. */
	public void addItem(GridItem item, int page, int row, int column, int gapY, int gapX) {
		// The size is read before setPosition, so getBounds must already report the item's width
		// and height. Integer division drops the half pixel of an odd margin.
		Rectangle bounds = item.getBounds();
		int width = (int) bounds.width, height = (int) bounds.height;
		// Example: width 100, 4 columns and gapX 20 give offsetX (800 - 400 - 60) / 2 = 170, so
		// column 2 of page 1 sits at 200 + 40 + 170 + 800 = 1210. Rows count down from the top:
		// height 80, 3 rows and gapY 20 give offsetY 100, and row 0 lands at y 480 - 80 - 100 =
		// 300.
		int offsetX = ((int) PAGE_WIDTH - width * columns - gapX * (columns - 1)) / 2;
		int offsetY = ((int) PAGE_HEIGHT - height * rows - gapY * (rows - 1)) / 2;
		item.setPosition(width * column + gapX * column + offsetX + (int) PAGE_WIDTH * page,
				(int) PAGE_HEIGHT - (row + 1) * height - gapY * row - offsetY);
		items.add(item);
	}

	public ArrayList<GridItem> getItems() {
		return items;
	}

	public void setBackground(TextureRegion background) {
		this.background = background;
	}

	public void setTitle(TextureRegion title) {
		this.title = title;
	}

	public void setBlackBackground(TextureRegion blackBackground) {
		this.blackBackground = blackBackground;
	}

	/** The back button, up and pressed. */
	public void setStageBacks(TextureRegion up, TextureRegion down) {
		this.back = up;
		this.backPressed = down;
	}

	public void setBackgrounds(TextureRegion up, TextureRegion down) {
		setStageBacks(up, down);
	}

	/** Page dots: one per page, the current one marked. */
	public void setPageSprites(TextureRegion page, TextureRegion current) {
		this.pageIcon = page;
		this.currentPageIcon = current;
	}

	public void setPageIcons(TextureRegion page, TextureRegion current) {
		setPageSprites(page, current);
	}

	public void setNumberFont(BitmapFont numberFont) {
		this.numberFont = numberFont;
	}

	public void update(float deltaTime) {
		if (autoScroll) {
			int top = -1;
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).unlocked) {
					top = i;
				}
			}
			// Only a change in the highest unlocked index moves the page, so a page chosen by
			// swiping stays until another item unlocks.
			if (top != shownTop) {
				shownTop = top;
				// Example: 3 by 3 cells and top index 9 give page 9 / 9 = 1. With nothing
				// unlocked, top is -1 and is raised to 0, so the page is 0.
				page = Math.max(top, 0) / (rows * columns);
			}
		}
		if (!dragging) {
			float targetX = PAGE_WIDTH / 2f + page * PAGE_WIDTH;
			// Each call moves the camera a fraction of the remaining distance. At 0.05 s a frame
			// that is half the distance each frame, and a delta of 0.1 s or more snaps straight
			// there. This is skipped while dragging so the finger keeps control.
			camera.position.x += (targetX - camera.position.x) * Math.min(1f, deltaTime * 10f);
		}
		camera.update();
	}

	private float left() {
		return camera.position.x - PAGE_WIDTH / 2f;
	}

	/**
	 * Built anew from the current camera on each call. This keeps the back button 10 in from the
	 * top-left corner of whatever is on screen. It needs back to be set.
	 */
	private Rectangle backBounds() {
		return new Rectangle(left() + 10f, PAGE_HEIGHT - back.getRegionHeight() - 10f, back.getRegionWidth(),
				back.getRegionHeight());
	}

	public void draw(SpriteBatch batch) {
		// Updated here as well because touchDragged moves the camera between update calls.
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		float left = left();
		if (background != null) {
			batch.draw(background, left, 0f, PAGE_WIDTH, PAGE_HEIGHT);
		}
		if (blackBackground != null) {
			batch.draw(blackBackground, left, 0f, PAGE_WIDTH, PAGE_HEIGHT);
		}
		if (title != null) {
			batch.draw(title, left + (PAGE_WIDTH - title.getRegionWidth()) / 2f,
					PAGE_HEIGHT - title.getRegionHeight() - 6f);
		}
		for (GridItem item : items) {
			// The camera centre and the page width ask each item whether it overlaps the visible
			// span, so items on pages out of view are skipped.
			if (item.hitTest(camera.position.x, PAGE_WIDTH)) {
				item.draw(batch);
				if (numberFont != null) {
					numberFont.draw(batch, String.valueOf(item.getIndex()), item.centerX, item.topY - 6f, 0f,
							Align.center, false);
				}
			}
		}
		if (back != null) {
			Rectangle bounds = backBounds();
			batch.draw(backDown ? backPressed : back, bounds.x, bounds.y);
		}
		if (pageIcon != null) {
			float step = pageIcon.getRegionWidth() + 6f;
			// The dots are centred under the view. Example: an icon width of 14 and 5 pages give a
			// step of 20 and a first dot at left + (800 - 100) / 2 = left + 350.
			float x = left + (PAGE_WIDTH - step * pages) / 2f;
			for (int i = 0; i < pages; i++) {
				batch.draw(i == page ? currentPageIcon : pageIcon, x + i * step, 12f);
			}
		}
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		dragging = true;
		downX = lastX = x;
		camera.unproject(touch.set(x, y, 0f));
		// Every touch is consumed. The back hit is tested in world coordinates from the
		// unprojected point, and the pressed image shows until release.
		backDown = back != null && backBounds().contains(touch.x, touch.y);
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// A screen drag is scaled to world units by 800 over the screen width, which is one to one
		// on an 800-wide screen. The centre is clamped to 0 .. pages * 800, so up to half a blank
		// page can show past either end.
		camera.position.x -= (x - lastX) * PAGE_WIDTH / Gdx.graphics.getWidth();
		camera.position.x = MathUtils.clamp(camera.position.x, 0f, pages * PAGE_WIDTH);
		lastX = x;
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		dragging = false;
		boolean wasBackDown = backDown;
		backDown = false;
		if (Math.abs(x - downX) >= TAP) {
			float settled = (camera.position.x - PAGE_WIDTH / 2f) / PAGE_WIDTH;
			// A swipe left (the finger moving toward smaller x) rounds the scrolled position up,
			// and a swipe right rounds it down. Example: from page 0, a drag from 600 to 300
			// leaves the centre at 700, settled = 300 / 800 = 0.375, and ceil gives page 1. The
			// clamp keeps the result within 0 .. pages - 1.
			page = MathUtils.clamp(x < downX ? MathUtils.ceil(settled) : MathUtils.floor(settled), 0, pages - 1);
			return true;
		}
		camera.unproject(touch.set(x, y, 0f));
		// Back fires only when both the press and the release lie on the button.
		if (wasBackDown && backBounds().contains(touch.x, touch.y)) {
			listener.onBack();
			return true;
		}
		// The first unlocked item, in add order, whose touch bounds hold the point wins. Locked
		// items ignore taps, and a tap on nothing is still consumed.
		for (GridItem item : items) {
			if (item.unlocked && item.getTouchBounds().contains(touch.x, touch.y)) {
				listener.onSelect(item);
				return true;
			}
		}
		return true;
	}
}
