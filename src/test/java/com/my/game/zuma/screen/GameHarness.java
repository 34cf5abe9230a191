/*
 * Runs GameRoot in screen tests without a display. boot installs a headless application once per
 * JVM and, for each test class, replaces GL, graphics, input and audio with Mockito mocks.
 * clearSave wipes stored progress before each test. Tests call start(), then drive frames() and
 * tap() against whatever input processor the game last set, and read private state through
 * field(). Every render advances exactly 0.05 s, so tween and scroll timing is repeatable.
 */
package com.my.game.zuma.screen;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.my.game.zuma.GameRoot;
import com.my.game.zuma.stub.LogAdService;
import com.my.game.zuma.stub.StubPlatformService;
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.UiElement;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Runs GameRoot headless, a frame of 0.05 s per render, in an 800x480 view, with a GL20 mock that
 * reports shaders compiled; sounds are mocks kept by their number.
 */
public abstract class GameHarness {
	static final Map<String, Sound> sounds = new HashMap<String, Sound>();
	private static InputProcessor processor;
	GameRoot root;

	@BeforeClass
	public static void boot() {
		// Gdx.app is static, so later test classes reuse the application created by the first.
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.preferencesDirectory = ".zuma-test-prefs";
			new HeadlessApplication(new ApplicationAdapter() {
			}, config);
		}
		// Shader and program status queries answer 1 for compile and link status, so shader setup
		// succeeds, and 0 for any other status.
		Gdx.gl = Gdx.gl20 = mock(GL20.class, invocation -> {
			String name = invocation.getMethod().getName();
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int parameter = invocation.getArgument(1);
				boolean ok = parameter == GL20.GL_COMPILE_STATUS || parameter == GL20.GL_LINK_STATUS;
				((IntBuffer) invocation.getArgument(2)).put(0, ok ? 1 : 0);
				return null;
			}
			// Create and gen calls return handle 1 so the new objects look valid. Every other call
			// gives Mockito's default of 0, false or null.
			return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : RETURNS_DEFAULTS.answer(invocation);
		});
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(800);
		when(graphics.getHeight()).thenReturn(480);
		when(graphics.getDeltaTime()).thenReturn(0.05f);
		Gdx.graphics = graphics;
		Input input = mock(Input.class);
		// The input mock remembers the last processor set and returns it, so events reach whatever
		// screen currently holds input.
		doAnswer(call -> processor = call.getArgument(0)).when(input).setInputProcessor(any());
		when(input.getInputProcessor()).thenAnswer(call -> processor);
		Gdx.input = input;
		Audio audio = mock(Audio.class);
		// The map is static, so entries persist across tests, and loading a sound of the same name
		// again replaces the earlier mock.
		when(audio.newSound(any())).thenAnswer(call -> {
			Sound sound = mock(Sound.class);
			sounds.put(((FileHandle) call.getArgument(0)).nameWithoutExtension(), sound);
			return sound;
		});
		when(audio.newMusic(any())).thenAnswer(call -> mock(Music.class));
		Gdx.audio = audio;
	}

	@Before
	public void clearSave() {
		// The store is cleared and flushed before SaveData.load() drops the singleton. This way no
		// parsed arrays survive from an earlier test.
		Gdx.app.getPreferences("zuma").clear();
		Gdx.app.getPreferences("zuma").flush();
		SaveData.load();
	}

	/** Starts the program, as its launcher does, and lets the menu's show tween end. */
	void start() {
		root = new GameRoot(new LogAdService(), new StubPlatformService());
		root.create();
		// 20 frames at 0.05 s make one second, longer than UiScene's 0.4 s tweens.
		frames(20);
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			root.render();
		}
	}

	/** A touch and release at this point of the 800x480 world seen by an unmoved camera. */
	static void tap(float x, float y) {
		InputProcessor target = Gdx.input.getInputProcessor();
		// Screen y grows downward from the top of the 480-high view and world y grows upward, so
		// world y 100 becomes screen y 380. Down and up at one point with no drag make a click or
		// tap.
		target.touchDown((int) x, (int) (480 - y), 0, 0);
		target.touchUp((int) x, (int) (480 - y), 0, 0);
	}

	static void tap(UiElement element) {
		// Aims at the element's horizontal middle, 10 above its bottom edge, which is inside any
		// element at least 10 high.
		tap(element.getX() + element.getWidth() / 2f, element.getY() + 10f);
	}

	MainMenuScreen menu() {
		return ((MainScreen) root.getScreen()).controller;
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
}
