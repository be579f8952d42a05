package com.talrivo.mowglijunglerun;

import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

//----------------------------------------------------------------------------------------------
//
// Background class
//
//----------------------------------------------------------------------------------------------
public class Background extends CCLayer
{
	/**
	 * bgfLayer scrolls at twice the speed of bgbLayer, so the front images move faster than the
	 * back ones.
	 */
	CCLayer bgfLayer;
	CCLayer bgbLayer;
	int deviceWidth;
	CCSprite bgf;
	CCSprite bgb;
	CCSprite daylight;
	Vector<CCSprite> bgImgs = new Vector<CCSprite>();
	/**
	 * Built when the object is created, before the constructor body runs, so the constructor can
	 * scale and position it straight away.
	 */
	CCSprite staticBG = CCSprite.sprite("background.png");
	//----------------------------------------------------------------------------------------------
	// scene
	// returns a Cocos2D Scene that contains the Background as the only child
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();		
		CCLayer layer = new Background();
		scene.addChild(layer);		
		return scene;
	}	
	//----------------------------------------------------------------------------------------------
	// Background
	// a Layer that displays the scrolling background images
	protected Background() 
	{
		staticBG.setScaleX(Global.imgScaleX);
		staticBG.setScaleY(Global.imgScaleY);
		// Second copy of each strip starts 479 base units to the right so two copies sit side by
		// side and the scroll shows no gap.
		CGPoint bgPos = Global.MyCCP(479,0);
		// Get the width of the screen
		 deviceWidth = (int)Global.SCREEN_WIDTH;
		// background sprite
		bgImgs.add(staticBG);
		// layer for bgf and bgb images
		bgbLayer = CCLayer.node();
		bgfLayer = CCLayer.node();
		bgb = CCSprite.sprite("bgb.png");
		bgb.setAnchorPoint(CGPoint.ccp(0,0));
		bgb.setScaleX(Global.imgScaleX);
		bgb.setScaleY(Global.imgScaleY);
		bgbLayer.addChild(bgb);
		bgImgs.add(bgb);
		bgb = CCSprite.sprite("bgb.png");
		bgb.setAnchorPoint(CGPoint.ccp(0,0));
		bgb.setPosition(bgPos);
		bgb.setScaleX(Global.imgScaleX);
		bgb.setScaleY(Global.imgScaleY);
		bgbLayer.addChild(bgb);
		bgImgs.add(bgb);
		bgf = CCSprite.sprite("bgf.png");
		bgf.setScaleX(Global.imgScaleX);
		bgf.setScaleY(Global.imgScaleY);
		bgf.setAnchorPoint(CGPoint.ccp(0,0));
		bgfLayer.addChild(bgf);
		bgImgs.add(bgf);
		bgf = CCSprite.sprite("bgf.png");
		bgf.setScaleX(Global.imgScaleX);
		bgf.setScaleY(Global.imgScaleY);
		bgf.setAnchorPoint(CGPoint.ccp(0,0));
		bgf.setPosition(bgPos);
		bgfLayer.addChild(bgf);
		bgImgs.add(bgf);
		staticBG.setAnchorPoint(CGPoint.ccp(0,0));
		// Starting 300 base units left puts the back strip out of step with the front strip from
		// the first frame.
		bgbLayer.setPosition(Global.MyCCP(-300,0));
		// Children are added in draw order: static picture at the back, then the back strip, then
		// the front strip on top.
		this.addChild(staticBG);
		this.addChild(bgbLayer);
		this.addChild(bgfLayer);
	}
	// tints every background image with the same random color
	public void setColorWithRGB() 
	{	
			//try random colors here
			int rrr = 0;
			int ggg=0;
			int bbb=0;
			// Math.random() is below 1, so each channel falls in 0..254.
			rrr = (int) (Math.random()*255);
			ggg = (int) (Math.random()*255);
			bbb = (int) (Math.random()*255);
			// Every image in bgImgs gets the same tint, including the static background.
			for (int i=0; i<bgImgs.size(); i++)
				{
					CCSprite toChangeColor = bgImgs.get(i);
					toChangeColor.setColor(ccColor3B.ccc3(rrr, ggg, bbb));
				}
	}
	
	//----------------------------------------------------------------------------------------------
	// moveWithSpeed
	// called every time through tick loop to move the background layers
	public void moveWithSpeed(float speed)
	{
		bgbLayer.setPosition(CGPoint.ccp(bgbLayer.getPosition().x-speed, bgbLayer.getPosition().y ));
		bgfLayer.setPosition(CGPoint.ccp(bgfLayer.getPosition().x-speed*2, bgfLayer.getPosition().y ));
		// When the back layer passes the screen width to the left it jumps back to 0. For
		// example, with a 480 wide screen it resets once x is below -480.
		if (bgbLayer.getPosition().x < (-deviceWidth)) 
		{
			bgbLayer.setPosition(CGPoint.ccp(0, 0));
		}
		// The front layer moves twice as fast and also resets after one screen width.
		if (bgfLayer.getPosition().x < (-deviceWidth)) 
		{
			bgfLayer.setPosition(CGPoint.ccp(0, 0));
		}
	}
	//----------------------------------------------------------------------------------------------
	// onExit
	// a Cocos2D callback, here it is used to clean up memory
	public void onExit()
	{		
		// Children are removed before unused textures are purged so their textures count as unused
		// and can be freed.
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}	
	//----------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------
