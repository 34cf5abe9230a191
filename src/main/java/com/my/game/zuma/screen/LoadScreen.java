/*
 * Drives the loading screen for a level. Each frame it advances the current ResourceManager until
 * progress reaches 1 and shows five progress pips and a percentage. Once loading ends it runs a
 * short countdown, then builds the GameScreen with its pause, over and pass screens and sends
 * "load_finish" to the menu controller. setNextScreen and setLevel must both run before render,
 * which reads loader and scoreFont without null checks.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.my.game.zuma.GameRoot;
import com.my.game.zuma.engine.RollEngine;
import com.my.ui.core.tool.AssetCache;
import com.my.ui.core.tool.CameraProvider;
import com.my.ui.core.tool.ResourceManager;
import com.my.ui.core.tool.SpriteFont;
import com.my.ui.core.tool.UiElement;
import com.my.ui.core.tool.UiScene;

public final class LoadScreen implements Screen {
	private GameScreen gameScreen;
	private SpriteBatch batch;
	private int levelIndex = 1;
	private int loadStep = 0;
	private float fadeTimer = 1f;

	private Camera camera;
	private UiScene loadUi;
	private SpriteFont scoreFont;
	private ResourceManager loader;
	private ResourceManager assets, sharedAssets;
	private String levelName;
	private PauseScreen pauseScreen;
	private PassScreen passScreen;
	private OverScreen overScreen;
	private MainMenuScreen game;

	public GameScreen getGameScreen() {
		return gameScreen;
	}

	/**
	 * The old loader is disposed and the asset cache cleared before the new loader replaces it; on
	 * the first call there is nothing to dispose.
	 */
	public void setNextScreen(ResourceManager loader, String levelName) {
		if (this.loader != null) {
			this.loader.dispose();
			AssetCache.clear();
		}
		this.loader = loader;
		this.levelName = levelName;
	}

	public void setLevel(int levelIndex) {
		scoreFont = sharedAssets.getFont("LoadScore");
		scoreFont.reset();
		scoreFont.setPosition(370, 30);

		this.levelIndex = levelIndex;
		fadeTimer = 1f;
	}

	@Override
	public void render(float f) {
		// Caps the step at 0.025 s, so one long frame moves the countdown forward by no more than
		// that.
		if (f > 0.025f) {
			f = 0.025f;
		}
		camera.update();

		batch.setProjectionMatrix(camera.combined);

		loadUi.render(f);

		if (loader.getProgress() < 1f) {
			loader.update();
		} else {
			// The countdown only starts once progress reaches 1; show() starts it at 2 s, setLevel at
			// 1 s.
			fadeTimer -= f;
			if (fadeTimer < 0) {
				loader.finishLoading();

				Gdx.input.setInputProcessor(null);

				// Any GameScreen from an earlier load is destroyed before the engine reset and the
				// new build.
				if (gameScreen != null) {
					gameScreen.destroy();
					gameScreen = null;
				}

				RollEngine.reset();

				gameScreen = new GameScreen(game, loader, sharedAssets, levelIndex);
				gameScreen.loadLevel(levelName);
				// The pause, over and pass screens take the new GameScreen or loader, so they are
				// built after it, and setScreens wires them back last.
				pauseScreen = new PauseScreen(loader);
				overScreen = new OverScreen(gameScreen, loader);
				passScreen = new PassScreen(gameScreen, loader);
				passScreen.setLevelId(levelName);
				pauseScreen.setGame(gameScreen);
				gameScreen.setScreens(overScreen, pauseScreen, passScreen, levelName);

				game.sendMessage("load_finish");

				fadeTimer = -10000f;
			}
		}

		// Maps progress to the highest lit pip: 0.5 gives 2, which lights pips 0 to 2, and 1.0
		// gives 5, which lights all five.
		int step = (int    )(loader.getProgress() * 5f) % 6;

		for (int i = 0;i<5;i++){
			if (i>step){
				loadUi.getLayer(2).get(i).turnOff();
			}else{
				loadUi.getLayer(2).get(i).turnOn();
			}
		}

		scoreFont.setPercent(   (int    )(loader.getProgress() * 100f));
		batch.begin();
		scoreFont.draw(batch);
		batch.end();

		// Element 8 is hidden every frame and shown again only when the truncated percentage is
		// exactly 100.
		loadUi.getLayer(2).get(8).turnOff();
		if ((int    )(loader.getProgress()*100f)==100){
			loadUi.getLayer(2).get(8).turnOn();
		}
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(loadUi);
		fadeTimer = 2f;

		for (UiElement widget : loadUi.getElements()) {
			widget.setX(widget.getShowX());
		}

		if (GameRoot.instance != null) {
			GameRoot.instance.onLoadScreenShown();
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

	public LoadScreen(MainMenuScreen game, ResourceManager assets, ResourceManager sharedAssets) {
		this.game = game;
		this.batch = new SpriteBatch();

		this.camera = CameraProvider.getInstance().getCamera();

		this.loadUi = new UiScene("data/screen/lt/load_screen.lt", camera, assets);
		this.loadUi.load();

		this.assets = assets;
		this.sharedAssets = sharedAssets;
	}
}
