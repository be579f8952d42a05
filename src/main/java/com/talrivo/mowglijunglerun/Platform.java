package com.talrivo.mowglijunglerun;

import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

//----------------------------------------------------------------------------------------------
//
// Platform class
//
//----------------------------------------------------------------------------------------------
public class Platform extends CCLayer
{
	// Sizes are in the 480x320 base layout and scaled to the screen.
	static final float START_TOP = 60;
	static final float MIN_TOP = 40;
	static final float MAX_TOP = 160;
	static final float MIN_GAP = 40;
	static final float MIN_WIDTH = 120;
	static final float MAX_WIDTH = 300;
	static final float LEVEL_DISTANCE = 2400;	//scrolled for each level
	static final float SPEED_STEP = 40;			//speed added at each level
	static final int COINS = 3;					//coins over each platform
	
	GameMain gm;
	Player player;
	int coinsNum = 0;
	int currentLevel = 1;
	float distanceRun = 0;
	int levelUpFrames = 0;
	/**
	 * These are kept in left-to-right order, since move recycles the first and extends after the
	 * last. It needs at least one, as firstElement throws on an empty Vector.
	 */
	Vector<CCSprite> platforms = new Vector<CCSprite>();
	Vector<CCSprite> coins = new Vector<CCSprite>();
	//----------------------------------------------------------------------------------------------
	public Platform()
	{
		createForNewGame();
	}
	//----------------------------------------------------------------------------------------------
	// createForNewGame
	// the first layout: one platform a screen and a half long under the player, so none is added
	// before the player is set
	public void createForNewGame()
	{
		CCSprite sp = CCSprite.sprite("platform.png");
		addChild(sp);
		put(sp, 0, Global.SCREEN_WIDTH*1.5f, START_TOP*Global.scaleY);
	}
	//----------------------------------------------------------------------------------------------
	// getSafeY
	// the top of the platform under the player's x, or -1 over a gap. It uses Player.RUN_X since
	// GameMain asks before it sets player.
	public float getSafeY()
	{
		float x = Player.RUN_X*Global.scaleX;
		for(CCSprite sp : platforms)
		{
			if(sp.getPosition().x <= x && x <= right(sp)) return sp.getPosition().y;
		}
		return -1;
	}
	//----------------------------------------------------------------------------------------------
	// move
	// called every frame: scrolls platforms and coins left by dx, collects the coins the player
	// touches and raises the level with the distance run
	public void move(float dx)
	{
		for(CCSprite sp : platforms)
		{
			sp.setPosition(sp.getPosition().x-dx, sp.getPosition().y);
		}
		// player must be set before the first move.
		CGRect body = player.getBoundingBox();
		// A copy is iterated, since coins are removed from the list inside the loop.
		for(CCSprite coin : new Vector<CCSprite>(coins))
		{
			coin.setPosition(coin.getPosition().x-dx, coin.getPosition().y);
			CGRect box = coin.getBoundingBox();
			boolean touched = CGRect.intersects(body, box);
			// A coin goes once touched, so it is counted once.
			if(touched || box.origin.x+box.size.width < 0)
			{
				removeChild(coin, true);
				coins.remove(coin);
			}
			if(touched)
			{
				coinsNum++;
				gm.updateScore();
			}
		}
		// A platform that has left the screen on the left is put back after the last one, and
		// more are added until the screen is filled to its right edge.
		if(right(platforms.firstElement()) < 0)
		{
			// At most one platform is recycled per frame.
			placeAfterLast(platforms.remove(0));
		}
		while(right(platforms.lastElement()) < Global.SCREEN_WIDTH)
		{
			CCSprite sp = CCSprite.sprite("platform.png");
			addChild(sp);
			placeAfterLast(sp);
		}
		
		if(levelUpFrames > 0 && --levelUpFrames == 0) gm.levelUp.setVisible(false);
		distanceRun += dx;
		// The thresholds are cumulative: at scaleX 1, level 2 starts after 2400 run and level 3
		// after 4800.
		if(distanceRun >= currentLevel*LEVEL_DISTANCE*Global.scaleX)
		{
			currentLevel++;
			player.speed += SPEED_STEP*Global.scaleX;
			gm.levelUp.setVisible(true);
			levelUpFrames = 30;
			gm.bg.setColorWithRGB();
		}
	}
	//----------------------------------------------------------------------------------------------
	// placeAfterLast
	// a random gap and height that a jump at the current speed can clear: the gap at most 0.6 of a
	// whole jump's length, the rise at most half its height
	void placeAfterLast(CCSprite sp)
	{
		CCSprite last = platforms.lastElement();
		// This is the horizontal length of a whole jump. The air time is 2*400/1000 = 0.8 s, so
		// the length is 192 at the starting speed of 240 and scaleX 1.
		float reach = player.speed*2*Player.JUMP_SPEED/Player.GRAVITY;
		// At that speed the gap is 40 to about 115.
		float gap = MIN_GAP*Global.scaleX + (float)Math.random()*(0.6f*reach - MIN_GAP*Global.scaleX);
		// 400*400/1000/4 = 40, half the 80 a jump peaks at.
		float rise = Player.JUMP_SPEED*Player.JUMP_SPEED/Player.GRAVITY/4*Global.scaleY;
		float top = last.getPosition().y + ((float)Math.random()*2 - 1)*rise;
		top = Math.max(MIN_TOP*Global.scaleY, Math.min(MAX_TOP*Global.scaleY, top));
		float width = (MIN_WIDTH + (float)Math.random()*(MAX_WIDTH - MIN_WIDTH))*Global.scaleX;
		put(sp, right(last) + gap, width, top);
	}
	
	void put(CCSprite sp, float x, float width, float top)
	{
		// The anchor is the top-left, so y is the platform's top, which getSafeY returns and the
		// player lands on.
		sp.setAnchorPoint(CGPoint.ccp(0, 1));
		sp.setScaleX(width/sp.getContentSize().width);
		sp.setScaleY(Global.scaleY);
		sp.setPosition(x, top);
		platforms.add(sp);
		for(int i = 0; i < COINS; i++)
		{
			CCSprite coin = CCSprite.sprite("coin.png");
			coin.setScaleX(Global.scaleX);
			coin.setScaleY(Global.scaleY);
			// Three coins sit 30 apart and 20 above the top, centred: a 300-wide platform at 0
			// puts them at 120, 150 and 180.
			coin.setPosition(x + width/2 + (i - 1)*30*Global.scaleX, top + 20*Global.scaleY);
			addChild(coin);
			coins.add(coin);
		}
	}
	
	float right(CCSprite sp)
	{
		return sp.getPosition().x + sp.getContentSize().width*sp.getScaleX();
	}
	//----------------------------------------------------------------------------------------------
	// removeAll
	// clears platforms and coins and resets the counts
	public void removeAll()
	{
		// This leaves no platforms, so createForNewGame must come before the next move.
		removeAllChildren(true);
		platforms.clear();
		coins.clear();
		coinsNum = 0;
		currentLevel = 1;
		distanceRun = 0;
	}
}
