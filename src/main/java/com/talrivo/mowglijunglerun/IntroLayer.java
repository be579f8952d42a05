package com.talrivo.mowglijunglerun;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

//----------------------------------------------------------------------------------------------
//
// IntroLayer class
//
//----------------------------------------------------------------------------------------------
public class IntroLayer extends CCLayer
{
	CCSprite m_sprNinja; 
	CCSprite background;
	float m_fTimeSpend;
	Boolean bSoundPlay;
	//----------------------------------------------------------------------------------------------
	// scene
	// returns a Cocos2D Scene that contains the IntroLayer as the only child
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();			
		CCLayer layer = new IntroLayer();
		scene.addChild(layer);		
		return scene;
	}	
	//----------------------------------------------------------------------------------------------
	// IntroLayer
	// a Layer that displays the splash screen
	protected IntroLayer()
	{
		
	}
	//----------------------------------------------------------------------------------------------
	// onEnter
	// a Cocos2D callback that is called when a scene is entered
	// here it is used to initialize the image and add a simple timer to move it around the screen
	public void onEnter()
	{
		super.onEnter();
		// The sound flag is set to on every time the splash screen is shown.
		Global.saveSharedPrefs(Global.CHECKSOUND, true);
		
		// get the width and height of the window
		float width = CCDirector.sharedDirector().winSize().width;
		float height = CCDirector.sharedDirector().winSize().height;
		// splash screen image 
		background = CCSprite.sprite("splash.png");
		background.setPosition(CGPoint.ccp(width/2, height/2));
		background.setScaleX(Global.imgScaleX);
		background.setScaleY(Global.imgScaleY);
		addChild(background);
		m_sprNinja = CCSprite.sprite("ball.png");
		// set its starting position
		m_sprNinja.setPosition(CGPoint.ccp(-width/2, -height/2));
		m_sprNinja.setScaleX(Global.imgScaleX);
		m_sprNinja.setScaleY(Global.imgScaleY);
		addChild(m_sprNinja,1);
		// Starting at 0.1 s means the first phase is already slightly under way.
		m_fTimeSpend = 0.1f;
		// schedule it to run a function called ninjaMoving
		schedule("ninjaMoving");
		bSoundPlay = false;
	}
	//----------------------------------------------------------------------------------------------
	// ninjaMoving
	// callback for the scheduled ninjaMoving function, moves the ninja
	public void ninjaMoving (float delta)
	{
		float width = CCDirector.sharedDirector().winSize().width;
		float height = CCDirector.sharedDirector().winSize().height;
		
		CGPoint ptStart = CGPoint.ccp(0,0); 
		CGPoint ptEnd = CGPoint.ccp(0,0);
		float dtime = 0.0f;
		
		m_fTimeSpend += delta;
		// After twice NINJA_MOVING_TIME (2 s) the timer stops and the scene changes. It is
		// unscheduled first so the transition is requested only once.
		if(m_fTimeSpend > (Global.NINJA_MOVING_TIME*2))
		{
			unschedule("ninjaMoving");
			makeTransition();
		}
		else if (m_fTimeSpend < (Global.NINJA_MOVING_TIME))
		{
			// First second: the sprite moves upward from the lower left to the upper right while
			// hidden.
			ptStart = CGPoint.ccp( width*2/10, height*3/10);
			ptEnd = CGPoint.ccp( width*8/10, height*7/10);
			dtime = m_fTimeSpend;
			m_sprNinja.setVisible(false);
		}
		else 
		{
			// bSoundPlay is only set here. No sound is played in this class.
			if(!bSoundPlay)
			{
				bSoundPlay = true;
			}
			// Second second: the sprite moves down to the lower right and grows from scale 1 to 2.
			// For example, at 1.5 s dtime is 0.5 and the scale is 1.5.
			ptStart = CGPoint.ccp( width*2/10, height*7/10);
			ptEnd = CGPoint.ccp( width*8/10, height*3/10);
			dtime = m_fTimeSpend-Global.NINJA_MOVING_TIME;
			m_sprNinja.setVisible(true);
			m_sprNinja.setScale((dtime/Global.NINJA_MOVING_TIME)+1);
		}		
		
		// increment the position
		CGPoint curPos = CGPoint.ccp(ptStart.x + (ptEnd.x-ptStart.x)*dtime/Global.NINJA_MOVING_TIME, ptStart.y + (ptEnd.y-ptStart.y)*dtime/Global.NINJA_MOVING_TIME);
		// set the position
		m_sprNinja.setPosition(curPos);
	}
	//----------------------------------------------------------------------------------------------
	// makeTransition
	// invokes a scene transition
	private void makeTransition()
	{
		// A 2 second fade into the main menu. onExit below runs when this layer leaves the scene.
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(2.0f, MainMenu.scene()));
	}		
	//----------------------------------------------------------------------------------------------
	// onExit
	// a Cocos2D callback, here it is used to clean up memory
	public void onExit()
	{		
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}	
	//----------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------
