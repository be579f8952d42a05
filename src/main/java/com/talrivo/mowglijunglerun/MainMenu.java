/*
 * Builds the title screen layer: on entering, it loads sprite-frame sheets, shows a scaled
 * background, a start button and a sound toggle, and starts looping background music when the
 * saved sound setting is on. The start button swaps in the game scene with a fade. The sound
 * toggle flips the engine's mute state and writes the choice back to the same preference key that
 * is read on entry. Leaving the layer drops its children and then evicts textures that nothing
 * else uses.
 */
package com.talrivo.mowglijunglerun;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class MainMenu extends CCLayer {
		/**
		 * Set in onEnter and reused by playStopMusic to swap its normal image, so the toggle only
		 * works after onEnter has run.
		 */
		CCMenuItemImage bgSndImage;

		public static CCScene scene() {
			CCScene scene = CCScene.node();
			CCLayer layer = new MainMenu();
			scene.addChild(layer);
			return scene;
		}

		protected MainMenu() {

		}

		@Override
		public void onEnter() {
			super.onEnter();
			// Preload the file
			CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(
					"textureplat.plist");
			CCSpriteFrameCache.sharedSpriteFrameCache()
					.addSpriteFrames("clips.plist");

			float screenWidth = CCDirector.sharedDirector().winSize().width;
			float screenHeight = CCDirector.sharedDirector().winSize().height;
			this.isTouchEnabled_ = true;
			
			 CCSprite sp = CCSprite.sprite("mainmenu.png");
			 sp.setScaleX(Global.imgScaleX);
			 sp.setScaleY(Global.imgScaleY);

			CGPoint playbuttonposition = Global.MyCCP(400, 200);
			CGPoint soundBtnPos = Global.MyCCP(55, 30);

			// Main menu button ^^
			CCMenuItemImage playbutton = CCMenuItemImage.item(
					"start.png", "start.png", this, "playAction");
			playbutton.setScaleX(Global.imgScaleX);
			playbutton.setScaleY(Global.imgScaleY);

			String SoundPlay = "sound_on.png";
			String SoundStop = "sound_off.png";
			// Main Menu Option
			sp.setAnchorPoint(Global.MyCCP(0, 0));
			addChild(sp);
			
			// Playing button
			CCMenu ccm = CCMenu.menu(playbutton);
			ccm.setAnchorPoint(Global.MyCCP(0, 0));
			ccm.setPosition(playbuttonposition);
			addChild(ccm);

			if(Global.getSharedPrefs(Global.CHECKSOUND,true)){
				// Selectors are passed as method-name strings and resolved on this object, so
				// renaming playAction or playStopMusic breaks these buttons. When the setting is
				// on, the 'on' image is normal and 'off' is the pressed image. The else branch
				// swaps these images and does not start the music.
				bgSndImage = CCMenuItemImage.item(
						SoundPlay, SoundStop, this,
						"playStopMusic");
				bgSndImage.setScaleX(Global.imgScaleX);
				bgSndImage.setScaleY(Global.imgScaleY);
				// Show Play Music btn
				CCMenu abm = CCMenu.menu(bgSndImage);
				abm.setPosition(soundBtnPos);
				addChild(abm);
				SoundEngine.sharedEngine().playSound(Global.mContext, R.raw.bgm,true);
			}else{
				bgSndImage = CCMenuItemImage.item(
						SoundStop, SoundPlay, this,
						"playStopMusic");
				bgSndImage.setScaleX(Global.imgScaleX);
				bgSndImage.setScaleY(Global.imgScaleY);
				// Show Play Music btn
				CCMenu abm = CCMenu.menu(bgSndImage);
				abm.setPosition(soundBtnPos);
				addChild(abm);
			}			
		}

		public void showMoreApp(Object sender){
		}
		// Play Action
		public void playAction(Object sender) {
			CCDirector.sharedDirector().replaceScene(
					new CCFadeTransition(0.6f, GameMain.scene()));
		}

		// Play with friend
		public void playWithFriendAction(Object sender) {
		}
		
		public void playStopMusic(Object sender) {
			// Branches on the engine's current mute state rather than the saved preference. It
			// then shows the image for the new state, unmutes or mutes, and saves the new setting.
			if (SoundEngine.sharedEngine().isMute()) {
				bgSndImage.setNormalImage(CCSprite
						.sprite("sound_on.png"));
				SoundEngine.sharedEngine().setSoundVolume(1f);
				SoundEngine.sharedEngine().unmute();
				Global.saveSharedPrefs(Global.CHECKSOUND, true);
			} else {
				bgSndImage.setNormalImage(CCSprite
						.sprite("sound_off.png"));
				SoundEngine.sharedEngine().setSoundVolume(1f);
				SoundEngine.sharedEngine().mute();
				Global.saveSharedPrefs(Global.CHECKSOUND, false);
			}
		}
		
		@Override
		public void onExit() {
			// Children are removed with cleanup first so their textures become unreferenced and
			// removeUnusedTextures can free them.
			removeAllChildren(true);
			CCTextureCache.sharedTextureCache().removeUnusedTextures();
			super.onExit();
		}
		
}
