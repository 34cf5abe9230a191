/*
 * Drives one round. While no overlay shows, render steps the RollEngine with a capped time step
 * and opens the pass or over overlay when the round ends. It then draws the background, the path
 * dots, the shooter, the chain, the pause button and the score, and lets an active overlay draw on
 * top. setScreens supplies the overlays, and loadLevel must run before the first render because it
 * builds the engine. Every touch aims and a release fires; the GameEngine callbacks let overlays
 * restart, resume, advance or leave.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.my.game.zuma.GameRoot;
import com.my.game.zuma.engine.GameEngine;
import com.my.game.zuma.engine.RollEngine;
import com.my.game.zuma.event.GameButtonListener;
import com.my.game.zuma.stats.GameStats;
import com.my.ui.core.tool.CameraProvider;
import com.my.ui.core.tool.ResourceManager;
import com.my.ui.core.tool.SpriteFont;

/**
 * Plays one round of a level and lays the pause, pass and over screens over it: Escape or the
 * pause button pauses, a won round shows the pass screen, a lost one the over screen. The round's
 * sounds go through a GameButtonHandler: 0 shot, 1 insert, 2 removal, 3 won, 5 lost.
 */
public final class GameScreen extends InputAdapter implements Screen, GameEngine {
	private final MainMenuScreen menu;
	private final int levelIndex;
	private final SpriteBatch batch = new SpriteBatch();
	private final Camera camera = CameraProvider.getInstance().getCamera();
	private final GameButtonListener sounds = new GameButtonHandler();
	private final TextureRegion background, shooter, dot, pauseButton;
	private final SpriteFont scoreFont;
	private final Vector3 touch = new Vector3();
	/**
	 * Kept so a restart rebuilds the same kind of round and the next level receives it.
	 */
	private String mode;
	private RollEngine engine;
	/**
	 * Non-null while pause, pass or over is showing; it freezes the round and blocks firing.
	 */
	private Screen overlay;
	private OverScreen over;
	private PauseScreen pause;
	private PassScreen pass;

	public GameScreen(MainMenuScreen menu, ResourceManager loader, ResourceManager shared, int levelIndex) {
		this.menu = menu;
		this.levelIndex = levelIndex;
		background = loader.getRegion("GameScreen", "background");
		shooter = loader.getRegion("GameScreen", "shooter");
		dot = loader.getRegion("GameScreen", "dot");
		pauseButton = loader.getRegion("GameScreen", "pause");
		scoreFont = shared.getFont("LoadScore");
		// Places the score near the top left of the 800x480 view.
		scoreFont.setPosition(20f, 440f);
	}

	/** Starts the level afresh in this mode, with GameStats cleared. */
	public void loadLevel(String mode) {
		this.mode = mode;
		// Clearing the stats first means the new round's score starts at zero.
		RollEngine.reset();
		// levelIndex chooses both the path line and the difficulty.
		engine = new RollEngine(RollEngine.path(levelIndex), levelIndex, sounds);
		// Clearing the overlay lets the next render step the round again.
		overlay = null;
	}

	public void setScreens(OverScreen over, PauseScreen pause, PassScreen pass, String mode) {
		this.over = over;
		this.pause = pause;
		this.pass = pass;
		this.mode = mode;
	}

	private void showOverlay(Screen screen) {
		// The overlay is set before show, so render stops stepping the round from the next frame.
		overlay = screen;
		screen.show();
	}

	@Override
	public void render(float deltaTime) {
		if (overlay == null) {
			// Capping the step at 0.05 seconds keeps a long frame from jumping the chain; a flying
			// ball then moves at most 30 units per step, less than one ball's size.
			int state = engine.update(Math.min(deltaTime, 0.05f));
			// Only the step that ends the round opens an overlay, because update is not called
			// again once overlay is set.
			if (state == RollEngine.WON) {
				sounds.dispatch3();
				// The pass screen learns which level was cleared before it shows.
				pass.setStageIndex(levelIndex);
				showOverlay(pass);
			} else if (state == RollEngine.LOST) {
				sounds.dispatch5();
				showOverlay(over);
			}
		}
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(background, 0f, 0f, 800f, 480f);
		// Draws a dot every 24 units along the path, centred on each point.
		for (float s = 0f; s < engine.length(); s += 24f) {
			float[] point = engine.pointAt(s);
			batch.draw(dot, point[0] - dot.getRegionWidth() / 2f, point[1] - dot.getRegionHeight() / 2f);
		}
		// The shooter rotates about its centre, and angle 90 draws it unrotated.
		batch.draw(shooter, RollEngine.SHOOTER_X - shooter.getRegionWidth() / 2f,
				RollEngine.SHOOTER_Y - shooter.getRegionHeight() / 2f, shooter.getRegionWidth() / 2f,
				shooter.getRegionHeight() / 2f, shooter.getRegionWidth(), shooter.getRegionHeight(), 1f, 1f,
				engine.aimAngle - 90f);
		engine.draw(batch, deltaTime);
		// Sits 10 units in from the top right corner; touchDown tests the same area.
		batch.draw(pauseButton, 800f - pauseButton.getRegionWidth() - 10f, 480f - pauseButton.getRegionHeight() - 10f);
		scoreFont.setNumber(GameStats.getScore());
		scoreFont.draw(batch);
		batch.end();
		// The overlay draws after batch.end, so it appears over the round.
		if (overlay != null) {
			overlay.render(deltaTime);
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		// Escape pauses only when nothing is overlaid; returning true consumes every key.
		if (keycode == Keys.ESCAPE && overlay == null) {
			showOverlay(pause);
		}
		return true;
	}

	private void aim(int x, int y) {
		// Converts window pixels to 800x480 world units through the shared camera, leaving the
		// result in touch.
		camera.unproject(touch.set(x, y, 0f));
		engine.aim(touch.x, touch.y);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Aims first, so touch holds world coordinates for the pause button test.
		aim(x, y);
		if (touch.x > 800f - pauseButton.getRegionWidth() - 10f && touch.y > 480f - pauseButton.getRegionHeight() - 10f) {
			showOverlay(pause);
		}
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		aim(x, y);
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Firing on release lets a drag aim before the shot, and a tap on pause does not shoot
		// because touchDown has already set the overlay.
		if (overlay == null) {
			aim(x, y);
			engine.fire();
		}
		return true;
	}

	@Override
	public void show() {
		// resume and restart call this to take input back from an overlay.
		Gdx.input.setInputProcessor(this);
		GameRoot.effectPlayer.playMusic();
	}

	@Override
	public void hide() {
		GameRoot.effectPlayer.stopMusic();
	}

	@Override
	public void pause() {
	}

	/** Hides the pause screen and takes the input back. */
	@Override
	public void resume() {
		overlay = null;
		show();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void dispose() {
		destroy();
	}

	public void destroy() {
		batch.dispose();
	}

	@Override
	public void backToMenu() {
		menu.showMenu();
	}

	@Override
	public void restart() {
		// loadLevel also clears the overlay, so the new round starts stepping at once.
		loadLevel(mode);
		show();
	}

	/** The next level through the load screen; after level 99 the menu. */
	@Override
	public void nextLevel() {
		// Level 99 is the last; after it the menu shows.
		if (levelIndex < 99) {
			menu.enterLevel(mode, levelIndex + 1);
		} else {
			menu.showMenu();
		}
	}
}
