/*
 * Runs the pause menu over the game: a UiScene with resume, restart and menu buttons plus music
 * and sound toggles. On show it syncs the toggles with SaveData, tweens the group-2 elements and
 * cycles the ad banner. Its events forward actions to the GameEngine given through setGame, which
 * must be called before any button is used. Restart and menu first run an exit tween with input
 * switched off.
 */
package com.my.game.zuma.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Circ;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.my.game.zuma.FrameIntervals;
import com.my.game.zuma.GameRoot;
import com.my.game.zuma.engine.GameEngine;
import com.my.game.zuma.stats.GameStats;
import com.my.ui.core.tool.CameraProvider;
import com.my.ui.core.tool.ResourceManager;
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.UiElement;
import com.my.ui.core.tool.UiEventListener;
import com.my.ui.core.tool.UiScene;

import java.util.ArrayList;

public final class PauseScreen
  implements Screen, UiEventListener
{
  UiScene layout;
  private GameEngine game;
  float fadeSpeed = 0.4F;
  int actionCount = 0;
  int frameCount = 0;
  /**
   * The shared camera is read from CameraProvider during field initialisation, before the
   * constructor body builds the scene with it.
   */
  private Camera camera = CameraProvider.instance().getCamera();
  
  public PauseScreen(ResourceManager resources)
  {
    this.layout = new UiScene("data/screen/lt/pause_screen.lt", this.camera, resources);
    this.layout.load();
    this.layout.setListener(this);
  }
  
  public final void setGame(GameEngine game)
  {
    this.game = game;
  }
  
  @Override
  public final void render(float deltaTime)
  {
    this.layout.update(deltaTime);
  }
  
  private void playExitAnimation()
  {
    // Input is cleared so that no button can be pressed while the exit tween plays.
    Gdx.input.setInputProcessor(null);
    Timeline timeline = Timeline.createSequence();
    timeline.beginParallel();
    for (UiElement element : this.layout.findElements(2))
    {
      // Each group-2 element's tween values are driven toward its current x and alpha over
      // fadeSpeed seconds, all in parallel inside the sequence.
      timeline.push(Tween.to(element.getTweenValues(), UiElement.POSITION, this.fadeSpeed).target(element.getX(), element.getAlpha()).ease(Circ.IN));
    }
    Gdx.input.setInputProcessor(null);
    this.layout.getTweenManager().add(timeline);
    timeline.setCallback(new TweenCallback()
    {
      @Override
      public final void onEvent(int type, BaseTween<?> source) {}
    });
  }
  
  @Override
  public final void show()
  {
    UiElement music = this.layout.findElement("music");
    // Each toggle is reset, then switched on or off to match the saved setting, so the panel
    // reflects the current preferences every time it opens.
    music.reset();
    if ((SaveData.getInstance().musicOn) && (music != null)) {
      music.setOn();
    } else if (music != null) {
      music.setOff();
    }
    UiElement sound = this.layout.findElement("sound");
    sound.reset();
    if ((SaveData.getInstance().soundOn) && (sound != null)) {
      sound.setOn();
    } else if (sound != null) {
      sound.setOff();
    }
    ArrayList<UiElement> elements = this.layout.findElements(2);
    Timeline timeline = Timeline.createParallel();
    for (UiElement element : elements)
    {
      timeline.push(Tween.to(element, UiElement.POSITION, this.fadeSpeed).target(element.getX(), element.getY()).ease(Circ.IN));
      element.setAlpha(element.getAlpha());
    }
    this.layout.getTweenManager().add(timeline);
    // Input goes back to the layout once the intro tween has completed.
    timeline.setCallback(new TweenCallback()
    {
      @Override
      public final void onEvent(int type, BaseTween<?> source)
      {
        if (type == TweenCallback.COMPLETE) {
          Gdx.input.setInputProcessor(PauseScreen.this.layout);
        }
      }
    });
    // Counts shows. Every FrameIntervals.pauseInterval visits, the banner is hidden once before it
    // is shown again.
    this.frameCount += 1;
    if (this.frameCount >= FrameIntervals.pauseInterval)
    {
      if (GameRoot.ads != null) {
        GameRoot.ads.hideBanner();
      }
      this.frameCount = 0;
    }
    // Input is handed to the layout at once, without waiting for the tween's completion callback.
    Gdx.input.setInputProcessor(this.layout);
    if (GameRoot.ads != null) {
      GameRoot.ads.showBanner();
    }
  }
  
  @Override
  public final void hide() {}
  
  @Override
  public final void pause() {}
  
  @Override
  public final void resume() {}
  
  @Override
  public final void resize(int width, int height) {}
  
  @Override
  public final void dispose() {}
  
  @Override
  public final void onEvent(UiElement element)
  {
    if (element.getName().equals("resume"))
    {
      // Resume returns straight to the game, without the exit tween.
      this.game.resume();
      GameRoot.effectPlayer.playSound(18);
    }
    else if (element.getName().equals("restart"))
    {
      playExitAnimation();
      this.actionCount = 0;
      this.game.restart();
      GameStats.resetScores();
      GameStats.resetCounters();
      GameRoot.effectPlayer.playSound(18);
    }
    else if (element.getName().equals("menu"))
    {
      playExitAnimation();
      this.actionCount = 0;
      this.game.backToMenu();
      GameRoot.effectPlayer.playSound(18);
    }
    else if (element.getName().equals("music"))
    {
      UiElement music = this.layout.findElement("music");
      // The toggle's state after the click is what gets saved, and turning music off also stops
      // any music that is playing.
      SaveData.getInstance().setMusicOn(music.isOn());
      if (!music.isOn()) {
        GameRoot.effectPlayer.stopMusic();
      }
      GameRoot.effectPlayer.playSound(18);
    }
    else if (element.getName().equals("sound"))
    {
      UiElement sound = this.layout.findElement("sound");
      // The sound toggle only saves its flag; nothing is stopped here.
      SaveData.getInstance().setSoundOn(sound.isOn());
      GameRoot.effectPlayer.playSound(18);
    }
  }
}
