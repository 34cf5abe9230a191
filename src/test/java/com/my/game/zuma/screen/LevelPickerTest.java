/*
 * Tests the level grid end to end. The tests open a mode's picker from the main menu and check
 * which items saved scores unlock and the page autoScroll shows. They also check what tapping
 * locked and unlocked items does and where swipes settle. Scores are saved before openPicker so
 * the game starts with them.
 */
package com.my.game.zuma.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.my.ui.core.tool.ItemGrid;
import com.my.ui.core.tool.SaveData;

import org.junit.Test;

public class LevelPickerTest extends GameHarness {
	private ItemGrid openPicker(String mode) throws Exception {
		start();
		tap(((MainScreen) root.getScreen()).ui.findElement("start1"));
		frames(30);
		ModeScreen modes = (ModeScreen) root.getScreen();
		tap(modes.ui.findElement(mode));
		frames(40);
		// Reaches through the mode screen's private mode + "Panel" field to that panel's
		// levelGrid.
		return field(field(modes, mode + "Panel"), "levelGrid");
	}

	private static void tapItem(ItemGrid grid, int index) {
		Rectangle bounds = grid.getItems().get(index).getTouchBounds();
		// Item bounds are in world coordinates. Subtracting the view's left edge, camera x - 400,
		// gives the on-screen point tap expects. Example: an item centred at 1060 with the camera
		// at 1200 is tapped at 260.
		tap(bounds.x + bounds.width / 2f - (grid.camera.position.x - 400f), bounds.y + bounds.height / 2f);
	}

	@Test
	public void savedScoresOpenLevelsAndAnOpenLevelIsEntered() throws Exception {
		// Index 0 starts open, so scores for indices 1..9 open items 0..9.
		for (int i = 1; i < 10; i++) {
			SaveData.getInstance().setStars("story", i, 0);
		}
		ItemGrid grid = openPicker("story");
		assertTrue(grid.getItems().get(9).unlocked);
		assertFalse(grid.getItems().get(10).unlocked);
		// 1200 is the centre of the second page: 400 + 800.
		assertEquals("autoScroll shows the page of level 10", 1200f, grid.camera.position.x, 1f);
		tapItem(grid, 10);
		assertTrue(root.getScreen() instanceof ModeScreen);
		tapItem(grid, 9);
		assertTrue(root.getScreen() instanceof LoadScreen);
		// The load screen receives the level number, one above the item index.
		assertEquals(10, (int) field(root.getScreen(), "levelIndex"));
		assertEquals("story", field(root.getScreen(), "levelName"));
	}

	@Test
	public void challengeKeepsItsOwnScoresAndSwipesBetweenPages() throws Exception {
		// Only a story score is set, so challenge must still show just its first level open.
		SaveData.getInstance().setStars("story", 1, 0);
		ItemGrid grid = openPicker("challenge");
		assertTrue(grid.getItems().get(0).unlocked);
		assertFalse(grid.getItems().get(1).unlocked);
		// Camera starts at 400. Dragging from 600 to 300 moves it to 700, settled 0.375 rounds up
		// to page 1, and 30 frames ease it to 1200.
		Gdx.input.getInputProcessor().touchDown(600, 240, 0, 0);
		Gdx.input.getInputProcessor().touchDragged(300, 240, 0);
		Gdx.input.getInputProcessor().touchUp(300, 240, 0, 0);
		frames(30);
		assertEquals(1200f, grid.camera.position.x, 1f);
		// Dragging from 300 to 500 moves the camera from 1200 to 1000, settled 0.75 rounds down to
		// page 0, and it eases back to 400.
		Gdx.input.getInputProcessor().touchDown(300, 240, 0, 0);
		Gdx.input.getInputProcessor().touchDragged(500, 240, 0);
		Gdx.input.getInputProcessor().touchUp(500, 240, 0, 0);
		frames(30);
		assertEquals(400f, grid.camera.position.x, 1f);
	}
}
