/*
 * Shows a static help page: a UiScene loaded from its layout file, a full-screen background sprite
 * taken from the main-screen resources, and a looping effect animation drawn between the two. The
 * scene reports element events back through onEvent. The "back" element hands control to the
 * owning MainMenuScreen.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.my.game.zuma.GameRoot;
import com.my.game.zuma.effect.EffectPlayer;
import com.my.ui.core.tool.CameraProvider;
import com.my.ui.core.tool.ResourceManager;
import com.my.ui.core.tool.UiCallback;
import com.my.ui.core.tool.UiElement;
import com.my.ui.core.tool.UiEventListener;
import com.my.ui.core.tool.UiScene;

public final class HelpScreen
  implements Screen, UiEventListener
{
  MainMenuScreen parent;
  UiScene layout;
  private UiElement background;
  private EffectPlayer effects;
  
  public HelpScreen(MainMenuScreen parent, ResourceManager uiResources, ResourceManager effectResources)
  {
    Camera camera = CameraProvider.instance().getCamera();
    this.layout = new UiScene("data/screen/lt/help_screen.lt", camera, uiResources);
    this.layout.load();
    this.parent = parent;
    this.layout.setListener(this);
    this.background = new UiElement(uiResources.find("MainScreen", "background"));
    this.background.setPosition(0.0F, 0.0F);
    // The effect resources are registered through static EffectPlayer.load calls before the
    // instance that draws them is created.
    EffectPlayer.load(effectResources.getAnimation("BFireAnimation"));
    EffectPlayer.load(effectResources);
    this.effects = new EffectPlayer();
    this.effects.setPoints(new float[] { 400.0F, 768.0F, 90.0F });
  }
  
  @Override
  public final void render(float deltaTime)
  {
    this.layout.advance(deltaTime);
    // Draw order sets the layering: the background goes down first, then the effect, then the
    // layout's items on top.
    this.background.draw(this.layout.getBatch());
    // advance returns true once the animation has run out, and resetting it then makes the effect
    // loop for as long as the screen renders.
    if (this.effects.advance(deltaTime)) {
      this.effects.reset();
    }
    this.effects.draw(this.layout.getBatch());
    this.layout.layoutItems();
    this.layout.endFrame();
  }
  
  @Override
  public final void show()
  {
    this.layout.activate();
    // The ads hook may be absent, so it is checked for null before the ads are refreshed.
    if (GameRoot.ads != null) {
      GameRoot.ads.refreshAds();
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
    if (element.getName().equals("back"))
    {
      // The switch to the menu is not made here. It is deferred to the layout's close callback,
      // which calls parent.showMenu when it fires, while the click sound plays at once.
      this.layout.setOnClose(new UiCallback()
      {
        @Override
        public final void onFinish(int value)
        {
          HelpScreen.this.parent.showMenu();
        }
      });
      GameRoot.effectPlayer.playSound(18);
    }
  }
}
