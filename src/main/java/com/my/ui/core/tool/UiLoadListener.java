/*
 * Called once at the end of each UiScene.load().
 */
package com.my.ui.core.tool;

/** Told when a UiScene has read its layout. */
public interface UiLoadListener {
	void onLoaded();
}
