/*
 * Desktop entry point: builds an LWJGL3 window configuration and runs GameRoot with LogAdService
 * and StubPlatformService as its services.
 */
package com.my.game.zuma;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.my.game.zuma.stub.LogAdService;
import com.my.game.zuma.stub.StubPlatformService;

/** Starts the game in an 800x480 window, with the stand-in ad and platform services. */
public final class DesktopLauncher {
	private DesktopLauncher() {
	}

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Ball Chain");
		config.setWindowedMode(800, 480);
		// The Lwjgl3Application constructor runs the render loop, which calls GameRoot.create, and
		// returns only when the window closes.
		new Lwjgl3Application(new GameRoot(new LogAdService(), new StubPlatformService()), config);
	}
}
