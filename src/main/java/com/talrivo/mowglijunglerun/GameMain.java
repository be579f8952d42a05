/*
 * Runs one round of the runner as a layer. The constructor builds the Background, Platform and
 * Player and wires them to each other, adds the score labels, and starts a ready-go clip that
 * calls startGame when it ends. startGame schedules loop, which each tick updates the player,
 * scrolls the stage and refreshes the running score. When showGameOver is called, it stops loop,
 * shows the totals and the retry menu, and sometimes requests an interstitial ad. The fields
 * stopGame, player.state and readyGoClipIsFinished control whether ticks and touches have any
 * effect, and the retry menu only exists after onEnterTransitionDidFinish has run.
 */
package com.talrivo.mowglijunglerun;

import android.view.MotionEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Vector;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimateSequenceLoader;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

//----------------------------------------------------------------------------------------------
//
// Main class
//
//----------------------------------------------------------------------------------------------
public class GameMain extends CCLayer
{
	boolean isEnemyAdded; 
	CCAnimation ani;
	CCSprite ob;	
	/**
	 * Distance run this round. It is reset by startGame and grows by 0.05 times player.speed on
	 * each tick.
	 */
	float dis;	
	CCLabel disText;
	CCLabel runTimeDisText;
	CCLabel coinText;
	CCLabel levelText;
	CCLabel totalScoreText;
	CCLabel lastScore;
	CCLabel bestScore;
	CCLabel runTimeBestScore;
	CCMenu OneMoreTryMenu;
	/**
	 * Each sprite in this vector is removed from the layer in showGameOver and again in onExit.
	 */
	Vector<CCSprite> array = new Vector<CCSprite>();
	CCSprite gameOverSprite = CCSprite.sprite("gameover.png");
	CCSprite levelUp;
	/**
	 * While true, loop does nothing and touch-ups return false; newGame clears it.
	 */
	boolean stopGame;
	Background bg;
	Platform pf;
	Player player;
	
	
	//ready-go intro animation
	CCSequence readyGoClipAction;
	CCSprite readyGoClip;
	/**
	 * Jumps are ignored until startGame sets this, so taps during the ready-go clip do nothing.
	 */
	boolean readyGoClipIsFinished = false;
	
	//in-game score and coin display
	CCRepeatForever loopCoinBig;
	CCLayer disCMC;
	CCSprite coinBigClip;
	CCLabel runTimeCoinText;
	
