/*
 * Each ad call only logs a line; no banner is shown or hidden.
 */
package com.my.game.zuma.stub;

import com.badlogic.gdx.Gdx;
import com.my.game.zuma.AdService;

/**
 * Stand-in for the ad network, which is not rebuilt here: each call only prints a log line.
 */
public final class LogAdService implements AdService {
	@Override
	public void refreshAds() {
		Gdx.app.log("Ads stand-in", "refresh ads");
	}

	@Override
	public void hideBanner() {
		Gdx.app.log("Ads stand-in", "hide banner");
	}

	@Override
	public void showBanner() {
		Gdx.app.log("Ads stand-in", "show banner");
	}
}
