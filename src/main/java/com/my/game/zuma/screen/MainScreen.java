/*
 * Runs the main menu. It loads a UI layout on a fixed 800×480 camera and animates a ball and two
 * looping fire effects over it. show slides the layer-2 widgets and the ball in from their hidden
 * positions and zooms the camera back to 1. The start button runs the reverse sequence and, once
 * it completes, sends "main_hide" to the controller. Other buttons send a named message to the
 * controller or save a music or sound toggle, and every handled button dispatches navigator code
 * 18.
 */
package com.my.game.zuma.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Circ;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.my.game.zuma.GameRoot;
import com.my.game.zuma.effect.EffectPlayer;
import com.my.game.zuma.ball.Ball;
import com.my.game.zuma.ball.BallTweenAccessor;
import com.my.ui.core.tool.CameraTweenAccessor;
import com.my.ui.core.tool.ResourceManager;
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.UiElement;
import com.my.ui.core.tool.UiEventListener;
import com.my.ui.core.tool.UiScene;

import java.util.ArrayList;

public final class MainScreen implements Screen, UiEventListener {
	private Ball ball;
	private OrthographicCamera camera;
	private EffectPlayer fireEffect;
	private EffectPlayer bigFireEffect;
	private SpriteBatch batch;

	public MainMenuScreen controller;
	UiScene ui;
	float tweenDuration = 0.4f;
	int hideCode = 0;

	@Override
	public void render(float f) {
		// Caps the step at 0.05 s, so animations do not jump after a long frame.
		if (f > 0.05f) {
			f = 0.05f;
		}

		ui.render(f);

		SpriteBatch uiBatch = ui.getBatch();

		uiBatch.begin();

		// Each animation restarts whenever its update returns true, which keeps it looping; the
		// draw order puts the big fire behind the ball and the small fire in front of it.
		if (bigFireEffect.update(f)) {
			bigFireEffect.restart();
		}
		bigFireEffect.draw(uiBatch);

		if (ball.update(f)) {
			ball.restart(1);
		}
		ball.draw(uiBatch, f);

		if (fireEffect.update(f)) {
			fireEffect.restart();
		}
		fireEffect.draw(uiBatch);

		uiBatch.end();
	}

	public MainScreen(MainMenuScreen game, ResourceManager assets, ResourceManager sharedAssets) {
		this.controller = game;
		this.batch = new SpriteBatch();

		this.camera = new OrthographicCamera(800f, 480f);

		this.camera.position.set(400f, 240f, 0f);
		this.camera.update();

		this.ui = new UiScene("data/screen/lt/main_screen.lt", camera, assets);

		this.ui.load();
		this.ui.setListener(this);

		Gdx.input.setInputProcessor(ui);

		// Accessors must be registered before any Tween targets the camera or a Ball, as show and
		// onEvent do.
		Tween.registerAccessor(OrthographicCamera.class, new CameraTweenAccessor());
		Tween.registerAccessor(Ball.class, new BallTweenAccessor());

		// Sprite set BallN goes to row N-1, so rows 0 to 5 hold Ball1 to Ball6.
		Sprite[][] ballSprite = new Sprite[6][120];
		for (int i = 1; i <= 6; i++) {
			ballSprite[i - 1] = sharedAssets.getSprites("Ball" + i);
		}
		Ball.setSprites(ballSprite);
		Ball.setResources(sharedAssets);

		ball = new Ball(0, 10);
		// The ball starts 400 units above its resting y of 368, at 768, which is above the
		// 480-high view.
		ball.setValues(new float[]{400f, 368f + 400f, 90f});
		ball.activate();

		EffectPlayer.setFrames(sharedAssets.getSprites("FireAnimation"));
		EffectPlayer.setResources(sharedAssets);
		fireEffect = new EffectPlayer();

		fireEffect.setValues(new float[]{400f, 768f, 90f});

		// Frames are set through a static call, switched here to BFireAnimation right before the
		// second player is built.
		EffectPlayer.setFrames(sharedAssets.getSprites("BFireAnimation"));
		EffectPlayer.setResources(sharedAssets);
		bigFireEffect = new EffectPlayer();
		bigFireEffect.setValues(new float[]{400f, 768f, 90f});

		UiElement title = ui.findElement("title");
		// Centers the title horizontally: a 300-wide title gets x = 250.
		title.setX(   (800f - title.getWidth()) / 2);
	}