	//for ad
	InterstitialAd interstitialAd;
	float speed;
	//----------------------------------------------------------------------------------------------
	// scene
	// returns a Cocos2D Scene that contains the GameMain as the only child
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();		
		CCLayer layer = new GameMain();
		scene.addChild(layer);		
		return scene;
	}	
	//----------------------------------------------------------------------------------------------
	protected GameMain() 
	{
		gameOverSprite.setScaleX(Global.imgScaleX);
		gameOverSprite.setScaleY(Global.imgScaleY);
		
		levelUp = CCSprite.sprite("imgs/flash.png");
		levelUp.setScaleX(Global.scaleX);
		levelUp.setScaleY(Global.scaleY);
		// Font size follows the horizontal screen scale; with scaleX 2 the labels use size 26.
		float FontSize = 13*Global.scaleX; 
		CGPoint disTextPos = Global.MyCCP(260,143);
		CGPoint coinTextPos = Global.MyCCP(260,123);
		CGPoint levelTextPos = Global.MyCCP(260,103);
		CGPoint totalScoreTextPos = Global.MyCCP(270,76);
		
		CGPoint coinBigClipPos = Global.MyCCP(430,260);
		CGPoint runTimeCoinTextPos = Global.MyCCP(420, 270);
		
		CGPoint runTimeDistPos = Global.MyCCP(200,311);  
		CGPoint lastScorTxtPos = Global.MyCCP(150,300);  
		
		gameOverSprite.setVisible(false);		
		disText = CCLabel.makeLabel("0", "jersey_m54.ttf", FontSize);
		disText.setAnchorPoint(CGPoint.ccp(0,0));
		disText.setPosition(disTextPos);
		disText.setColor(ccColor3B.ccc3(255, 0, 0));
		
		coinText = CCLabel.makeLabel("0", "jersey_m54.ttf", FontSize);
		coinText.setAnchorPoint(CGPoint.ccp(0,0));
		coinText.setPosition(coinTextPos);
		coinText.setColor(ccColor3B.ccc3(255, 0, 0));

		levelText = CCLabel.makeLabel("0", "jersey_m54.ttf", FontSize);
		levelText.setAnchorPoint(CGPoint.ccp(0,0));
		levelText.setPosition(levelTextPos);
		levelText.setColor(ccColor3B.ccc3(255, 0, 0));
		
		totalScoreText = CCLabel.makeLabel("0", "jersey_m54.ttf", FontSize);
		totalScoreText.setPosition(totalScoreTextPos);
		totalScoreText.setColor(ccColor3B.ccc3(255, 0, 0));
		disText.setVisible(false);
		coinText.setVisible(false);		
		levelText.setVisible(false);		
		totalScoreText.setVisible(false); 
		
		// These frame sheets go into the shared frame cache before the Player and the clip
		// animations below are created.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("first.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("falljump1.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("falljump2.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("cointt.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("cointtbig.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("readygo.plist");
		
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("hitSprite.plist");
		
		
		gameOverSprite.setAnchorPoint(CGPoint.ccp(0,0));
		isTouchEnabled_ = true; 
		stopGame =false;
		bg = new Background();
		addChild(bg); 	
		// Platform and Player hold references to each other and to this layer, so all three must
		// be wired before play starts. The player is placed at the platform's safe height.
		pf = new Platform();
		pf.gm = this;
		addChild(pf);	
		player = new Player();
		player.platformAcc = pf;
		player.setPosition(CGPoint.ccp(player.initX(), pf.getSafeY()));
		player.gm=this;
		player.gotoAndStop("stand");
		pf.player = player;//backward			
		addChild(player); 
		
		
		addChild(gameOverSprite);
		addChild(disText);
		addChild(coinText);
		addChild(levelText);
		addChild(totalScoreText);
		
		
		// 55 frames at 0.04 s each play for about 2.2 s, then CCCallFunc calls startGame by name,
		// so that string must match the public method.
		readyGoClipAction = CCSequence.actions(CCAnimateSequenceLoader.animationWithSpriteSequence("ReadyGo", "readyGo%04d", 55, 0.04f),CCCallFunc.action(this, "startGame"));
		readyGoClip = CCSprite.sprite("readyGo0001.png");
		readyGoClip.setScaleX(Global.scaleX);
		readyGoClip.setScaleY(Global.scaleY);
		readyGoClip.setPosition(CGPoint.ccp(Global.SCREEN_WIDTH/2f, Global.SCREEN_HEIGHT/2f));
		addChild(readyGoClip);
		readyGoClip.runAction(readyGoClipAction);		
				

		
		// The big coin cycles through 7 frames at 0.3 s each, a 2.1 s loop that repeats forever.
		loopCoinBig = CCRepeatForever.action(CCAnimateSequenceLoader.animationWithSpriteSequence("CoinBig", "coinBig%04d.png", 7, 0.3f));	
		disCMC = CCLayer.node();	
		addChild(disCMC);
		coinBigClip= CCSprite.sprite("coin_big0001.png");
		coinBigClip.setScaleX(Global.scaleX);
		coinBigClip.setScaleY(Global.scaleY);
		coinBigClip.setAnchorPoint(CGPoint.ccp(0,0));
		coinBigClip.setPosition(coinBigClipPos);
		disCMC.addChild(coinBigClip);
		coinBigClip.runAction(loopCoinBig);

		//runTimeDisText 
		runTimeDisText = CCLabel.makeLabel("0", "jersey_m54.ttf", FontSize);
		// Anchor (0,1) pins the label's top-left corner to its position, so the score grows to the
		// right and down from that point.
		runTimeDisText.setAnchorPoint(CGPoint.ccp(0,1));
		runTimeDisText.setPosition(runTimeDistPos);  
		disCMC.addChild(runTimeDisText);
			
		//"LAST" label next to the running score
		lastScore = CCLabel.makeLabel("LAST", "jersey_m54.ttf", FontSize);
		lastScore.setPosition(lastScorTxtPos); 
		disCMC.addChild(lastScore);
		
		runTimeCoinText = CCLabel.makeLabel("0", "jersey_m54.ttf", FontSize);
		// Anchor (1,0) right-aligns the coin count, so extra digits extend to the left.
		runTimeCoinText.setAnchorPoint(CGPoint.ccp(1,0));
		runTimeCoinText.setPosition(runTimeCoinTextPos);
		disCMC.addChild(runTimeCoinText);

		
		
		levelUp.setAnchorPoint(CGPoint.ccp(0,0));
		levelUp.setVisible(false);
		
		addChild(levelUp);
	}
	
	@Override
	public void onEnterTransitionDidFinish() 
	{
		// The retry menu is a child of gameOverSprite, so it can only appear while that sprite is
		// visible. It stays hidden until delay5OneMoreTry shows it.
		CGPoint pos = Global.MyCCP(450, 70);		
		int font = 80;
		CCLabel OneMoreTryText = CCLabel.makeLabel("Tap To Retry", "jersey_m54.ttf",font*Global.scaleX);
		CCMenuItemLabel OneMoreTryBtn = CCMenuItemLabel.item(OneMoreTryText, this, "oneMoreTryAction");
		OneMoreTryMenu = CCMenu.menu(OneMoreTryBtn);
		OneMoreTryMenu.setPosition(pos);
		gameOverSprite.addChild(OneMoreTryMenu);
		OneMoreTryMenu.setVisible(false);
		OneMoreTryText.setColor(ccColor3B.ccc3(255, 255, 0));
		readyGoClipIsFinished = false;
		super.onEnterTransitionDidFinish();
	}
	
	
	public void updateScore()
	{
		runTimeCoinText.setString(String.format("%d", pf.coinsNum));
	}
	/**
	 * Runs at the end of the ready-go sequence. It resets the distance, shows the score display,
	 * puts the player in state 0 running, and schedules loop to run every frame.
	 */
	public void startGame() 
	{
		readyGoClipIsFinished = true;
		dis = 0;
		disCMC.setVisible(true);
		player.state = 0;
		player.gotoAndStop("run");
		schedule("loop");
	}


	/**
	 * The total is coins times 30, plus whole distance, plus level times 500. For example, 10
	 * coins, dis 1234.5 and level 2 give 300 + 1234 + 1000 = 2534. The distance label shows dis
	 * times 0.01 with %f, so 1234.5 appears as 12.345000.
	 */
	public void showGameOver()
	{
		for(CCSprite sp : array)
		{
			removeChild(sp, true);
		}
		coinText.setString( String.format("%d", pf.coinsNum) );
		disText.setString( String.format("%f", dis*0.01) );
		levelText.setString( String.format("%d", pf.currentLevel) );
		gameOverSprite.setVisible(true);
		disText.setVisible(true);
		coinText.setVisible(true);	
		levelText.setVisible(true);
		totalScoreText.setVisible(true);		
		disCMC.setVisible(false);
		int score = pf.coinsNum*30+(int)dis+pf.currentLevel*500;
		totalScoreText.setString(String.format("%d", score));	
		
		//pause game				
		unschedule("loop");
		delay5OneMoreTry();
		
		//Display Google AD
		interstitialads();	
		
	}
	/**
	 * Speed is divided by 60 for the platform and a further 7 for the background. With sp 420 the
	 * platform moves 7 units, the back layer 1 and the front layer 2.
	 */
	public void moveStage(float sp, float de)
		 {
		 	bg.moveWithSpeed(sp/60.0f/7.0f);
		 	pf.move(sp/60.0f);
		 }
		 
	/**
	 * Nothing advances while the game is stopped or the player is in state -1. At speed 300, dis
	 * grows by 15 per tick.
	 */
	public void loop(float delta)
	{		
		if(stopGame) return;
		if(player.state == -1) return;
		
		player.update(delta);
		moveStage(player.speed, delta);
		dis = (float) (dis+0.05*player.speed); //dis from player.speed
		int score = pf.coinsNum*30+(int)dis+pf.currentLevel*500;  
		runTimeDisText.setString(String.format("%d", score));//score from distance + coins + level
	}
	
	
	
	/**
	 * Returns false in state -1. Otherwise it consumes the touch, and jumps only from state 0
	 * after the intro has finished.
	 */
	public boolean ccTouchesBegan(MotionEvent event)
	{
		if(player.state == -1) return false;
		if( player.state == 0 && readyGoClipIsFinished)
		{
			player.jump();
		}
		return true;
	}
	


	/**
	 * Releasing the touch while the player is in state 1 switches it to state 2 and shows the fall
	 * frame.
	 */
	public boolean ccTouchesEnded(MotionEvent event) 
	{
		if(stopGame) return false;
		else if(stopGame==false && player.state == 1)
		{
			player.state = 2;
			player.gotoAndStop("fall");
		}
		return true;
	}
		
	
	/**
	 * Old platforms are removed before new ones are built. The player is then placed on the new
	 * safe height, keeping its x position.
	 */
	public void newGame()
	{		
	    pf.removeAll();
	    stopGame=false;	   
	    pf.createForNewGame();	    
	    player.readyForNewGame();
	    runTimeCoinText.setString("0");
	    player.setPosition(CGPoint.ccp(player.getPosition().x, pf.getSafeY()));	    
	}
	
	/**
	 * Retry returns to the main menu through a 0.6 s fade, rather than resetting this layer.
	 */
	public void oneMoreTryAction(Object sender)
	{
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.6f, MainMenu.scene()));
	}
	
	public void delay5OneMoreTry()
	{
		OneMoreTryMenu.setVisible(true);
	}

	
	//----------------------------------------------------------------------------------------------
	// onExit
	// a Cocos2D callback, here it is used to clean up memory
	public void onExit()
	{
		for(CCSprite sp : array)
		{
			removeChild(sp, true);
		}
		unscheduleAllSelectors();
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}	
	

	//for add interstitialads
	public void interstitialads()
	{		
		// Based on the parity of the current millisecond, so about half of game overs request an
		// ad.
		if((System.currentTimeMillis()% 2) == 0) 
		{						
			interstitialAd = new InterstitialAd(CCDirector.theApp);
			interstitialAd.setAdUnitId(CCDirector.theApp.getString(R.string.adUnitId_intersitial));
			
			AdRequest adRequest = new AdRequest.Builder()
							.addTestDevice("").build();			
			
			interstitialAd.loadAd(adRequest);
			// Once the ad has loaded, show is posted through runOnUiThread on the activity held by
			// CCDirector.theApp.
			interstitialAd.setAdListener(new AdListener() 
						{
							public void onAdLoaded() 
								{
									CCDirector.theApp.runOnUiThread(new Runnable()
										{
											public void run()
												{			
													interstitialAd.show();
												}
										});			
								}
						});
		}	
	}
	//----------------------------------------------------------------------------------------------
}
