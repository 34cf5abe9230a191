/*
 * Builds and runs the level-select screen: 11 pages of rows x columns LevelButtons held in an
 * ItemGrid, with a looping background effect behind them. buildItems must run before the first
 * render or show, since both use the grid it creates. Touch input goes from this screen to the
 * grid, whose listener either opens a level through MainMenuScreen.enterLevel or returns to the
 * menu. Lock state is recomputed from SaveData for the current mode when the grid is built and
 * again on each show, so scores saved during play appear on return.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.my.game.zuma.GameRoot;
import com.my.game.zuma.effect.EffectPlayer;
import com.my.ui.core.tool.GridItem;
import com.my.ui.core.tool.GridListener;
import com.my.ui.core.tool.ItemGrid;
import com.my.ui.core.tool.ResourceManager;
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.UiElement;
import com.my.ui.core.tool.UiEventListener;
import com.my.ui.core.tool.UiScene;

import java.util.ArrayList;

public final class LevelScreen
  implements InputProcessor, Screen, UiEventListener
{
  private String mode;
  private UiScene layout;
  private ItemGrid levelGrid;
  private BitmapFont finishFont;
  private ResourceManager resources;
  private MainMenuScreen parent;
  private OrthographicCamera camera;
  /**
   * rows and columns set the size of the block on each page, while the page count of 11 is written
   * as a literal throughout.
   */
  private int rows = 3;
  private int columns = 3;
  private int screenWidth = 800;
  private int screenHeight = 480;
  private Sprite levelSprite1;
  private Sprite levelSprite2;
  private Sprite starSprite1;
  private Sprite starSprite2;
  private int marginY = 35;
  private int marginX = 35;
  private ArrayList<Sprite> mapSprites = new ArrayList<Sprite>();
  float timer = 0.0F;
  float alphaLevel = 0.8F;
  boolean unlockFlag = false;
  Vector3 touchPoint = new Vector3();
  private EffectPlayer effects;
  
  public LevelScreen(MainMenuScreen parent, ResourceManager resources, String mode, ResourceManager effectResources)
  {
    this.parent = parent;
    this.resources = resources;
    this.mode = mode;
    // A private 800x480 camera centred on (400, 240) maps one world unit to one pixel of the page
    // layout.
    this.camera = new OrthographicCamera(800.0F, 480.0F);
    this.camera.position.set(400.0F, 240.0F, 0.0F);
    this.camera.update();
    this.layout = new UiScene("data/screen/lt/level_screen.lt", this.camera, this.resources);
    this.layout.load();
    this.layout.setListener(this);
    // The layout takes input first, and show later replaces it with this screen.
    Gdx.input.setInputProcessor(this.layout);
    EffectPlayer.load(effectResources.getAnimation("BGAnimation"));
    EffectPlayer.load(effectResources);
    this.effects = new EffectPlayer();
    this.effects.setPoints(new float[] { 400.0F, 768.0F, 90.0F });
  }
  
  public final void buildItems()
  {
    // onSelect passes the chosen button's 1-based index along with the mode, and onBack returns to
    // the menu. Both play sound 18.
    this.levelGrid = new ItemGrid(11, this.rows, this.columns, new GridListener()
    {
      @Override
      public final void onSelect(GridItem item)
      {
        LevelButton button = (LevelButton)item;
        LevelScreen.this.parent.enterLevel(LevelScreen.this.mode, button.getIndex());
        GameRoot.effectPlayer.playSound(18);
      }
      
      @Override
      public final void onBack()
      {
        LevelScreen.this.parent.showMenu();
        GameRoot.effectPlayer.playSound(18);
      }
    });
    this.finishFont = this.resources.getBitmapFont("FinishFont");
    Sprite star1 = this.resources.find("stage", "star1");
    Sprite star2 = this.resources.find("stage", "star2");
    Sprite level1 = this.resources.find("LevelScreen", "level1");
    Sprite level2 = this.resources.find("LevelScreen", "level2");
    // Loads 99 thumbnails (3 x 11 x 3), from map1 to map99, one for each level in level order.
    for (int index = 0; index < this.rows * 11 * this.columns; index++) {
      this.mapSprites.add(this.resources.find("SmallmapScreen", "map" + (index + 1)));
    }
    this.levelGrid.setBackground(this.resources.find("LevelScreen", "background"));
    // Only the "story" mode gets the title sprite; any other mode string gets title1.
    if (this.mode.equals("story")) {
      this.levelGrid.setTitle(this.resources.find("LevelScreen", "title"));
    } else {
      this.levelGrid.setTitle(this.resources.find("LevelScreen", "title1"));
    }
    this.levelGrid.setBlackBackground(this.resources.find("LevelScreen", "blackbg"));
    this.levelGrid.setStageBacks(this.resources.find("stage", "back1"), this.resources.find("stage", "back2"));
    this.levelGrid.setPageSprites(this.resources.find("LevelScreen", "page2"), this.resources.find("LevelScreen", "page1"));
    this.levelGrid.setNumberFont(this.resources.getNumberFont("LevelNumber"));
    float width = level2.getRegionWidth();
    float height = level2.getRegionHeight();
    this.levelSprite1 = new Sprite();
    this.levelSprite1.setRegion(level1);
    this.levelSprite1.setSize(level1.getRegionWidth(), level1.getRegionHeight());
    this.levelSprite2 = new Sprite();
    this.levelSprite2.setRegion(level2);
    this.levelSprite2.setSize(width, height);
    this.starSprite1 = new Sprite(star1);
    this.starSprite1.setRegion(star1);
    this.starSprite2 = new Sprite(star2);
    this.starSprite2.setRegion(star2);
    // Centre a rows x columns block of buttons on each 800x480 page.
    int offsetX = (this.screenWidth - level2.getRegionWidth() * 3 - this.marginX * 2) / 2;
    // Both offsets use the literal 3 rather than rows and columns. For a 200x120 button, offsetX
    // above is (800 - 600 - 70) / 2 = 65, and offsetY here is (480 - 360 - 70) / 2 = 25.
    int offsetY = (this.screenHeight - level2.getRegionHeight() * 3 - this.marginY * 2) / 2;
    // Numbers run page by page, then by row, then by column. So page 1, row 2, column 0 is level 9
    // + 6 + 1 = 16.
    int number = 1;
    for (int page = 0; page < 11; page++)
    {
      for (int row = 0; row < this.rows; row++)
      {
        int column = 0;
        while (column < this.columns)
        {
          LevelButton button = new LevelButton(this.levelSprite2, this.levelSprite1, this.starSprite1, this.mapSprites.get(number - 1), this.starSprite2, number, this.mode);
          // x shifts by a full 800-pixel screen width per page, so the pages sit side by side. y
          // counts rows down from the top, so for a 120-high button with offsetY 25, row 0 has its
          // bottom at 480 - 120 - 25 = 335.
          button.setPosition(level2.getRegionWidth() * column + this.marginX * column + offsetX + this.screenWidth * page, this.screenHeight - (row + 1) * level2.getRegionHeight() - this.marginY * row - offsetY);
          this.levelGrid.addItem(button, page, row, column, this.marginY, this.marginX);
          column++;
          number++;
        }
      }
    }
    refreshLocks();
  }
  
  // A level counts as unlocked once a non-negative score is saved for it.
  private void refreshLocks()
  {
    // Scores are read for the current mode. If the array is shorter than the number of levels, the
    // trailing levels stay locked instead of being read past its end.
    int[] scores = SaveData.getInstance().getStars(this.mode);
    ArrayList<GridItem> items = this.levelGrid.getItems();
    int number = 1;
    for (int page = 0; page < 11; page++)
    {
      for (int row = 0; row < this.rows; row++)
      {
        for (int column = 0; column < this.columns; column++)
        {
          boolean unlocked = number - 1 < scores.length && scores[number - 1] >= 0;
          // Items are indexed by number - 1, so this expects getItems to list the buttons in the
          // order buildItems added them.
          items.get(number - 1).unlocked = unlocked;
          number++;
        }
      }
    }
  }
  
  @Override
  public final void render(float deltaTime)
  {
    // The grid and the layout are updated before the batch begins. The effect and the grid are
    // then drawn inside a single begin/end pair.
    this.levelGrid.update(deltaTime);
    this.layout.update(deltaTime);
    this.layout.getBatch().begin();
    if (this.effects.advance(deltaTime)) {
      this.effects.reset();
    }
    this.effects.draw(this.layout.getBatch());
    // The batch colour comes from the grid's style, so that colour applies to everything the grid
    // draws.
    this.layout.getBatch().setColor(this.levelGrid.style.color);
    this.levelGrid.draw(this.layout.getBatch());
    this.layout.getBatch().end();
  }
  
  @Override
  public final void show()
  {
    // From here on, touches come to this screen, which forwards them to the grid.
    Gdx.input.setInputProcessor(this);
    refreshLocks();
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
  public final boolean keyDown(int keycode)
  {
    return false;
  }
  
  @Override
  public final boolean keyUp(int keycode)
  {
    return false;
  }
  
  @Override
  public final boolean keyTyped(char character)
  {
    return false;
  }
  
  @Override
  public final boolean touchDown(int x, int y, int pointer, int button)
  {
    // touchDown and touchDragged return false and touchUp returns true, so only the release is
    // reported to the input system as handled.
    this.levelGrid.touchDown(x, y, pointer, button);
    return false;
  }
  
  @Override
  public final boolean touchUp(int x, int y, int pointer, int button)
  {
    this.levelGrid.touchUp(x, y, pointer, button);
    return true;
  }
  
  @Override
  public final boolean touchDragged(int x, int y, int pointer)
  {
    this.levelGrid.touchDragged(x, y, pointer);
    return false;
  }
  
  @Override
  public final boolean mouseMoved(int x, int y)
  {
    return false;
  }
  
  @Override
  public final boolean scrolled(float amountX, float amountY)
  {
    return false;
  }
  
  @Override
  public final void resize(int width, int height) {}
  
  @Override
  public final void dispose() {}
  
  @Override
  public final void onEvent(UiElement element) {}
}