	@Override
	public void show() {
		// The music and sound toggles are set from the saved flags each time the menu is shown.
		UiElement music = ui.findElement("music");
		music.reset();
		if (SaveData.getInstance().musicOn && music != null) {
			music.turnOn();
		} else {
			if (music != null) {
				music.turnOff();
			}
		}

		UiElement sound = ui.findElement("sound");
		sound.reset();
		if (SaveData.getInstance().soundOn && sound != null) {
			sound.turnOn();
		} else {
			if (sound != null) {
				sound.turnOff();
			}
		}

		ArrayList<UiElement> widgets = ui.getLayer(2);

		final Timeline showTimeline = Timeline.createParallel();

		// Each layer-2 widget is placed at its hidden y and tweened back to its show y over 0.4 s,
		// with all widgets moving in parallel.
		for (int i = 0; i < widgets.size(); i++) {
			UiElement ele = widgets.get(i);

			showTimeline.push(Tween.
					to(ele, UiElement.POSITION, tweenDuration).
					target(ele.getX(), ele.getShowY()).ease(Circ.IN));
			
			ele.setY(ele.getHideY());
		}

		showTimeline.push(Tween.
				to(ball, BallTweenAccessor.VALUES, tweenDuration).
				target(400f, 368f, 90f).ease(Circ.IN));
		
		// Puts the ball back at y 768, so the tween above drops it to 368.
		ball.setValues(new float[]{400f, 368f + 400f, 90f});

		// Zoom returns to 1 from the 0.3 that the start sequence leaves.
		showTimeline.push(Tween.
				to(camera, CameraTweenAccessor.ZOOM, tweenDuration).
				target(1f).ease(Circ.IN));
		
		ui.getTweenManager().add(showTimeline);
		showTimeline.setCallback(new MainShowListener(this));

		if (GameRoot.instance != null) {
			GameRoot.instance.onMenuScreenShown();
		}
	}

	@Override
	public void hide() {
		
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
		if (el.getName().equals("start1")) {
			// Input is turned off, so no other button can fire while the exit animation runs.
			Gdx.input.setInputProcessor(null);

			// The widgets and the ball first leave in parallel, then the camera zooms in to 0.3;
			// "main_hide" is sent with hideCode only when the whole sequence completes.
			Timeline showTimeline = Timeline.createSequence();
			showTimeline.beginParallel();
			ArrayList<UiElement> widgets = ui.getLayer(2);
			for (int i = 0; i < widgets.size(); i++) {
				UiElement ele = widgets.get(i);
				showTimeline.push(Tween.to(ele.getTweenTarget(), UiElement.POSITION, tweenDuration).target(ele.getX(), ele.getHideY()).ease(Circ.IN));
			}

			showTimeline.push(Tween.
					to(ball, BallTweenAccessor.VALUES, tweenDuration).
					target(400f, 400f + 368f, 90f).ease(Circ.IN));
			
			showTimeline.end();

			showTimeline.push(Tween.
					to(camera, CameraTweenAccessor.ZOOM, tweenDuration).
					target(0.3f).ease(Circ.IN));

			Gdx.input.setInputProcessor(null);
			ui.getTweenManager().add(showTimeline);
			showTimeline.setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if (type == TweenCallback.COMPLETE) {
						MainScreen.this.controller.sendMessage("main_hide", hideCode);
					}
				}
			});

			// The callback reads hideCode when it fires, not when it is created, so the value set
			// here is the one that gets sent.
			hideCode = 0;

			GameRoot.navigator.dispatch(18);
		} else if (el.getName().equals("shop")) {
			this.controller.sendMessage("show_shop");
			GameRoot.navigator.dispatch(18);
		} else if (el.getName().equals("music")) {
			UiElement music = ui.findElement("music");

			// Stores the toggle's current on state as the saved music setting.
			SaveData.getInstance().setMusicOn(music.isOn());
			
			GameRoot.navigator.dispatch(18);
		} else if (el.getName().equals("sound")) {
			UiElement sound = ui.findElement("sound");

			SaveData.getInstance().setSoundOn(sound.isOn());
			GameRoot.navigator.dispatch(18);
		} else if (el.getName().equals("help")) {
			this.controller.sendMessage("show_help");
			GameRoot.navigator.dispatch(18);
		} else if (el.getName().equals("share")) {
			this.controller.sendMessage("show_share");
			GameRoot.navigator.dispatch(18);
		} else if (el.getName().equals("leaderboard")) {
			this.controller.sendMessage("show_leaderboard");
			GameRoot.navigator.dispatch(18);
		} else if (el.getName().equals("more1")){
			this.controller.sendMessage("show_more");
			GameRoot.navigator.dispatch(18);
		}
	}
}
