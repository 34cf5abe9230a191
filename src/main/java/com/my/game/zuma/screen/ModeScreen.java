package com.my.game.zuma.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.my.game.zuma.GameRoot;
import com.my.ui.core.tool.CameraProvider;
import com.my.ui.core.tool.ResourceManager;
import com.my.ui.core.tool.UiElement;
import com.my.ui.core.tool.UiEventListener;
import com.my.ui.core.tool.UiScene;

/**
 * Mode choice screen with a story and a challenge LevelScreen; the selected one renders beneath
 * this UI.
 */
public final class ModeScreen implements Screen, UiEventListener {
	UiScene ui;
	private SpriteBatch batch;
	private Camera camera;
	private MainMenuScreen controller;
	private LevelScreen selected, storyPanel, challengePanel;

	public ModeScreen(MainMenuScreen game, ResourceManager assets, ResourceManager sharedAssets) {
		this.batch = new SpriteBatch();
		this.camera = CameraProvider.getInstance().getCamera();
		this.controller = game;

		this.ui = new UiScene("data/screen/lt/mode_screen.lt", camera, assets);

		this.ui.load();

		this.ui.setListener(this);


		// Both panels are built once here and reused on every visit.
		this.storyPanel = new LevelScreen(game, assets, "story", sharedAssets);
		this.storyPanel.buildItems();

		this.challengePanel = new LevelScreen(game, assets, "challenge", sharedAssets);
		this.challengePanel.buildItems();
	}

	@Override
	public void render(float f) {
		// While key 131 is down, goBack runs and nothing is drawn that frame.
		if (Gdx.input.b(131)) {
			controller.goBack();
		} else {
			// selected stays null until story or challenge is clicked.
			if (selected != null) {
				selected.render(f);
			}
			ui.render(f);
		}
	}

	@Override
	public void a() {
		if (GameRoot.instance != null) {
			GameRoot.instance.onMenuScreenShown();
		}

		ui.getTweenManager().a();

		Timeline showTimeline = Timeline.q();
		// Layer 1 is snapped to its show X; layer 3 slides from hide Y to show Y.
		for (UiElement ele : ui.getLayer(1)) {
			ele.setX(ele.getShowX());
		}
		for (UiElement ele : ui.getLayer(3)) {
			showTimeline.a(Tween.
					a(ele, 3, 0.3f).
					a(ele.getX(), ele.getShowY()).
					a(aurelienribon.tweenengine.a.e.b));
			ele.setY(ele.getHideY());
		}
		ui.getTweenManager().a(showTimeline);
		showTimeline.setCallback(new ModeShowListener(this));
	}

	/**
	 * Hides layer 3 downward, then layer 1 sideways, and on callback type 8 hands over to the
	 * selected panel. Input stays detached from here on.
	 */
	private void enterMode() {
		Gdx.input.setInputProcessor(null);

		Timeline showTimeline = Timeline.p();
		ui.getLayer(0).get(0).turnOff();

		showTimeline.s();
		for (UiElement ele : ui.getLayer(3)) {
			showTimeline.a(Tween.
					a(ele, 3, 0.5f).
					a(ele.getX(), ele.getHideY()).a(aurelienribon.tweenengine.a.c.a));
			// Each X is reset after its tween is queued; the tween keeps the target it was built
			// with.
			ele.setX(ele.getShowX());
		}
		showTimeline.t();

		showTimeline.s();
		for (UiElement ele : ui.getLayer(1)) {
			showTimeline.a(Tween.
					a(ele, 3, 0.5f).
					a(ele.getHideX(), ele.getY()).a(aurelienribon.tweenengine.a.c.a));
			ele.setX(ele.getShowX());
		}
		showTimeline.t();

		ui.getTweenManager().a(showTimeline);
		showTimeline.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (type == 8) {
					ModeScreen.this.selected.a();
				}
			}
		});
	}

	/**
	 * Layer 0 is moved back to its hide Y.
	 */
	@Override
	public void b() {
		for (UiElement ele : ui.getLayer(0)) {
			ele.setY(ele.getHideY());
		}
	}

	@Override
	public void c() {
		
	}

	@Override
	public void d() {
		
	}

	@Override
	public void onClick(UiElement el) {
		// selected has to be set before enterMode, because the callback calls selected.a().
		if (el.getName().equals("story")) {
			selected = storyPanel;
			enterMode();
			GameRoot.navigator.dispatch(18);
		} else if (el.getName().equals("challenge")) {
			selected = challengePanel;
			enterMode();
			GameRoot.navigator.dispatch(18);
		}
	}
}
