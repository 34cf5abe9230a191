/*
 * Memoizes objects by owner and name in one static map and builds each one the first time it is
 * asked for.
 */
package com.my.ui.core.tool;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Sprites and frame arrays the ResourceManagers hand out, kept per manager and name; cleared when a
 * loader is disposed so nothing outlives its textures.
 */
public final class AssetCache {
	private static final Map<String, Object> entries = new HashMap<String, Object>();

	private AssetCache() {
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String key, Supplier<T> make) {
		// The key joins the owner's identity hash and the name, so different managers can use the
		// same name.
		return (T) entries.computeIfAbsent(System.identityHashCode(owner) + "/" + key, k -> make.get());
	}

	/**
	 * Drops every owner's entries at once.
	 */
	public static void clear() {
		entries.clear();
	}
}
