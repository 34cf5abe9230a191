/*
 * Drives the main menu through the harness: each test calls start(), taps named elements of the
 * current screen's layout, advances a set number of frames and checks which screen root shows.
 * Screen changes run as timed transitions, so the frame counts bound how long each one takes. A
 * second start() stands in for a restart, so settings must come back from SaveData.
 */
package com.my.game.zuma.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.my.ui.core.tool.SaveData;

import org.junit.Test;

public class MainMenuTest extends GameHarness {
	@Test
	public void startShowsTheMainMenuWithItsLayout() {
		start();
		assertTrue(root.getScreen() instanceof MainScreen);
		MainScreen main = (MainScreen) root.getScreen();
		assertNotNull(main.ui.findElement("start1"));
		assertEquals(270f, main.ui.findElement("start1").getY(), 0.01f);
	}

	@Test
	public void soundToggleIsSavedAndShownSoAfterARestart() {
		start();
		tap(((MainScreen) root.getScreen()).ui.findElement("sound"));
		assertFalse(SaveData.load().soundOn);
		// Music stays on and serves as the control, showing that only the tapped toggle was saved
		// as off.
		start();
		assertFalse(((MainScreen) root.getScreen()).ui.findElement("sound").isOn());
		assertTrue(((MainScreen) root.getScreen()).ui.findElement("music").isOn());
	}

	@Test
	public void helpThenBackEndsOnTheMainMenu() {
		start();
		tap(((MainScreen) root.getScreen()).ui.findElement("help"));
		assertTrue(root.getScreen() instanceof HelpScreen);
		frames(2);
		tap(((HelpScreen) root.getScreen()).layout.findElement("back"));
		// The tap alone does not switch screens; the switch lands between 2 and 12 frames later.
		assertTrue(root.getScreen() instanceof HelpScreen);
		frames(12);
		assertTrue(root.getScreen() instanceof MainScreen);
	}

	@Test
	public void startSlidesTheMenuOutToTheModesAndEscapeComesBack() {
		start();
		tap(((MainScreen) root.getScreen()).ui.findElement("start1"));
		frames(10);
		// After 10 frames the slide-out is still running, and by 18 it has handed over, so the
		// animation lasts 11 to 18 frames.
		assertTrue(root.getScreen() instanceof MainScreen);
		frames(8);
		assertTrue(root.getScreen() instanceof ModeScreen);
		// The mocked input reports Escape pressed on the first poll only, so a single frame sees
		// one press.
		when(Gdx.input.isKeyPressed(Keys.ESCAPE)).thenReturn(true, false);
		frames(1);
		assertTrue(root.getScreen() instanceof MainScreen);
	}
}
