/*
 * Shows the level-complete panel: seven labelled number fonts for best score, max combo, max
 * chain, gaps, score, coins and bonus, drawn over a UiScene. The caller sets the level id and the
 * 1-based stage index before showing it. show then reads the run's stats from GameStats and
 * credits coins to SaveData. When the run beats the saved best, show stores the new score and
 * unlocks the next stage. The buttons return to the menu, restart the level, or advance to the
 * next one through GameEngine.
 */
package com.my.game.zuma.screen;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.my.game.zuma.FrameIntervals;
import com.my.game.zuma.GameRoot;
import com.my.game.zuma.engine.GameEngine;
import com.my.game.zuma.stats.GameStats;
import com.my.ui.core.tool.CameraProvider;
import com.my.ui.core.tool.ResourceManager;
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.SpriteFont;
import com.my.ui.core.tool.UiElement;
import com.my.ui.core.tool.UiEventListener;
import com.my.ui.core.tool.UiScene;

public final class PassScreen
  implements Screen, UiEventListener
{
  private SpriteBatch batch;
  private Camera camera;
  private UiScene layout;
  private GameEngine game;
  private String levelId;
  private int stageIndex;
  private TweenManager tweenManager;
  private SpriteFont bestFont;
  private SpriteFont comboFont;
  private SpriteFont chainFont;
  private SpriteFont gapFont;
  private SpriteFont scoreFont;
  private SpriteFont coinFont;
  private SpriteFont bonusFont;
  private UiElement textElement;
  private float elapsed = 0.0F;
  private int resetCounter = 0;
  private float fadeSpeed = 0.4F;
  int frameCount = 0;
  
  public PassScreen(GameEngine gameEngine, ResourceManager resourceManager)
  {
    this.game = gameEngine;
    this.batch = new SpriteBatch();
    this.camera = CameraProvider.instance().getCamera();
    this.layout = new UiScene("data/screen/lt/pass_screen.lt", this.camera, resourceManager);
    this.layout.load();
    this.layout.setListener(this);
    this.tweenManager = new TweenManager();
    this.textElement = this.layout.findElement("text");
    // Every row is built the same way: a font from the "OverGold" set is cleared, given a
    // left-to-right label sprite from the PauseScreen atlas, and placed at x 250. The rows start
    // at y 330 and step down 30 pixels each, ending at 150 for the bonus row.
    this.bestFont = resourceManager.getSpriteFont("OverGold");
    this.bestFont.clear();
    this.bestFont.setAlign(SpriteFont.FontShowType.LEFT_RIGHT);
    this.bestFont.setText(resourceManager.find("PauseScreen", "best"), SpriteFont.FontShowType.LEFT_RIGHT);
    this.bestFont.setPosition(250.0F, 350.0F - 20.0F);
    this.comboFont = resourceManager.getSpriteFont("OverGold");
    this.comboFont.clear();
    this.comboFont.setAlign(SpriteFont.FontShowType.LEFT_RIGHT);
    this.comboFont.setText(resourceManager.find("PauseScreen", "combo"), SpriteFont.FontShowType.LEFT_RIGHT);
    this.comboFont.setPosition(250.0F, 320.0F - 20.0F);
    this.chainFont = resourceManager.getSpriteFont("OverGold");
    this.chainFont.clear();
    this.chainFont.setAlign(SpriteFont.FontShowType.LEFT_RIGHT);
    this.chainFont.setText(resourceManager.find("PauseScreen", "chain"), SpriteFont.FontShowType.LEFT_RIGHT);
    this.chainFont.setPosition(250.0F, 290.0F - 20.0F);
    this.gapFont = resourceManager.getSpriteFont("OverGold");
    this.gapFont.clear();
    this.gapFont.setAlign(SpriteFont.FontShowType.LEFT_RIGHT);
    this.gapFont.setText(resourceManager.find("PauseScreen", "gap"), SpriteFont.FontShowType.LEFT_RIGHT);
    this.gapFont.setPosition(250.0F, 260.0F - 20.0F);
    this.scoreFont = resourceManager.getSpriteFont("OverGold");
    this.scoreFont.clear();
    this.scoreFont.setAlign(SpriteFont.FontShowType.LEFT_RIGHT);
    this.scoreFont.setText(resourceManager.find("PauseScreen", "score"), SpriteFont.FontShowType.LEFT_RIGHT);
    this.scoreFont.setPosition(250.0F, 230.0F - 20.0F);
    this.coinFont = resourceManager.getSpriteFont("OverGold");
    this.coinFont.clear();
    this.coinFont.setAlign(SpriteFont.FontShowType.LEFT_RIGHT);
    this.coinFont.setText(resourceManager.find("PauseScreen", "coin"), SpriteFont.FontShowType.LEFT_RIGHT);
    this.coinFont.setPosition(250.0F, 200.0F - 20.0F);
    this.bonusFont = resourceManager.getSpriteFont("OverGold");
    this.bonusFont.clear();
    this.bonusFont.setAlign(SpriteFont.FontShowType.LEFT_RIGHT);
    this.bonusFont.setText(resourceManager.find("PauseScreen", "bonus"), SpriteFont.FontShowType.LEFT_RIGHT);
    this.bonusFont.setPosition(250.0F, 170.0F - 20.0F);
  }
  
  @Override
  public final void render(float deltaTime)
  {
    this.layout.advance(deltaTime);
    // The fonts are drawn after the layout items and before endFrame, so the numbers sit on top of
    // the panel.
    this.layout.layoutItems();
    this.bestFont.draw(this.layout.getBatch());
    this.comboFont.draw(this.layout.getBatch());
    this.chainFont.draw(this.layout.getBatch());
    this.gapFont.draw(this.layout.getBatch());
    this.elapsed += deltaTime;
    this.scoreFont.draw(this.layout.getBatch());
    this.coinFont.draw(this.layout.getBatch());
    this.bonusFont.draw(this.layout.getBatch());
    this.layout.endFrame();
  }
  
  /**
   * Must be set before show, which uses it as the SaveData key for the saved scores.
   */
  public final void setLevelId(String levelName)
  {
    this.levelId = levelName;
  }
  
  /**
   * A 1-based stage number. show reads the saved score at stageIndex - 1, so a value of 0 would
   * index out of range.
   */
  public final void setStageIndex(int stageNumber)
  {
    this.stageIndex = stageNumber;
  }
  
  @Override
  public final void show()
  {
    Gdx.input.setInputProcessor(this.layout);
    // Counts shows. Every FrameIntervals.passInterval visits, the banner is hidden once before it
    // is shown again.
    this.frameCount += 1;
    if (this.frameCount >= FrameIntervals.passInterval)
    {
      if (GameRoot.ads != null) {
        GameRoot.ads.hideBanner();
      }
      this.frameCount = 0;
    }
    if (GameRoot.ads != null) {
      GameRoot.ads.showBanner();
    }
    this.resetCounter = 0;
    SaveData.getInstance();
    int best = SaveData.getInstance().getStars(this.levelId)[(this.stageIndex - 1)];
    int score = GameStats.getScore();
    // Bonus coins are the score divided by 100 with integer division, so 12345 gives 123. That
    // bonus plus the coins collected is added to the saved total on every show.
    int bonus = GameStats.getScore() / 100;
    SaveData.getInstance().addCoins(bonus + GameStats.getCoins());
    this.bestFont.setValue(best);
    this.comboFont.setValue(GameStats.getMaxCombo());
    this.chainFont.setValue(GameStats.getMaxChain());
    this.gapFont.setValue(GameStats.getGaps());
    this.scoreFont.setValue(GameStats.getScore());
    this.coinFont.setValue(GameStats.getCoins());
    this.bonusFont.setValue(bonus);
    // Only a strictly higher score is saved. A tie leaves both the stored best and the next
    // stage's entry unchanged.
    if (score > best)
    {
      SaveData.getInstance().setStars(this.levelId, this.stageIndex - 1, score);
      // Because stageIndex is 1-based, the slot at stageIndex belongs to the next level. The cap
      // means level 99, the last of the 99 the level screen lays out, unlocks nothing further.
      if (this.stageIndex <= 99) {
        // Unlock the next level without wiping a score already saved for it.
        int[] scores = SaveData.getInstance().getStars(this.levelId);
        if (this.stageIndex >= scores.length || scores[this.stageIndex] < 0) {
          SaveData.getInstance().setStars(this.levelId, this.stageIndex, 0);
        }
      }
      // After a new best, the index moves on, so it now names the stage that was just unlocked.
      this.stageIndex += 1;
      this.bestFont.setValue(score);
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
      this.game.backToMenu();
      GameRoot.effectPlayer.playSound(18);
    }
    else if (element.getName().equals("restart1"))
    {
      this.game.restart();
      GameStats.resetScores();
      GameStats.resetCounters();
      GameRoot.effectPlayer.playSound(18);
    }
    else if (element.getName().equals("next1"))
    {
      // Unlike the over screen, next1 here advances through GameEngine.nextLevel.
      this.game.nextLevel();
      GameRoot.effectPlayer.playSound(18);
    }
  }
}
