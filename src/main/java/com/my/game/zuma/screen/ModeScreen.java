/*
 * Shows the mode menu. Picking story or challenge slides the menu out and then hands drawing over
 * to the matching LevelScreen panel. Both panels are built once in the constructor, and selected
 * stays null until a choice is made, so until then render draws only the menu. show puts layer 1
 * back at its show x and drops layer 3 in from its hidden y. enterMode runs the reverse as a
 * two-step sequence and calls selected.show when it completes.
 */
package com.my.game.zuma.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Circ;
import aurelienribon.tweenengine.equations.Elastic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.my.game.zuma.GameRoot;
import com.my.ui.core.tool.CameraProvider;
import com.my.ui.core.tool.ResourceManager;
import com.my.ui.core.tool.UiElement;
import com.my.ui.core.tool.UiEventListener;
import com.my.ui.core.tool.UiScene;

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


		// Each panel is built under its own name and fills its items at once, so later mode
		// switches reuse the same panels.
		this.storyPanel = new LevelScreen(game, assets, "story", sharedAssets);
		this.storyPanel.buildItems();

		this.challengePanel = new LevelScreen(game, assets, "challenge", sharedAssets);
		this.challengePanel.buildItems();
	}

	@Override
	public void render(float f) {
		// While Escape is down, goBack runs and nothing is drawn that frame.
		if (Gdx.input.isKeyPressed(Keys.ESCAPE)) {
			controller.goBack();
		} else {
			if (selected != null) {
				selected.render(f);
			}
			ui.render(f);
		}
	}

	@Override
	public void show() {
		if (GameRoot.instance != null) {
			GameRoot.instance.onMenuScreenShown();
		}

		// Any tween still running, such as an unfinished exit sequence, is stopped before the
		// positions are reset.
		ui.getTweenManager().killAll();

		Timeline showTimeline = Timeline.createParallel();
		for (UiElement ele : ui.getLayer(1)) {
			ele.setX(ele.getShowX());
		}
		for (UiElement ele : ui.getLayer(3)) {
			// Layer 3 drops from its hidden y to its show y in 0.3 s with an elastic overshoot.
			showTimeline.push(Tween.
					to(ele, UiElement.POSITION, 0.3f).
					target(ele.getX(), ele.getShowY()).
					ease(Elastic.OUT));
			ele.setY(ele.getHideY());
		}
		ui.getTweenManager().add(showTimeline);
		showTimeline.setCallback(new ModeShowListener(this));
	}

	private void enterMode() {
		// Input is cleared for the exit sequence and is not restored in this method.
		Gdx.input.setInputProcessor(null);

		Timeline showTimeline = Timeline.createSequence();
		ui.getLayer(0).get(0).turnOff();

		// In the first step layer 3 slides to its hidden y; the second step starts only after the
		// first ends and slides layer 1 to its hidden x; each step takes 0.5 s.
		showTimeline.beginParallel();
		for (UiElement ele : ui.getLayer(3)) {
			showTimeline.push(Tween.
					to(ele, UiElement.POSITION, 0.5f).
					target(ele.getX(), ele.getHideY()).ease(Circ.IN));
			ele.setX(ele.getShowX());
		}
		showTimeline.end();

		showTimeline.beginParallel();
		for (UiElement ele : ui.getLayer(1)) {
			showTimeline.push(Tween.
					to(ele, UiElement.POSITION, 0.5f).
					target(ele.getHideX(), ele.getY()).ease(Circ.IN));
			ele.setX(ele.getShowX());
		}
		showTimeline.end();

		ui.getTweenManager().add(showTimeline);
		showTimeline.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (type == TweenCallback.COMPLETE) {
					ModeScreen.this.selected.show();
				}
			}
		});
	}

	@Override
	public void hide() {
		// On hide, layer 0 is parked at its hidden y.
		for (UiElement ele : ui.getLayer(0)) {
			ele.setY(ele.getHideY());
		}
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void onEvent(UiElement el) {
		// selected has to be set before enterMode, because the callback calls selected.show().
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
