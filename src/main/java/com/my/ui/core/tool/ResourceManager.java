/*
 * Queues every named atlas and font on an AssetManager at construction. Callers then drive loading
 * with update() each frame, reading getProgress() for a bar, or block with finishLoading(). Every
 * getter goes through manager.get, which throws while the asset is not loaded. Sprites and frame
 * arrays are requested through AssetCache under a string key; fonts come straight from the
 * manager.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Wraps an AssetManager: art groups are TextureAtlases data/art/GROUP.atlas, fonts are TrueType
 * files data/font/NAME.ttf made into BitmapFonts. Both are queued here and loaded by update() or
 * finishLoading().
 */
public final class ResourceManager {
	private static final int FONT_SIZE = 18;
	private final AssetManager manager = new AssetManager();
	private final String[] groups;

	public ResourceManager(String[] groups, String[] fonts) {
		InternalFileHandleResolver resolver = new InternalFileHandleResolver();
		// Both loaders must be registered before any load call. The .ttf suffix routes BitmapFont
		// requests to FreetypeFontLoader, which needs a FreeTypeFontGenerator for the same file.
		manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
		manager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
		this.groups = groups;
		for (String group : groups) {
			manager.load(atlasPath(group), TextureAtlas.class);
		}
		for (String font : fonts) {
			FreeTypeFontLoaderParameter parameter = new FreeTypeFontLoaderParameter();
			parameter.fontFileName = fontPath(font);
			// All fonts share size 18. The asset key is the path alone, so one file yields one
			// font.
			parameter.fontParameters.size = FONT_SIZE;
			manager.load(fontPath(font), BitmapFont.class, parameter);
		}
	}

	private static String atlasPath(String group) {
		return "data/art/" + group + ".atlas";
	}

	private static String fontPath(String name) {
		return "data/font/" + name + ".ttf";
	}

	public float getProgress() {
		return manager.getProgress();
	}

	public boolean update() {
		return manager.update();
	}

	public void finishLoading() {
		manager.finishLoading();
	}

	/**
	 * Disposes every loaded atlas and font, so sprites and fonts handed out earlier must not be
	 * drawn afterwards.
	 */
	public void dispose() {
		manager.dispose();
	}

	public Sprite find(String group, String name) {
		// Keyed by group/name. The builder throws GdxRuntimeException naming the pair when the
		// atlas lacks that region. manager.get throws before that if the group was not passed to
		// the constructor or is still loading.
		return AssetCache.get(this, group + "/" + name, () -> {
			AtlasRegion region = manager.get(atlasPath(group), TextureAtlas.class).findRegion(name);
			if (region == null) {
				throw new GdxRuntimeException("No art " + group + "/" + name);
			}
			return new Sprite(region);
		});
	}

	public TextureRegion getRegion(String group, String name) {
		return find(group, name);
	}

	/** The frames named so, in their index order, from the first group that has them. */
	public Sprite[] getSprites(String name) {
		// The frames: prefix keeps these keys apart from find's group/name keys. Groups are
		// searched in constructor order and the first group with any match wins, so a same-named
		// sequence in a later group is never used. No match anywhere throws.
		return AssetCache.get(this, "frames:" + name, () -> {
			for (String group : groups) {
				Array<AtlasRegion> regions = manager.get(atlasPath(group), TextureAtlas.class).findRegions(name);
				if (regions.size > 0) {
					Sprite[] frames = new Sprite[regions.size];
					for (int i = 0; i < frames.length; i++) {
						frames[i] = new Sprite(regions.get(i));
					}
					return frames;
				}
			}
			throw new GdxRuntimeException("No frames " + name);
		});
	}

	public Sprite[] getAnimation(String name) {
		return getSprites(name);
	}

	public BitmapFont getBitmapFont(String name) {
		return manager.get(fontPath(name), BitmapFont.class);
	}

	public BitmapFont getNumberFont(String name) {
		return getBitmapFont(name);
	}

	public BitmapFont getFontData(String name) {
		return getBitmapFont(name);
	}

	/** A new SpriteFont each call, so callers can place several from one font. */
	public SpriteFont getFont(String name) {
		// The BitmapFont itself is shared with every caller of that name. Only the position, text
		// and label belong to each SpriteFont.
		return new SpriteFont(getBitmapFont(name));
	}

	public SpriteFont getSpriteFont(String name) {
		return getFont(name);
	}
}
