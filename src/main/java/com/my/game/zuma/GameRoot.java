/*
 * Sets up the application when the backend calls create. It publishes itself and the services it
 * was handed through static fields, so other classes can reach them; those fields stay null until
 * create runs. It then loads the save and two resource sets and builds the menus. The two screen
 * hooks hide or show the banner only when an ad service is present.
 */
package com.my.game.zuma;

import com.badlogic.gdx.Game;
import com.my.game.zuma.screen.MainMenuScreen;
import com.my.ui.core.tool.ResourceManager;
import com.my.ui.core.tool.SaveData;

/**
 * The game: reads the save, loads the shared and menu resources, builds the sound player and the
 * menus, and shows the main menu. The platform hands in its ad and platform services.
 */
public class GameRoot extends Game {
	public static GameRoot instance;
	public static SoundPlayer navigator;
	public static SoundPlayer effectPlayer;
	public static AdService ads;
	public static PlatformService platform;
	private final AdService adService;
	private final PlatformService platformService;

	public GameRoot(AdService adService, PlatformService platformService) {
		this.adService = adService;
		this.platformService = platformService;
	}

	@Override
	public void create() {
		// The statics are set first so that everything built below can already reach the game, the
		// ads and the platform.
		instance = this;
		ads = adService;
		platform = platformService;
		SaveData.load();
		ResourceManager shared = new ResourceManager(new String[] { "Animation" }, new String[] { "LoadScore" });
		shared.finishLoading();
		ResourceManager menu = new ResourceManager(
				new String[] { "MainScreen", "LevelScreen", "stage", "SmallmapScreen", "ShopScreen" },
				new String[] { "FinishFont", "Arial32Font", "LevelNumber", "ShopNumberFont" });
		menu.finishLoading();
		// One player serves both names, so stopping music through either one stops it for both.
		navigator = effectPlayer = new SoundPlayer();
		new MainMenuScreen(this, menu, shared).showMenu();
	}

	public void onLoadScreenShown() {
		if (ads != null) {
			ads.hideBanner();
		}
	}

	public void onMenuScreenShown() {
		if (ads != null) {
			ads.showBanner();
		}
	}
}
