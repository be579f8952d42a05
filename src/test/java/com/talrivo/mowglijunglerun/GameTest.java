/*
 * Drives the whole game under Robolectric as a user would: each test launches MainActivity on a
 * 480dp by 320dp landscape screen, moves time on by idling the main looper, sends touches to the
 * window and checks the running scene. Screen checks read the text that Launch.print builds ("
 * image@x,y" or " \"text\"@x,y", y from the top), so tap points and expected positions use the
 * same coordinates. Some tests call moveStage directly to reach later levels without waiting.
 */
package com.talrivo.mowglijunglerun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.Vector;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Each job as a user meets it: MainActivity launched, touches on the screen, time passing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class GameTest
{
	ActivityController<MainActivity> app;

	@Before
	public void launch()
	{
		// SoundEngine is a shared instance that outlives a test, so it is purged before each
		// launch; without this, music and mute state from an earlier test or launch would carry
		// over.
		SoundEngine.purgeSharedEngine();
		app = Robolectric.buildActivity(MainActivity.class).setup();
	}

	static void idle(double seconds)
	{
		// Runs all that falls due on the main looper within the span, so the game's frames and
		// delayed steps advance only here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds*1000)));
	}

	void touch(int action, float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		// Sent to the decor view so it travels down the view tree to the GL view as a real touch
		// would.
		app.get().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		idle(0.1);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	// taps the middle of what the node shows on the screen
	void tapOn(CCNode node)
	{
		CGPoint c = node.convertToWorldSpace(node.getContentSize().width/2, node.getContentSize().height/2);
		// Node space has y growing upward and touches y growing downward, so y is flipped against
		// the screen height; a centre at y 200 on a 320-high screen is tapped at 120.
		tap(c.x, Global.SCREEN_HEIGHT - c.y);
	}

	static CCNode layer()
	{
		// Child 0 is the scene's main layer; overlays such as OptionMenu are added after it.
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	static String screen()
	{
		StringBuilder out = new StringBuilder();
		Launch.print(CCDirector.sharedDirector().getRunningScene(), out);
		return out.toString();
	}

	// the splash, the menu, a tap on the start button and the ready-go clip: the run is on
	GameMain startRun()
	{
		// 2.5 s passes the splash, the tap hits the start button drawn at 400,120, and 2.4 s
		// passes the ready-go clip, which play shows ends between 2.1 and 2.4 s after the tap.
		idle(2.5);
		tap(400, 120);
		idle(2.4);
		return (GameMain) layer();
	}

	@Test
	public void startAndSplash()
	{
		assertTrue(layer() instanceof IntroLayer);
		assertTrue(screen().contains(" splash.png@240,160"));
		// The default of false makes this pass only if the first launch stored sound as on.
		assertTrue(app.get().getSharedPreferences("myPrefs", 0).getBoolean(Global.CHECKSOUND, false));
		// The splash is still up at 1.7 s and replaced by the menu by 2.1 s.
		idle(1.7);
		assertTrue(layer() instanceof IntroLayer);
		idle(0.4);
		assertTrue(layer() instanceof MainMenu);
	}

	@Test
	public void mainMenuAndMusic()
	{
		idle(1);
		// Sound is switched off in the preferences before the menu comes up, so no music starts
		// and the menu shows the off icon.
		Global.saveSharedPrefs(Global.CHECKSOUND, false);
		idle(1.5);
		assertNull(SoundEngine.sharedEngine().playing);
		assertTrue(screen().contains(" sound_off.png@55,290"));

		// A fresh launch brings sound back on: the menu shows the on icon and the music loops.
		launch();
		idle(2.5);
		String screen = screen();
		assertTrue(screen.contains(" mainmenu.png@240,160"));
		assertTrue(screen.contains(" start.png@400,120"));
		assertTrue(screen.contains(" sound_on.png@55,290"));
		assertEquals(Integer.valueOf(R.raw.bgm), SoundEngine.sharedEngine().playing);
		assertTrue(SoundEngine.sharedEngine().looping);
	}

	@Test
	public void soundToggle()
	{
		idle(2.5);
		// Each tap on the sound icon flips mute and swaps the icon's image.
		tap(55, 290);
		assertTrue(SoundEngine.sharedEngine().isMute());
		assertTrue(screen().contains(" sound_off.png@55,290"));
		tap(55, 290);
		assertFalse(SoundEngine.sharedEngine().isMute());
		assertTrue(screen().contains(" sound_on.png@55,290"));
	}

	@Test
	public void play()
	{
		idle(2.5);
		tap(400, 120);
		idle(0.1);
		GameMain gm = (GameMain) layer();
		assertTrue(gm.readyGoClip.image.startsWith("readyGo"));
		idle(2.0);
		assertFalse(gm.readyGoClipIsFinished);
		idle(0.3);
		assertTrue(gm.readyGoClipIsFinished);
		// The clip stops on its last frame, and only then does the player get state 0 and the run
		// animation.
		assertEquals("readyGo0055", gm.readyGoClip.image);
		assertEquals(0, gm.player.state);
		assertTrue(gm.player.image.startsWith("run"));
		float dis = gm.dis;
		idle(0.2);
		// dis grows once the run is on.
		assertTrue(gm.dis > dis);
	}

	@Test
	public void theRun()
	{
		GameMain gm = startRun();
		float front = gm.bg.bgfLayer.getPosition().x;
		float platform = gm.pf.platforms.get(0).getPosition().x;
		idle(1.5);
		assertTrue(gm.bg.bgfLayer.getPosition().x < front);
		assertTrue(gm.pf.platforms.get(0).getPosition().x < platform);
		// the three coins over the first platform lie in the player's way, and each counts once
		assertEquals(3, gm.pf.coinsNum);
		assertEquals("3", gm.runTimeCoinText.getString());
		// The score text is coins times 30, plus the distance cut to an int, plus 500; 3 coins at
		// a dis of 812.6 give 90 + 812 + 500 = 1402.
		assertEquals(String.valueOf(3*30 + (int) gm.dis + 500), gm.runTimeDisText.getString());

		float speed = gm.player.speed;
		while(gm.pf.currentLevel == 1) gm.moveStage(gm.player.speed, 0);
		// The level rises on the step that first passes the level distance, so distanceRun may go
		// past it by part of that step, hence the tolerance of speed/60.
		assertEquals(Platform.LEVEL_DISTANCE, gm.pf.distanceRun, speed/60);
		assertTrue(gm.player.speed > speed);
		assertTrue(gm.levelUp.getVisible());
		// A level-up recolours the static background, so its red channel no longer stays at 255.
		assertNotEquals(255, gm.bg.staticBG.getColor().r);
		// Platform's levelUpFrames countdown hides the level-up sign after 30 steps.
		for(int i = 0; i < 30; i++) gm.moveStage(gm.player.speed, 0);
		assertFalse(gm.levelUp.getVisible());
	}

	@Test
	public void jump()
	{
		idle(2.5);
		tap(400, 120);
		idle(1);
		GameMain gm = (GameMain) layer();
		tap(240, 160);
		assertEquals(0, gm.player.state);	// not during ready-go
		// Together with the earlier second this passes the ready-go clip, so the player now stands
		// on the first platform's top.
		idle(1.3);
		float top = gm.player.getPosition().y;
		// The jump starts on touch down, not on release: state 1 is the rise.
		touch(MotionEvent.ACTION_DOWN, 240, 160);
		assertEquals(1, gm.player.state);
		idle(0.2);
		float y = gm.player.getPosition().y;
		assertTrue(gm.player.image.startsWith("jump"));
		assertTrue(y > top);
		// A release while rising sets state 2, and Player.update then zeroes the upward speed, so
		// the fall starts at once.
		touch(MotionEvent.ACTION_UP, 240, 160);
		assertEquals(2, gm.player.state);
		idle(0.05);
		assertTrue(gm.player.getPosition().y <= y);
		assertTrue(gm.player.image.startsWith("fall"));
		idle(0.5);
		assertEquals(0, gm.player.state);
		// Exact equality holds because update sets newY to the platform top on landing, and the
		// first platform is still under the player.
		assertEquals(top, gm.player.getPosition().y, 0);
		assertTrue(gm.player.image.startsWith("run"));
	}

	@Test
	public void gameOver()
	{
		GameMain gm = startRun();
		// Up to 30 s in 0.1 s steps with no touches, stopping once the player has dropped below
		// the screen and state is -1.
		for(int i = 0; i < 300 && gm.player.state != -1; i++) idle(0.1);
		assertEquals(-1, gm.player.state);
		float dis = gm.dis;
		String screen = screen();
		assertTrue(screen.contains(" gameover.png@240,160"));
		// the distance shown, dis / 100, is the one the run ended at
		int shownDis = Math.round(Float.parseFloat(gm.disText.getString())*100);
		assertTrue(shownDis > 0 && shownDis <= dis);
		// The label holds the distance in %f form; a shownDis of 1234 gives "12.340000".
		assertTrue(screen.contains(" \"" + String.format("%f", shownDis*0.01) + "\"@"));
		assertTrue(screen.contains(" \"" + gm.pf.coinsNum + "\"@"));
		assertTrue(screen.contains(" \"1\"@"));
		// The same score formula as during the run, from the distance shown.
		assertTrue(screen.contains(" \"" + (gm.pf.coinsNum*30 + shownDis + 500) + "\"@"));
		assertTrue(screen.contains(" \"Tap To Retry\"@"));
		idle(1);
		// dis no longer grows after game over.
		assertEquals(dis, gm.dis, 0);

		// an ad is requested, and shown once loaded, on an even millisecond only
		for(boolean even = false, odd = false; !(even && odd); )
		{
			// Cleared so each pass shows whether this call made a new ad.
			gm.interstitialAd = null;
			long t = System.currentTimeMillis();
			gm.interstitialads();
			// The call may read the clock itself, so t's parity counts only when the call ran
			// within one millisecond; the loop goes on until both parities have been seen.
			boolean sameMs = t == System.currentTimeMillis();
			// loadAd answers on the main looper, so idling lets onAdLoaded run and show the ad.
			idle(0.1);
			if(sameMs && t % 2 == 0)
			{
				assertTrue(gm.interstitialAd.shown);
				even = true;
			}
			if(sameMs && t % 2 == 1)
			{
				assertNull(gm.interstitialAd);
				odd = true;
			}
		}

		// The first item of the game-over menu leads back to the main menu.
		tapOn(gm.OneMoreTryMenu.getChildren().get(0));
		idle(0.1);
		assertTrue(layer() instanceof MainMenu);
	}

	@Test
	public void pause()
	{
		GameMain gm = startRun();
		// Runs onPause, which adds the OptionMenu at index 1 and pauses the director while a
		// GameMain runs.
		app.pause().resume();
		assertTrue(Global.isPaused);
		OptionMenu menu = (OptionMenu) CCDirector.sharedDirector().getRunningScene().getChildren().get(1);
		assertTrue(screen().contains(" menu_background.png@240,160"));
		float dis = gm.dis;
		idle(1);
		// The director is paused, so dis stays put.
		assertEquals(dis, gm.dis, 0);
		tapOn(menu.mainMenu.getChildren().get(0));	// resume
		assertFalse(Global.isPaused);
		idle(0.3);
		assertTrue(gm.dis > dis);
		assertFalse(screen().contains("resumegame.png"));

		app.pause().resume();
		menu = (OptionMenu) CCDirector.sharedDirector().getRunningScene().getChildren().get(1);
		// The second item ends the run, clears isPaused and goes to the main menu.
		tapOn(menu.mainMenu.getChildren().get(1));	// new game
		idle(0.1);
		assertFalse(Global.isPaused);
		assertTrue(layer() instanceof MainMenu);
	}

	@Test
	public void newGame()
	{
		GameMain gm = startRun();
		idle(1.5);
		while(gm.pf.currentLevel == 1) gm.moveStage(gm.player.speed, 0);
		// Called at level 2 with coins collected, so every reset value below differs from what it
		// was.
		gm.newGame();
		assertEquals(0, gm.pf.coinsNum);
		assertEquals(1, gm.pf.currentLevel);
		assertEquals("0", gm.runTimeCoinText.getString());
		assertEquals(Player.START_SPEED, gm.player.speed, 0);
		// One platform again, laid out as for a new game under the player.
		assertEquals(1, gm.pf.platforms.size());
		assertEquals(gm.pf.getSafeY(), gm.player.getPosition().y, 0);
		assertEquals(0, gm.player.state);
		idle(1.5);
		// The three coins over the new first platform are collected again.
		assertEquals(3, gm.pf.coinsNum);
	}

	// each platform placed can be reached by a whole jump from the last one's edge at the speed of the moment
	@Test
	public void everyGapCanBeCleared()
	{
		GameMain gm = startRun();
		// Jump speed and gravity in base units, as placeAfterLast uses them.
		float v = Player.JUMP_SPEED, g = Player.GRAVITY;
		for(int frame = 0; frame < 5000; frame++)
		{
			gm.moveStage(gm.player.speed, 0);
			Vector<CCSprite> platforms = gm.pf.platforms;
			for(int i = 1; i < platforms.size(); i++)
			{
				CCSprite a = platforms.get(i - 1), b = platforms.get(i);
				float gap = b.getPosition().x - gm.pf.right(a);
				float rise = b.getPosition().y - a.getPosition().y;
				// A rise must stay below the jump's peak height v²/(2g), which is 80 for v 400 and
				// g 1000.
				assertTrue(rise < v*v/(2*g));
				// The later root of rise = v t − g t²/2; a rise of 0 gives 2v/g = 0.8 s, a rise of
				// 40 gives (400 + 282.8)/1000 ≈ 0.68 s.
				double t = (v + Math.sqrt(v*v - 2*g*rise))/g;	// when the fall comes through b's top
				// Less than the distance run until the fall meets b's top; gaps of at most 0.6 of
				// the flat jump still fit, as 0.68 s is more than 0.6 of 0.8 s.
				assertTrue(gap > 0 && gap < gm.player.speed*t);
			}
		}
	}
}
