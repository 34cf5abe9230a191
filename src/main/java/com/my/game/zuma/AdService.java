/*
 * Declares the banner calls GameRoot makes when load and menu screens show.
 */
package com.my.game.zuma;

/** The ad service behind GameRoot.ads; the platform hands one in. */
public interface AdService {
	void refreshAds();

	void hideBanner();

	void showBanner();
}
