/*
 * Receives the end of the close tween; UiScene always passes 0.
 */
package com.my.ui.core.tool;

/** Called when a UiScene's close tween ends. */
public interface UiCallback {
	void onFinish(int value);
}
