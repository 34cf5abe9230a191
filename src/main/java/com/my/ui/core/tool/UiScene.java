/*
 * Builds a screen's elements from the layout file, then draws, tweens and clicks them. Each frame
 * runs advance, layoutItems and endFrame in that order, either through render or separately so a
 * caller can draw into the open batch between them. activate shows the elements and takes input.
 * setOnClose gives up input and tweens the elements out; its callback fires during a later
 * advance. A click needs a press and a release on the same button or toggle.
 */
package com.my.ui.core.tool;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Circ;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

/**
 * A screen's widgets read from a layout file (.lt), one element a line:
 * {@code layer name kind group/art showX showY hideX hideY [text]}, kind being image, button,
 * toggle or label, art "-" for none. Draws them with its own batch and tweens, and as an
 * InputProcessor hands a click on a button or toggle to its listener; a toggle flips first.
 */
public class UiScene extends InputAdapter {
	private final String ltPath;
	private final Camera camera;
	private final ResourceManager resources;
	private final SpriteBatch batch = new SpriteBatch();
	private final TweenManager tweenManager = new TweenManager();
	private final ArrayList<UiElement> elements = new ArrayList<UiElement>();
	private final BitmapFont font = new BitmapFont();
	private final Vector3 touch = new Vector3();
	private UiEventListener listener;
	private UiLoadListener loadListener;
	private UiElement pressed;

	public UiScene(String ltPath, Camera camera, ResourceManager resources) {
		this.ltPath = ltPath;
		this.camera = camera;
		this.resources = resources;
		// Registers the accessor with Tween's global registry on every construction, so Tween.to
		// can move any UiElement.
		Tween.registerAccessor(UiElement.class, new UiElement.Accessor());
	}

	public void load() {
		for (String line : Gdx.files.internal(ltPath).readString("UTF-8").split("\n")) {
			// The limit of 9 keeps the rest of the line, spaces included, as the text field. A
			// blank line splits to one part and is skipped like a comment. A bad number throws
			// NumberFormatException.
			String[] parts = line.trim().split("\\s+", 9);
			if (parts.length < 8 || parts[0].startsWith("#")) {
				continue;
			}
			String[] art = parts[3].split("/");
			// Art of the form group/name is fetched through ResourceManager.find, so the assets
			// must already be loaded. "-" or any value without exactly one slash gives no region.
			UiElement element = new UiElement(art.length == 2 ? resources.find(art[0], art[1]) : null);
			element.layer = Integer.parseInt(parts[0]);
			element.name = parts[1];
			element.kind = parts[2];
			element.setPlaces(Float.parseFloat(parts[4]), Float.parseFloat(parts[5]), Float.parseFloat(parts[6]),
					Float.parseFloat(parts[7]));
			if (parts.length == 9) {
				element.setText(parts[8]);
			}
			// File order is draw order, and hit() walks it backwards so the element drawn on top
			// wins. layer only groups elements for getLayer. Calling load again appends a second
			// copy of every element.
			elements.add(element);
		}
		if (loadListener != null) {
			loadListener.onLoaded();
		}
	}

	public void setListener(UiEventListener listener) {
		this.listener = listener;
	}

	public void setLoadListener(UiLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	public SpriteBatch getBatch() {
		return batch;
	}

	public TweenManager getTweenManager() {
		return tweenManager;
	}

	public ArrayList<UiElement> getElements() {
		return elements;
	}

	public ArrayList<UiElement> getLayer(int layer) {
		ArrayList<UiElement> found = new ArrayList<UiElement>();
		for (UiElement element : elements) {
			if (element.layer == layer) {
				found.add(element);
			}
		}
		return found;
	}

	public ArrayList<UiElement> findElements(int layer) {
		return getLayer(layer);
	}

	public UiElement findElement(String name) {
		for (UiElement element : elements) {
			if (element.name.equals(name)) {
				return element;
			}
		}
		return null;
	}

	/** A whole frame: tweens advance and every element draws. */
	public void render(float deltaTime) {
		advance(deltaTime);
		layoutItems();
		endFrame();
	}

	public void update(float deltaTime) {
		render(deltaTime);
	}

	/** Tweens advance, the camera updates and the batch begins. */
	public void advance(float deltaTime) {
		tweenManager.update(deltaTime);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		// The batch stays open after this returns. endFrame must follow in the same frame, or the
		// next begin throws IllegalStateException.
		batch.begin();
	}

	public void beginDraw(float deltaTime) {
		advance(deltaTime);
	}

	public void layoutItems() {
		for (UiElement element : elements) {
			element.draw(batch, font);
		}
	}

	public void drawWidgets() {
		layoutItems();
	}

	public void endFrame() {
		batch.end();
	}

	public void endDraw() {
		endFrame();
	}

	/** Puts every element at its show place and takes the input. */
	public void activate() {
		for (UiElement element : elements) {
			element.setPosition(element.getShowX(), element.getShowY());
		}
		Gdx.input.setInputProcessor(this);
	}

	/** Plays the hide tween, every element to its hide place, then calls back. */
	public void setOnClose(final UiCallback callback) {
		// Input is dropped first so no click lands while elements slide out; activate takes it
		// back.
		Gdx.input.setInputProcessor(null);
		Timeline timeline = Timeline.createParallel();
		for (UiElement element : elements) {
			// Each tween runs through UiElement.Accessor. The timeline moves only while advance
			// updates tweenManager.
			timeline.push(Tween.to(element, UiElement.POSITION, 0.4f)
					.target(element.getHideX(), element.getHideY()).ease(Circ.IN));
		}
		timeline.setCallback((type, source) -> {
			if (type == TweenCallback.COMPLETE) {
				// Fires once the whole parallel timeline completes, that is, after every element
				// has reached its hide place.
				callback.onFinish(0);
			}
		});
		tweenManager.add(timeline);
	}

	private UiElement hit(int screenX, int screenY) {
		camera.unproject(touch.set(screenX, screenY, 0f));
		for (int i = elements.size() - 1; i >= 0; i--) {
			UiElement element = elements.get(i);
			// Images and labels are never hit, so a button beneath a label still takes the click.
			boolean control = element.kind.equals("button") || element.kind.equals("toggle");
			if (control && element.contains(touch.x, touch.y)) {
				return element;
			}
		}
		return null;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		pressed = hit(screenX, screenY);
		if (pressed != null) {
			pressed.pressed = true;
		}
		// Returning false for a miss leaves the touch unhandled, so a libGDX InputMultiplexer
		// would offer it to the next processor.
		return pressed != null;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		UiElement element = pressed;
		pressed = null;
		if (element == null) {
			return false;
		}
		element.pressed = false;
		// The release must land on the element that was pressed. Sliding off cancels the click,
		// but the pressed shading is already cleared.
		if (element != hit(screenX, screenY)) {
			return false;
		}
		if (element.kind.equals("toggle")) {
			// The toggle flips before the listener runs, so isOn() inside onEvent reports the new
			// state.
			if (element.isOn()) {
				element.turnOff();
			} else {
				element.turnOn();
			}
		}
		if (listener != null) {
			listener.onEvent(element);
		}
		return true;
	}
}
