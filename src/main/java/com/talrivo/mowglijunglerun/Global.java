package com.talrivo.mowglijunglerun;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2d.types.CGPoint;

//START GLOBAL CLASS


////////////////////////////////////////////////////
//This is the Global class that is used by everything
//to retain global consistent data
///////////////////////////////////////////////////
public class Global
{
	//variables
	static Context mContext;
	/**
	 * These default values are in portrait order (320 wide, 480 high) while BASE_WIDTH and
	 * BASE_HEIGHT are landscape.
	 */
	public static float SCREEN_WIDTH = 320;
	public static float SCREEN_HEIGHT = 480;
	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;
	public static float imgScaleX = 1.0f;
	public static float imgScaleY = 1.0f;
	
	public static boolean isPaused = false;
	static public final int BASE_WIDTH = 480; //baseline width
	static public final int BASE_HEIGHT = 320; //baseline height
	static public final int BASE_IMAGE_WIDTH = 2048; //baseline image width
	static public final int BASE_IMAGE_HEIGHT = 1536; //baseline image height
	static public final float NINJA_MOVING_TIME = 1.0f;
	
	public static final String CHECKSOUND = "CHECKSOUND";
	
	
	//stores the application context
	public static void setContext(Context cont)
	{
		// The application context is stored instead of the caller's context, so this static field
		// does not keep an activity alive.
		mContext = cont.getApplicationContext();
	}
	
		/**
		 * setContext must be called before this or mContext is null. commit writes to storage
		 * synchronously.
		 */
		public static void saveSharedPrefs(String key, boolean value)
		{
			SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE); 
			SharedPreferences.Editor prefsEditor = myPrefs.edit(); 
			prefsEditor.putBoolean(key,value); 
			prefsEditor.commit();
		}
		public static boolean getSharedPrefs(String key, boolean value)
		{
			SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE); 
			// The second argument is returned when the key has never been saved.
			return myPrefs.getBoolean(key, value);
		}

	public static CGPoint MyCCP(float x, float y)
	{
		// Positions are written in the 480x320 base layout and scaled to the screen. For example,
		// with scaleX 2, x = 240 becomes 480.
		return CGPoint.ccp(Global.scaleX*x, Global.scaleY*y);
	}
		
}
//END GLOBAL CLASS
