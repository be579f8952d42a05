/*
 * Builds a pause overlay layer with a centred background and a vertical menu of resume and
 * new-game buttons. Both buttons detach this layer from its parent, clear Global.isPaused and
 * resume the director. The new-game button then fades back to the main menu scene. Two sound
 * methods mute or unmute the shared sound engine. On exit, the layer stops its scheduled
 * selectors, drops its children and evicts unused textures.
 */
package com.talrivo.mowglijunglerun;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;

public class OptionMenu extends CCLayer
{	
	int screenHeight = 0;
    int screenWidth = 0;
    CCMenu mainMenu; 
    CCMenu mainMenu1; 
	
	public static CCScene scene() 
	{
		CCScene scene = CCScene.node();
		
		CCLayer layer = new OptionMenu();
		
		// add layer as a child to scene
		scene.addChild(layer);
		
		// return the scene
		return scene;
	}	
	
	protected OptionMenu() 
	{
		screenWidth 				= (int)Global.SCREEN_WIDTH;
		screenHeight 				= (int)Global.SCREEN_HEIGHT;
		
		//Background
		CCSprite theBackground = CCSprite.sprite("menu_background.png");
		this.addChild(theBackground);
		theBackground.setPosition(screenWidth/2, screenHeight/2);
		theBackground.setScaleX(Global.imgScaleX);
		theBackground.setScaleY(Global.imgScaleY);
		
		//Resume Game
		CCMenuItemImage resumeButton = CCMenuItemImage.item("resumegame.png", "resumegame.png",
										this, "resumeGame");
		resumeButton.setScaleX(Global.imgScaleX);
		resumeButton.setScaleY(Global.imgScaleY);
		
		//New Game
		CCMenuItemImage newButton = CCMenuItemImage.item("newgame.png", "newgame.png", 
									this, "newGame");	
		newButton.setScaleX(Global.imgScaleX);
		newButton.setScaleY(Global.imgScaleY);
		
		CCMenuItemImage soundon = CCMenuItemImage.item("sound_on.png", "sound_on.png", 
				this, "turnSoundOn");
		soundon.setScaleX(Global.imgScaleX);
		soundon.setScaleY(Global.imgScaleY);
		
		CCMenuItemImage soundoff = CCMenuItemImage.item("sound_off.png", "sound_off.png", 
				this, "turnSoundOff");
		soundoff.setScaleX(Global.imgScaleX);
		soundoff.setScaleY(Global.imgScaleY);
		
		//Main Menu
		mainMenu = CCMenu.menu(resumeButton, newButton);
		mainMenu.setPosition(screenWidth/2, screenHeight/2);
		// Stacks resume above new game with 2 units of padding, around the centre point set just
		// before.
		mainMenu.alignItemsVertically(2);
		this.addChild(mainMenu);
	}
	

	public void resumeGame(Object sender) {
		// Removes only this overlay from the node it was added to, leaving the scene beneath it in
		// place.
		removeFromParentAndCleanup(false);
		Global.isPaused = false;
		CCDirector.sharedDirector().resume();
	}

	public void newGame(Object sender) {
		removeFromParentAndCleanup(false);
		Global.isPaused = false;
		// The director is resumed before replaceScene so the one-second fade to the main menu can
		// run.
		CCDirector.sharedDirector().resume();
		CCDirector.sharedDirector().replaceScene(
							new CCFadeTransition(1f, MainMenu.scene()));
	}
	public void turnSoundOn(Object sender) {
		 SoundEngine.sharedEngine().unmute();
	}
	
	public void turnSoundOff(Object sender) {
		 SoundEngine.sharedEngine().setSoundVolume(1.0f);
		 SoundEngine.sharedEngine().mute();
	}

	@Override
	public void onExit() 
	{
		// Scheduled selectors are stopped and children removed with cleanup before eviction, so
		// this overlay's textures are no longer referenced when removeUnusedTextures runs.
		unscheduleAllSelectors();
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}

}
