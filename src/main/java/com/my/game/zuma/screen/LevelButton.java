/*
 * Represents one level cell in the level-select grid. It keeps its own copies of the back, frame,
 * map and star sprites and lays them all out relative to one corner. It draws either the locked
 * look, or the map plus a star rating. Lock state comes from the inherited unlocked flag, which
 * the grid's owner sets. The rating is read from SaveData on every draw, using the stage name and
 * the 1-based level number. Bounds and hit tests all use the back sprite.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.my.ui.core.tool.GridItem;
import com.my.ui.core.tool.SaveData;

public final class LevelButton
  extends GridItem
{
  private Sprite backSprite;
  private Sprite frameSprite;
  private Sprite lockSprite;
  public Sprite tierSprite1;
  public Sprite tierSprite2;
  public Sprite tierSprite3;
  public Sprite dimSprite1;
  public Sprite dimSprite2;
  public Sprite dimSprite3;
  private int unusedFlag = 0;
  private int level = 0;
  private String stageName;
  int starCount = 0;
  
  /**
   * Each passed sprite is copied so that every button can be positioned independently of the
   * shared source, and each size is reset to its texture region's pixel size. number is 1-based:
   * it becomes the grid index and later selects saved score number - 1.
   */
  public LevelButton(Sprite back, Sprite frame, Sprite star, Sprite map, Sprite dimStar, int number, String stageName)
  {
    this.backSprite = new Sprite(back);
    this.backSprite.setSize(back.getRegionWidth(), back.getRegionHeight());
    this.frameSprite = new Sprite(frame);
    this.frameSprite.setSize(frame.getRegionWidth(), frame.getRegionHeight());
    this.lockSprite = new Sprite(map);
    this.lockSprite.setSize(map.getRegionWidth(), map.getRegionHeight());
    this.tierSprite1 = new Sprite(star);
    this.tierSprite1.setSize(star.getRegionWidth(), star.getRegionHeight());
    this.tierSprite2 = new Sprite(star);
    this.tierSprite2.setSize(star.getRegionWidth(), star.getRegionHeight());
    this.tierSprite3 = new Sprite(star);
    this.tierSprite3.setSize(star.getRegionWidth(), star.getRegionHeight());
    this.dimSprite1 = new Sprite(dimStar);
    this.dimSprite1.setSize(dimStar.getRegionWidth(), dimStar.getRegionHeight());
    this.dimSprite2 = new Sprite(dimStar);
    this.dimSprite2.setSize(dimStar.getRegionWidth(), dimStar.getRegionHeight());
    this.dimSprite3 = new Sprite(dimStar);
    this.dimSprite3.setSize(dimStar.getRegionWidth(), dimStar.getRegionHeight());
    setIndex(number);
    this.level = number;
    this.stageName = stageName;
  }
  
  public final void setPosition(int x, int y)
  {
    this.backSprite.setPosition(x, y);
    // Centres the frame on the back sprite. For example, a 200x150 back with a 180x130 frame gives
    // an offset of (10, 10).
    int offsetX = (int)((this.backSprite.getWidth() - this.frameSprite.getWidth()) / 2.0F);
    int offsetY = (int)((this.backSprite.getHeight() - this.frameSprite.getHeight()) / 2.0F);
    this.frameSprite.setPosition(offsetX + x, offsetY + y);
    this.lockSprite.setPosition(x, y);
    // The three star slots sit 45 pixels apart and 8 pixels below the button's bottom edge. Bright
    // and dim sprites share the same slots, so either one can be drawn in each slot.
    this.tierSprite1.setPosition(x + 30, y - 8);
    this.tierSprite2.setPosition(x + 75, y - 8);
    this.tierSprite3.setPosition(x + 120, y - 8);
    this.dimSprite1.setPosition(x + 30, y - 8);
    this.dimSprite2.setPosition(x + 75, y - 8);
    this.dimSprite3.setPosition(x + 120, y - 8);
    // centerX and topY are inherited fields, kept in step with the back sprite here.
    this.centerX = (x + this.backSprite.getWidth() / 2.0F);
    this.topY = (y + this.backSprite.getHeight());
  }
  
  @Override
  public final void draw(SpriteBatch batch)
  {
    // Unlocked buttons show the level's map thumbnail over the frame, and locked ones show the
    // plain back sprite instead.
    if (this.unlocked)
    {
      this.frameSprite.draw(batch);
      this.lockSprite.draw(batch);
    }
    else
    {
      this.frameSprite.draw(batch);
      this.backSprite.draw(batch);
    }
    if (this.unlocked)
    {
      // Stars from the saved best score: one up to 2000, two up to 5000, three above.
      this.starCount = SaveData.getInstance().getStars(this.stageName)[(this.level - 1)];
      // A saved 3500, for example, takes the middle branch and draws two bright stars and one dim
      // one. The last test stands apart from the if/else chain, but its range starts above 5000,
      // so it never overlaps the first two.
      if (this.starCount <= 2000)
      {
        this.tierSprite1.draw(batch);
        this.dimSprite2.draw(batch);
        this.dimSprite3.draw(batch);
      }
      else if ((this.starCount > 2000) && (this.starCount <= 5000))
      {
        this.tierSprite1.draw(batch);
        this.tierSprite2.draw(batch);
        this.dimSprite3.draw(batch);
      }
      if (this.starCount > 5000)
      {
        this.tierSprite1.draw(batch);
        this.tierSprite2.draw(batch);
        this.tierSprite3.draw(batch);
      }
    }
  }
  
  @Override
  public final boolean hitTest(float center, float width)
  {
    // Returns true if the button's left edge lies inside the window [left, left + width], or if
    // the button overlaps that window at all. With center 400 and width 800 the window is 0..800,
    // so a button at x = -50 that is 200 wide still passes, because its right edge is at 150.
    float left = center - width / 2.0F;
    return ((this.backSprite.getX() >= left) && (this.backSprite.getX() <= left + width)) || ((this.backSprite.getX() + this.backSprite.getWidth() >= left) && (this.backSprite.getX() <= left + width));
  }
  
  @Override
  public final Rectangle getBounds()
  {
    return this.backSprite.getBoundingRectangle();
  }
  
  @Override
  public final Rectangle getTouchBounds()
  {
    return this.backSprite.getBoundingRectangle();
  }
}
