/*
 * Writes the levels array to the application log under the ShopTracker tag; it does nothing else.
 */
package com.my.game.zuma.tracking;

import com.badlogic.gdx.Gdx;

import java.util.Arrays;

/** Reports the shop's item levels after a purchase, as a log line. */
public final class ShopTracker {
	private ShopTracker() {
	}

	public static void report(int[] levels) {
		Gdx.app.log("ShopTracker", "shop levels " + Arrays.toString(levels));
	}
}
