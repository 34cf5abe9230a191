/*
 * The calls ItemGrid makes when a touch is released.
 */
package com.my.ui.core.tool;

/** Told of a tap on an unlocked item of an ItemGrid, and of its back button. */
public interface GridListener {
	void onSelect(GridItem item);

	void onBack();
}
