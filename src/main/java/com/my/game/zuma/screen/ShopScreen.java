/*
 * Runs the shop: a two-page grid of twelve upgrade items, each bought one level at a time with
 * gold up to level 5. The grid is drawn over a background, a fire effect, the UI widgets and a
 * gold counter. Touches go through an InputMultiplexer that holds the UI scene and, after
 * buildItems, the item grid, so buildItems must run before render, show or refreshItems, which all
 * use the grid. A purchase spends gold through SaveData, stores the new level in the "shop" array
 * and reports that array to ShopTracker; when gold is short, the controller shows the gold
 * purchase screen.
 */
package com.my.game.zuma.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.my.game.zuma.GameRoot;
import com.my.game.zuma.effect.EffectPlayer;
import com.my.game.zuma.tracking.ShopTracker;
import com.my.ui.core.tool.CameraProvider;
import com.my.ui.core.tool.GridItem;
import com.my.ui.core.tool.GridListener;
import com.my.ui.core.tool.ItemGrid;
import com.my.ui.core.tool.ResourceManager;
import com.my.ui.core.tool.SaveData;
import com.my.ui.core.tool.SpriteFont;
import com.my.ui.core.tool.UiElement;
import com.my.ui.core.tool.UiEventListener;
import com.my.ui.core.tool.UiLoadListener;
import com.my.ui.core.tool.UiScene;

import java.util.ArrayList;

public final class ShopScreen implements InputProcessor, Screen, UiEventListener {
	float fadeTime = 0f;
	float alpha = 0.8f;
	boolean enabled = false;

	Vector3 tmpVector = new Vector3();
	private UiElement background;
	private EffectPlayer fireEffect;

	private ItemGrid itemGrid;
	private InputMultiplexer inputs;
	private Camera camera;
	private MainMenuScreen controller;
	private ResourceManager assets;
	private UiScene ui;
	private String levelKey;
	private int screenWidth = 800, screenHeight = 480, gapX = 16, gapY = 16;
	private SpriteFont goldFont;
	private int goldAmount = 1, jewelAmount = 2;

	// upgrade price per shop item and level
	static int[][] unlockPrices = {
			{5000, 10000, 15000, 20000, 50000},

			{5000, 10000, 15000, 20000, 50000},

			{1000, 3000, 3000, 4000, 5000},

			{1000, 3000, 3000, 4000, 5000},

			{1000, 3000, 3000, 4000, 5000},

			{1000, 3000, 3000, 4000, 5000},

			{1000, 3000, 3000, 4000, 5000},

			{1000, 3000, 3000, 4000, 5000},

			{1000, 3000, 3000, 4000, 5000},

			{1000, 3000, 3000, 4000, 5000},

			{1000, 3000, 3000, 4000, 5000},

			{5000, 10000, 15000, 20000, 50000}
	};


	public ShopScreen(MainMenuScreen game, ResourceManager assets, String levelKey, ResourceManager sharedAssets){
		this.controller = game;
		this.inputs = new InputMultiplexer();
		this.assets = assets;

		this.levelKey = levelKey;

		this.camera = CameraProvider.getInstance().getCamera();


		this.ui = new UiScene("data/screen/lt/shop_screen.lt",camera,this.assets);
		// The load listener is set before load() runs; it writes goldAmount and jewelAmount into
		// the labels and skips any label the layout lacks.
		this.ui.setLoadListener(new UiLoadListener(){
			@Override
			public void onLoaded(){
				UiElement gold = ui.findElement("gold_lable");
				
				if (gold!=null){
					gold.setText(String.valueOf(goldAmount));
				}
				UiElement jewel = ui.findElement("jewel_lable");
				if (jewel!=null){
					jewel.setText(String.valueOf(jewelAmount));
				}
			}
		});
		this.ui.load();
		this.ui.setListener(this);

		this.controller = game;

		// The UI scene is added first, so it sees each touch before the item grid that buildItems
		// adds.
		this.inputs.addProcessor(this.ui);



		goldFont = assets.getFont("ShopNumberFont");


		// The gold counter sits at (410, 15), with the gold icon drawn to its left.
		goldFont.setPosition(410, 15);
		goldFont.setIcon(assets.getRegion("ShopScreen", "goldicon"), SpriteFont.FontShowType.LEFT);


		this.background = new UiElement(assets.getRegion("MainScreen", "background"));
		this.background.setSize(800f, 480f);
		this.background.setPosition(0, 0);

		EffectPlayer.setFrames(sharedAssets.getSprites("BFireAnimation"));
		EffectPlayer.setResources(sharedAssets);
		fireEffect = new EffectPlayer();
		fireEffect.setValues(new float[]{400f, 768f, 90f});
	}

