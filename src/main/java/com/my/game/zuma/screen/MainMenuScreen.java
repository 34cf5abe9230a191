/*
 * Builds every menu screen once from the menu and shared resources. It routes the string messages
 * those screens send either to a screen change through game.setScreen or to a platform call.
 * Unknown messages are ignored, and the code argument plays no part in routing. enterLevel
 * prepares a round's resources and goes through the load screen.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.my.game.zuma.GameRoot;
import com.my.ui.core.tool.ResourceManager;
import com.my.ui.core.tool.SaveData;

/**
 * Holds the menu screens and switches between them on their messages; starts a level through the
 * load screen.
 */
public final class MainMenuScreen {
	/** Gold bought at once through "get_gold", added only when billing says it is paid. */
	static final int GOLD_PACK = 5000;
	private static final String[] ROUND_ART = { "PauseScreen", "GameScreen" };
	private static final String[] ROUND_FONTS = { "OverGold" };
	private final Game game;
	private final MainScreen mainScreen;
	private final ModeScreen modeScreen;
	private final ShopScreen shopScreen;
	private final HelpScreen helpScreen;
	private final LoadScreen loadScreen;

	public MainMenuScreen(Game game, ResourceManager assets, ResourceManager sharedAssets) {
		this.game = game;
		mainScreen = new MainScreen(this, assets, sharedAssets);
		modeScreen = new ModeScreen(this, assets, sharedAssets);
		shopScreen = new ShopScreen(this, assets, "shop", sharedAssets);
		// Runs right after construction, so the shop's items exist before the shop first shows.
		shopScreen.buildItems();
		helpScreen = new HelpScreen(this, assets, sharedAssets);
		loadScreen = new LoadScreen(this, assets, sharedAssets);
	}

	public void sendMessage(String message) {
		sendMessage(message, 0);
	}

	public void sendMessage(String message, int code) {
		switch (message) {
		case "main_hide":
			show(modeScreen);
			break;
		case "show_shop":
			show(shopScreen);
			break;
		case "over_menu":
			showMenu();
			break;
		case "show_help":
			show(helpScreen);
			break;
		case "load_finish":
			// The load screen owns the game screen; this switches to it once loading finishes.
			show(loadScreen.getGameScreen());
			break;
		case "show_share":
			GameRoot.platform.share();
			break;
		case "show_leaderboard":
			GameRoot.platform.showLeaderboard();
			break;
		case "show_more":
			GameRoot.platform.showMoreGames();
			break;
		case "show_shop_buy":
			// Coins are added only on a paid result; a false result changes nothing.
			if (GameRoot.platform.buyGold(GOLD_PACK)) {
				SaveData.getInstance().addCoins(GOLD_PACK);
			}
			break;
		default:
			break;
		}
	}

	public void showMenu() {
		show(mainScreen);
	}

	public void goBack() {
		showMenu();
	}

	/** Builds the round's resources and shows the load screen, which then starts the level. */
	public void enterLevel(String mode, int level) {
		// Each level entered gets a new ResourceManager with the round art and the OverGold font.
		loadScreen.setNextScreen(new ResourceManager(ROUND_ART, ROUND_FONTS), mode);
		loadScreen.setLevel(level);
		show(loadScreen);
	}

	private void show(Screen screen) {
		// Game.setScreen calls hide on the old screen and show on the new one.
		game.setScreen(screen);
	}
}
