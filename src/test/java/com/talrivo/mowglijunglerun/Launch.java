/*
 * Plays the game under Robolectric for a set number of seconds in 10 ms looper steps, sending the
 * taps and the one pause and resume given as system properties, and prints what the screen shows
 * each whole second. print walks the running scene's visible nodes and also serves GameTest's
 * screen checks.
 */
package com.talrivo.mowglijunglerun;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the game as a user would: mvn -q test -Dtest=Launch [-Dseconds=12] [-Dtaps="3:400,120 6:240,160:0.3"]
 * [-Dpause=8]. Taps are seconds:x,y[:held seconds], in screen pixels with y from the top. Prints once a second what
 * the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class Launch
{
	@Test
	public void run()
	{
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		View screen = app.get().getWindow().getDecorView();
		String[] taps = System.getProperty("taps", "").trim().split("[ ;]+");
		// With no pause property this is -1000, which the step counter never reaches, so no pause
		// happens.
		int pause = (int) (1000*Double.parseDouble(System.getProperty("pause", "-1")));
		for(int ms = 0; ms <= 1000*Integer.getInteger("seconds", 12); ms += 10)
		{
			for(String tap : taps)
			{
				// An empty taps property splits into one empty string, which is skipped.
				if(tap.isEmpty()) continue;
				String[] p = tap.split("[:,]");
				int down = (int) (1000*Double.parseDouble(p[0]));
				// A tap is held 0.1 s unless a fourth field gives the hold; "6:240,160:0.3" goes
				// down at 6000 ms and up at 6300 ms.
				int up = down + (int) (1000*(p.length > 3 ? Double.parseDouble(p[3]) : 0.1));
				// Times must fall on the 10 ms grid to match; a down at 2.345 s (2345 ms) is never
				// sent.
				if(ms == down || ms == up)
				{
					long t = SystemClock.uptimeMillis();
					int action = ms == down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
					screen.dispatchTouchEvent(MotionEvent.obtain(t, t, action, Float.parseFloat(p[1]), Float.parseFloat(p[2]), 0));
					System.out.println((ms/1000.0) + " s: " + (ms == down ? "touch down" : "release") + " at " + p[1] + "," + p[2]);
				}
			}
			if(ms == pause)
			{
				app.pause().resume();
				System.out.println((ms/1000.0) + " s: paused and resumed");
			}
			if(ms % 1000 == 0)
			{
				StringBuilder out = new StringBuilder(ms/1000 + " s:");
				print(CCDirector.sharedDirector().getRunningScene(), out);
				System.out.println(out);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}
	
	// each visible node that shows an image or a text, at its centre (y from the top)
	static void print(CCNode node, StringBuilder out)
	{
		// An invisible node hides its whole subtree.
		if(node == null || !node.getVisible()) return;
		// Labels print as quoted text and sprites as their image name; other nodes print nothing,
		// but their children are still walked.
		String what = node instanceof CCLabel ? "\"" + ((CCLabel) node).getString() + "\"" : node instanceof CCSprite ? ((CCSprite) node).image : null;
		if(what != null)
		{
			CGPoint c = node.convertToWorldSpace(node.getContentSize().width/2, node.getContentSize().height/2);
			// y is flipped against the screen height so it counts from the top, like touch
			// coordinates.
			out.append(String.format(" %s@%.0f,%.0f", what, c.x, Global.SCREEN_HEIGHT - c.y));
		}
		for(CCNode child : node.getChildren()) print(child, out);
	}
}
