/*
 * Opens the shop from the main menu with a chosen gold balance and taps the third item of its
 * grid, then checks that item's level in the saved "shop" int array and the gold left. Buying
 * raises the level by one and takes the current price; too little gold or a level already at 5
 * leaves both values as they were.
 */
package com.my.game.zuma.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.my.ui.core.tool.ItemGrid;
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.UiScene;

import org.junit.Test;

public class ShopTest extends GameHarness {
	private ShopScreen openShop(int gold) {
		// Gold is added before start() so the menu and shop open with that balance.
		SaveData.getInstance().addCoins(gold);
		start();
		tap(((MainScreen) root.getScreen()).ui.findElement("shop"));
		assertTrue(root.getScreen() instanceof ShopScreen);
		frames(2);
		return (ShopScreen) root.getScreen();
	}

	private static void buyItem3(ShopScreen shop) throws Exception {
		ItemGrid grid = field(shop, "itemGrid");
		Rectangle bounds = grid.getItems().get(2).getTouchBounds();
		// Tapping the centre of the item's touch bounds keeps the tap inside it whatever its size.
		tap(bounds.x + bounds.width / 2f, bounds.y + bounds.height / 2f);
	}

	@Test
	public void goldBuysLevelsOneAtATimeAndBothAreSaved() throws Exception {
		ShopScreen shop = openShop(6000);
		buyItem3(shop);
		ItemGrid grid = field(shop, "itemGrid");
		assertEquals(3000, ((ShopItem) grid.getItems().get(2)).price);
		buyItem3(shop);
		SaveData saved = SaveData.load();
		assertEquals(2, saved.getIntArray("shop")[2]);
		// With 6000 at the start, the second price of 3000 and 2000 left over, the first level
		// cost 1000.
		assertEquals(2000, saved.getGold());
	}

	@Test
	public void tooLittleGoldChangesNothingAndBillingAnswersUnpaid() throws Exception {
		ShopScreen shop = openShop(500);
		buyItem3(shop);
		UiScene ui = field(shop, "ui");
		// Billing in the stub platform answers unpaid by default, so the balance stays at 500.
		tap(ui.findElement("get_gold"));
		assertEquals(0, SaveData.getInstance().getIntArray("shop")[2]);
		assertEquals(500, SaveData.getInstance().getGold());
	}

	@Test
	public void anItemAtLevelFiveStaysThere() throws Exception {
		// The item starts at level 5, and 100000 gold still buys nothing, so 5 is the top level.
		SaveData.getInstance().setIntArrayValue("shop", 2, 5);
		ShopScreen shop = openShop(100000);
		buyItem3(shop);
		assertEquals(5, SaveData.getInstance().getIntArray("shop")[2]);
		assertEquals(100000, SaveData.getInstance().getGold());
	}
}
