package com.talrivo.mowglijunglerun;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimateSequenceLoader;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

//----------------------------------------------------------------------------------------------
//
// Player class
//
//----------------------------------------------------------------------------------------------
public class Player extends CCSprite
{
	// Sizes are in the 480x320 base layout and scaled to the screen.
	static final float RUN_X = 100;			//x where the player runs
	static final float START_SPEED = 240;	//scroll speed at the start, per second
	static final float JUMP_SPEED = 400;	//upward speed when a jump starts, per second
	static final float GRAVITY = 1000;		//per second per second
	
	GameMain gm;
	Platform platformAcc;
	// -1 stopped, 0 running on a platform, 1 rising while the touch is held, 2 falling
	int state;
	float speed;
	float vy;
	//----------------------------------------------------------------------------------------------
	public Player()
	{
		super("player.png");
		// The anchor is at the feet, so y compares directly with platform tops.
		setAnchorPoint(CGPoint.ccp(0.5f, 0));
		setScaleX(Global.scaleX);
		setScaleY(Global.scaleY);
		speed = START_SPEED*Global.scaleX;
	}
	
	public float initX()
	{
		return RUN_X*Global.scaleX;
	}
	//----------------------------------------------------------------------------------------------
	// gotoAndStop
	// plays the named animation ("stand", "run", "jump" or "fall") from the frames GameMain preloads
	public void gotoAndStop(String name)
	{
		stopAllActions();
		runAction(CCRepeatForever.action(CCAnimateSequenceLoader.animationWithSpriteSequence(name, name+"%04d.png", 4, 0.1f)));
	}
	
	public void jump()
	{
		// A jump starts only from running, so there is no jump in the air.
		if(state != 0) return;
		state = 1;
		// Jump speed and gravity share scaleY, so the air time stays 0.8 s on any screen.
		vy = JUMP_SPEED*Global.scaleY;
		gotoAndStop("jump");
	}
	//----------------------------------------------------------------------------------------------
	// update
	// called every frame by GameMain's loop
	public void update(float delta)
	{
		if(state == 0)
		{
			// Ground is tested at RUN_X, not at the sprite's own x.
			if(platformAcc.getSafeY() >= 0) return;
			// ran off the platform's edge
			state = 2;
			vy = 0;
			gotoAndStop("fall");
		}
		// A release while rising (state 2 set by GameMain) ends the rise.
		if(state == 2 && vy > 0) vy = 0;
		float y = getPosition().y;
		// The move uses the velocity from before this frame's gravity.
		float newY = y + vy*delta;
		vy -= GRAVITY*Global.scaleY*delta;
		if(state == 1 && vy <= 0)
		{
			state = 2;
			gotoAndStop("fall");
		}
		float top = platformAcc.getSafeY();
		// Only a fall through a platform's top lands; one that is already below it goes on falling.
		if(state == 2 && top >= 0 && y >= top && newY <= top)
		{
			newY = top;
			vy = 0;
			state = 0;
			gotoAndStop("run");
		}
		setPosition(getPosition().x, newY);
		// The height is added because the anchor is at the feet: the run ends once the head is
		// below 0.
		if(newY + getContentSize().height*getScaleY() < 0)
		{
			// below the screen: the run is over
			state = -1;
			gm.showGameOver();
		}
	}
	
	public void readyForNewGame()
	{
		state = 0;
		vy = 0;
		speed = START_SPEED*Global.scaleX;
		gotoAndStop("run");
	}
}
