/*
 * Shows the game-over panel. It is a UiScene whose group-2 elements slide in from their hidden
 * position each time the screen is shown. Its buttons send the player back to the menu or restart
 * the level through GameEngine. It also counts how often it has been shown and uses that count to
 * cycle the ad banner.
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
import com.my.ui.core.tool.UiElement;
import com.my.ui.core.tool.UiEventListener;
import com.my.ui.core.tool.UiScene;

import java.util.ArrayList;

public final class OverScreen
  implements Screen, UiEventListener
{
  UiScene layout;
  private GameEngine game;
  /**
   * Length in seconds of each element's slide-in tween.
   */
  private float tweenDuration = 0.4F;
  int frameCount = 0;
  
  public OverScreen(GameEngine game, ResourceManager resources)
  {
    this.game = game;
    Camera camera = CameraProvider.instance().getCamera();
    this.layout = new UiScene("data/screen/lt/over_screen.lt", camera, resources);
    this.layout.load();
    this.layout.setListener(this);
  }
  
  @Override
  public final void render(float deltaTime)
  {
    this.layout.update(deltaTime);
  }
  
  @Override
  public final void show()
  {
    Gdx.input.setInputProcessor(this.layout);
    // frameCount counts shows, not frames. When it reaches FrameIntervals.overInterval, the banner
    // is hidden and the count restarts. The banner is then shown again on every visit.
    this.frameCount += 1;
    if (this.frameCount >= FrameIntervals.overInterval)
    {
      if (GameRoot.ads != null) {
        GameRoot.ads.hideBanner();
      }
      this.frameCount = 0;
    }
    if (GameRoot.ads != null) {
      GameRoot.ads.showBanner();
    }
    ArrayList<UiElement> elements = this.layout.findElements(2);
    Timeline timeline = Timeline.createParallel();
    for (UiElement element : elements)
    {
      // Each element is first placed at its hidden Y. It is then tweened to its show position with
      // Circ.IN easing, in parallel with the other elements.
      timeline.push(Tween.to(element, UiElement.POSITION, this.tweenDuration).target(element.getShowX(), element.getShowY()).ease(Circ.IN));
      element.setY(element.getHideY());
    }
    this.layout.getTweenManager().add(timeline);
    // Input goes back to the layout once the intro tween has completed.
    timeline.setCallback(new TweenCallback()
    {
      @Override
      public final void onEvent(int type, BaseTween<?> source)
      {
        if (type == TweenCallback.COMPLETE) {
          Gdx.input.setInputProcessor(OverScreen.this.layout);
        }
      }
    });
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
    if (element.getName().equals("back"))
    {
      this.game.backToMenu();
      GameRoot.effectPlayer.playSound(18);
    }
    else if (element.getName().equals("restart1"))
    {
      // A restart also clears GameStats' scores and counters, so the new run starts from zero.
      this.game.restart();
      GameStats.resetScores();
      GameStats.resetCounters();
      GameRoot.effectPlayer.playSound(18);
    }
    else if (element.getName().equals("next1"))
    {
      // Here next1 only plays the click sound.
      GameRoot.effectPlayer.playSound(18);
    }
  }
}
