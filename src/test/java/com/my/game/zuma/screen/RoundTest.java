/*
 * Plays rounds end to end: play() enters a level from the menu and waits for the loaded round,
 * then tests replace the engine's chain with a known row of colours, fire a ball at a path
 * position and check score, stats, overlays and saved progress. The round's private engine and
 * overlay are fetched by name with field(). game and engine are set only by play(), so every test
 * that uses them calls it first.
 */
package com.my.game.zuma.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.my.game.zuma.ball.Ball;
import com.my.game.zuma.engine.RollEngine;
import com.my.game.zuma.engine.RollEngine.Link;
import com.my.game.zuma.stats.GameStats;
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.UiScene;

import java.util.Arrays;

import org.junit.Test;

public class RoundTest extends GameHarness {
	private GameScreen game;
	private RollEngine engine;

	/** Starts a level from the menu and waits for the load screen to hand over to the round. */
	private void play(String mode, int level) throws Exception {
		start();
		menu().enterLevel(mode, level);
		assertTrue(root.getScreen() instanceof LoadScreen);
		// The assets load on another thread, so the wait is bounded by time, not by frames.
		long end = System.currentTimeMillis() + 20000;
		while (!(root.getScreen() instanceof GameScreen) && System.currentTimeMillis() < end) {
			root.render();
		}
		game = (GameScreen) root.getScreen();
		// Read once here; after a restart the round may hold a new engine, so later checks fetch
		// it again.
		engine = field(game, "engine");
	}

	/** Lays the chain, front first, along the straight start of the level's path. */
	private void chain(float front, int... colours) {
		// Drops the level's own 25 links so the test controls every colour and position.
		engine.chain.clear();
		for (int i = 0; i < colours.length; i++) {
			// Each link sits one Ball.SIZE behind the one before, so the balls touch; a front of
			// 400 with six colours ends at 400 - 5 * SIZE.
			engine.chain.add(new Link(new Ball(colours[i], 10), front - i * Ball.SIZE));
		}
	}

	/** Fires a ball of this colour at the point s along the path. */
	private void shoot(int colour, float s) {
		engine.current = colour;
		// Turns a distance along the path into a screen point, so the tap aims at that spot on the
		// chain.
		float[] point = engine.pointAt(s);
		tap(point[0], point[1]);
		// 80 frames leave time for the ball to fly, land and for any matches to clear.
		frames(80);
	}

	@Test
	public void aLevelLoadsAndItsRoundIsShown() throws Exception {
		play("story", 1);
		assertEquals(25, engine.chain.size());
		assertEquals(0, GameStats.getScore());
	}

	@Test
	public void aShotOfThreeRemovesThemAndTheMeetingColoursReact() throws Exception {
		play("story", 1);
		// Firing a 1 into the 1, 1 pair removes three; the gap closes the 0, 0 pair onto the lone
		// 0, which makes a second group of three, so only the 2 is left.
		chain(400f, 0, 0, 1, 1, 0, 2);
		shoot(1, 320f);
		assertEquals(1, engine.chain.size());
		assertEquals("30 for the shot, 60 for the reaction", 90, GameStats.getScore());
		assertEquals(2, GameStats.getMaxChain());
		assertEquals(2, GameStats.getCoins());
	}

	@Test
	public void aChainAtTheEndLosesAndRestartClearsTheStats() throws Exception {
		play("story", 1);
		// The shot removes 1, 1, 1 for 30, but the 2 and 0 that then meet differ, so nothing
		// reacts and two links stay.
		chain(400f, 2, 1, 1, 0);
		shoot(1, 336f);
		assertEquals(30, GameStats.getScore());
		// Moving the front link to the path's full length makes the next frame treat the chain as
		// having reached the end.
		engine.chain.get(0).s = engine.length();
		frames(1);
		assertTrue(field(game, "overlay") instanceof OverScreen);
		UiScene over = ((OverScreen) field(game, "overlay")).layout;
		tap(over.findElement("restart1"));
		assertNull(field(game, "overlay"));
		assertEquals(0, GameStats.getScore());
		// Restart must rebuild the full 25-link chain, not keep the two links left by the test.
		assertEquals(25, ((RollEngine) field(game, "engine")).chain.size());
	}

	@Test
	public void clearingTheChainPassesAndSavesANewBest() throws Exception {
		SaveData.getInstance().setStars("story", 2, 50);
		play("story", 3);
		chain(400f, 0, 0, 1, 1, 0, 2);
		shoot(1, 320f);
		// Emptying the chain by hand lets the next frame end the round as passed.
		engine.chain.clear();
		frames(1);
		assertTrue(field(game, "overlay") instanceof PassScreen);
		int[] stars = SaveData.load().getStars("story");
		// Slot 2 holds level 3's best and rises from 50 to 90; slot 3 reads 0 here, while the
		// kept-best test below finds it still -1.
		assertArrayEquals(new int[] { 0, -1, 90, 0, -1 }, Arrays.copyOf(stars, 5));
		assertEquals("coins 2 plus score / 100", 2, SaveData.getInstance().getGold());
	}

	@Test
	public void aLowerScoreKeepsTheOldBest() throws Exception {
		SaveData.getInstance().setStars("story", 2, 5000);
		play("story", 3);
		chain(400f, 2, 1, 1, 0);
		shoot(1, 336f);
		engine.chain.clear();
		frames(1);
		assertEquals(5000, SaveData.load().getStars("story")[2]);
		assertEquals(-1, SaveData.getInstance().getStars("story")[3]);
		// 1 coin from the single group plus 30 / 100, which integer division makes 0.
		assertEquals(1, SaveData.getInstance().getGold());
	}

	@Test
	public void pauseThenMenuEndsOnTheMainMenu() throws Exception {
		play("challenge", 2);
		// The key goes straight to the input processor, so the pause overlay exists at once,
		// without waiting for a frame.
		Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE);
		PauseScreen pause = (PauseScreen) field(game, "overlay");
		// Lets the pause overlay finish appearing before its menu button is tapped.
		frames(10);
		tap(pause.layout.findElement("menu"));
		assertTrue(root.getScreen() instanceof MainScreen);
	}

	@Test
	public void eventsPlayTheirNumberedSoundWhileSoundIsOn() throws Exception {
		start();
		new GameButtonHandler().dispatch7();
		verify(sounds.get("7")).play();
		SaveData.getInstance().setSoundOn(false);
		new GameButtonHandler().dispatch7();
		// times(1) counts both dispatches, so the second one, with sound off, must not play.
		verify(sounds.get("7"), times(1)).play();
	}
}