	public void buildItems() {

		this.itemGrid = new ItemGrid(2, 3, 2, new GridListener(){
			@Override
			public void onSelect(GridItem item){
				ShopItem shopItem = (ShopItem)item;

				// Item indexes start at 1, so the save slot and the price row are index - 1; a
				// negative saved level counts as 0.
				int index = shopItem.getIndex();
				int level = SaveData.getInstance().getIntArray("shop")[index - 1];
				if (level < 0){
					level = 0;
				}

				// Level 5 is the cap, and at 5 or above a tap does nothing. Otherwise the charge
				// is the price of the next level: index 3 at level 0 becomes level 1 and costs
				// unlockPrices[2][0] = 1000.
				if (level < 5) {
					level++;
					if ((SaveData.getInstance().spendGold(unlockPrices[(index - 1)][(level - 1)]))) {
						GameRoot.navigator.dispatch(20);
						// The new level is saved only after spendGold succeeds.
						SaveData.getInstance().setIntArrayValue("shop", index - 1, level);

						GameRoot.navigator.dispatch(18);
						refreshItems();

						goldFont.setNumber(SaveData.getInstance().getGold());

						ShopTracker.report(SaveData.getInstance().getIntArray("shop"));

						// Items 1 to 4 get the next level's price: item 1 just raised to level 1
						// gets unlockPrices[0][1] = 10000. At level 5 there is no next price, so
						// none is set.
						if ((index < 5) && (level < 5)){
							shopItem.price = (unlockPrices[(index - 1)][level]);
						}
					} else {
						controller.sendMessage("show_shop_buy");
						GameRoot.navigator.dispatch(18);
					}
				}
			}

			@Override
			public void onBack(){
				// Back sends "over_menu" to the controller.
				controller.sendMessage("over_menu");
				GameRoot.navigator.dispatch(18);
			}
		});
		inputs.addProcessor(itemGrid);

   		itemGrid.setBackgrounds(assets.getRegion("stage", "back1"), assets.getRegion("stage", "back2"));
		itemGrid.setPageIcons(assets.getRegion("LevelScreen", "page2"), assets.getRegion("LevelScreen", "page1"));

		itemGrid.setNumberFont(assets.getFontData("ShopNumberFont"));

		ShopItem.titleFont = assets.getBitmapFont("Arial32Font");
		ShopItem.descriptionFont = assets.getBitmapFont("Arial32Font");
		ShopItem.priceFont = assets.getBitmapFont("Arial32Font");


		String[][] items = {
				{"All props",						"All props to enhance 10%."},
				{"All props Life",		"All props life to enhance 10%."},
				{"Slow",							"Slow props random enhance 10%."},
				{"Pause",							"Pause props random enhance 10%."},
				{"Back",							"Back props random enhance 10%."},
				{"Color Ball",					"Color props random enhance 10%."},
				{"Arrow",							"Arrow props random enhance 10%."},
				{"Lightning",								"Props random enhance 10%."},
				{"Bomb",								"Bomb props random enhance 10%."},
				{"Universal",					"Props random enhance 10%."},
				{"Aim",							"Aim props random enhance 10%."},
				{"Gold",								"Gold props random enhance 10%."},
				{"Gold",								"Gold props random enhance 10%."},
		};

		// Items are numbered 1 to 12 in page, row, column order, and item N uses icon shopN and
		// text row N-1.
		int idx = 1;
		for (int page = 0; page < 2;page ++){
			for (int row = 0; row < 3;row ++){
				for (int col = 0; col < 2;col ++){

					ShopItem shopItem = new ShopItem(idx);
					shopItem.background = assets.getRegion("ShopScreen", "item");
					shopItem.button = assets.getRegion("ShopScreen", "button");
					shopItem.progressLight = assets.getRegion("ShopScreen", "progress_light");

					shopItem.icon = assets.getRegion("ShopScreen", "shop" + idx);
					itemGrid.addItem(shopItem, page, row, col,
							gapX, gapY);
					shopItem.enabled = true;
					shopItem.setItemId(idx);
					shopItem.title = items[idx - 1][0];
					shopItem.description = items[idx - 1][1];

					idx++;
				}
			}
		}
		itemGrid.autoScroll = false;
		refreshItems();
	}

	public void refreshItems(){
		// Walks the grid in the same page, row, column order as buildItems, so item i-1 gets saved
		// level levels[i-1]; the saved array needs at least 12 entries.
		int[] levels = SaveData.getInstance().getIntArray(this.levelKey);

		ArrayList<GridItem> items = itemGrid.getItems();
		int i = 1;
		for (int page = 0; page < 2;page ++){
			for (int row = 0; row < 3;row ++){
				for (int col = 0; col < 2;col ++){
					int level = levels[i - 1];

					items.get(i - 1).setLevel(level);

					i++;
				}
			}
		}
	}

	@Override
	public void render(float f) {
		itemGrid.update(f);

		ui.beginDraw(f);

		background.draw(ui.getBatch());

		if (fireEffect.update(f)) {
			fireEffect.restart();
		}
		fireEffect.draw(ui.getBatch());

		ui.drawWidgets();

		goldFont.draw(ui.getBatch());

		// Everything drawn up to this point uses the UI camera; the grid has its own camera, so
		// the projection is switched last, just before itemGrid.draw.
		ui.getBatch().setProjectionMatrix(itemGrid.camera.combined);

		itemGrid.draw(ui.getBatch());

		ui.endDraw();
	}

	@Override
	public void show() {
		// Each time the shop is shown, input goes to the multiplexer and the item levels and gold
		// total are reloaded from the save.
		Gdx.input.setInputProcessor(inputs);

		refreshItems();

		goldFont.setNumber(SaveData.getInstance().getGold());

		if (GameRoot.instance != null) {
			GameRoot.instance.onMenuScreenShown();
		}
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	/**
	 * Touch input goes straight to itemGrid; only touchUp reports the event as handled.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		itemGrid.touchDown(x, y, pointer, button);

		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		itemGrid.touchUp(x, y, pointer, button);

		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		itemGrid.touchDragged(x, y, pointer);

		return false;
	}


	@Override
	public void onEvent(UiElement widget){
		System.out.print("adsf" + widget.getName());
		// get_gold opens the same gold purchase screen that a purchase opens when gold is short.
		if (widget.getName().equals("get_gold")){
			controller.sendMessage("show_shop_buy");
			GameRoot.navigator.dispatch(18);
		}
	}
}
