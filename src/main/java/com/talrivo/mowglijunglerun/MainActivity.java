/*
 * Starts the game: onCreate puts a cocos2d GL view on screen, stores the screen size and the scale
 * factors against the base layouts in Global, then runs the intro scene. onPause covers a running
 * GameMain with the OptionMenu overlay and pauses the director until that menu resumes it.
 */
package com.talrivo.mowglijunglerun;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

//----------------------------------------------------------------------------------------------
//
// MainActivity class
//
//----------------------------------------------------------------------------------------------
public class MainActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CCGLSurfaceView view = new CCGLSurfaceView(this);
		setContentView(view);
		Global.setContext(this);
		CCDirector.sharedDirector().attachInView(view);
		CGSize size = CCDirector.sharedDirector().winSize();
		Global.SCREEN_WIDTH = size.width;
		Global.SCREEN_HEIGHT = size.height;
		// Factors that multiply base-layout sizes up to this screen; with a BASE_WIDTH of 480, a
		// 960-wide screen would give scaleX 2.
		Global.scaleX = size.width/Global.BASE_WIDTH;
		Global.scaleY = size.height/Global.BASE_HEIGHT;
		Global.imgScaleX = size.width/Global.BASE_IMAGE_WIDTH;
		Global.imgScaleY = size.height/Global.BASE_IMAGE_HEIGHT;
		CCDirector.sharedDirector().runWithScene(IntroLayer.scene());
	}
	//----------------------------------------------------------------------------------------------
	// onPause
	// during a run the pause overlay comes up and the director pauses; OptionMenu resumes it
	@Override
	protected void onPause()
	{
		super.onPause();
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		// Child 0 is the scene's main layer, and only a GameMain one means a run is on; the
		// isPaused check keeps a second onPause from stacking a second overlay.
		if(!Global.isPaused && scene != null && scene.getChildren().get(0) instanceof GameMain)
		{
			scene.addChild(new OptionMenu());
			Global.isPaused = true;
			CCDirector.sharedDirector().pause();
		}
	}
}
