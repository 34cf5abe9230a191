/*
 * Receives the clicked element after any toggle flip.
 */
package com.my.ui.core.tool;

/** Told of each click on a UiScene's element. */
public interface UiEventListener {
	void onEvent(UiElement element);
}
