// Stand-in for the cocos2d Android engine: the director, running scenes in a 60 fps frame loop on the main looper and
// handing on the view's touches. Nothing is drawn.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
    public static Activity theApp;
    private static final CCDirector shared = new CCDirector();
    private Handler handler;
    private CGSize winSize;
    private CCScene runningScene, nextScene;
    private CCMenuItem touchedItem;
    private boolean paused;
    private float transitionLeft;
    private long lastFrame;

    private final Runnable frame = new Runnable() {
        public void run() {
            long now = SystemClock.uptimeMillis();
            float delta = (now - lastFrame) / 1000f;
            lastFrame = now;
            if (nextScene != null) setNextScene();
            if (!paused && runningScene != null) {
                if (transitionLeft > 0 && (transitionLeft -= delta) <= 0) runningScene.onEnterTransitionDidFinish();
                ((CCNode) runningScene).tick(delta);
            }
            handler.postDelayed(this, 1000 / 60);
        }
    };

    public static CCDirector sharedDirector() {
        return shared;
    }

    public void attachInView(View view) {
        theApp = (Activity) view.getContext();
        DisplayMetrics metrics = theApp.getResources().getDisplayMetrics();
        winSize = CGSize.make(metrics.widthPixels, metrics.heightPixels);
        runningScene = nextScene = null;
        paused = false;
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.removeCallbacks(frame);
        lastFrame = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    public CGSize winSize() {
        return winSize;
    }

    public void runWithScene(CCScene scene) {
        replaceScene(scene);
    }

    /** The scene is swapped at the start of the next frame. */
    public void replaceScene(CCScene scene) {
        nextScene = scene;
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    private void setNextScene() {
        // The outgoing scene exits at once even when the new scene is a fade, and the fade's inner
        // scene becomes the running scene, so getRunningScene never returns the transition; in
        // cocos2d the director runs the transition scene itself, and the old scene exits only when
        // the fade ends.
        if (runningScene != null) runningScene.onExit();
        runningScene = nextScene;
        nextScene = null;
        transitionLeft = 0;
        if (runningScene instanceof CCFadeTransition) {
            transitionLeft = ((CCFadeTransition) runningScene).duration;
            runningScene = ((CCFadeTransition) runningScene).inScene;
        }
        runningScene.onEnter();
        if (transitionLeft == 0) runningScene.onEnterTransitionDidFinish();
    }

    /** A touch on a visible menu item goes to that item alone; any other to each touch-enabled layer. */
    public void onTouch(MotionEvent event) {
        if (runningScene == null) return;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) touchedItem = itemAt(runningScene, event.getX(), winSize.height - event.getY());
        if (touchedItem != null) {
            if (action != MotionEvent.ACTION_UP) return;
            CCMenuItem item = touchedItem;
            touchedItem = null;
            item.activate();
        } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // Only a down or an up reaches a layer, as ccTouchesBegan or ccTouchesEnded, and moves
            // and cancels are dropped, whereas cocos2d also delivers ccTouchesMoved and
            // ccTouchesCancelled.
            dispatch(runningScene, event, action == MotionEvent.ACTION_DOWN);
        }
    }

    private static CCMenuItem itemAt(CCNode node, float x, float y) {
        if (!node.getVisible()) return null;
        for (int i = node.children.size() - 1; i >= 0; i--) {
            CCMenuItem item = itemAt(node.children.get(i), x, y);
            if (item != null) return item;
        }
        if (!(node instanceof CCMenuItem)) return null;
        CGPoint low = node.convertToWorldSpace(0, 0);
        CGPoint high = node.convertToWorldSpace(node.getContentSize().width, node.getContentSize().height);
        return x >= low.x && x <= high.x && y >= low.y && y <= high.y ? (CCMenuItem) node : null;
    }

    private static void dispatch(CCNode node, MotionEvent event, boolean began) {
        if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled()) {
            if (began) ((CCLayer) node).ccTouchesBegan(event);
            else ((CCLayer) node).ccTouchesEnded(event);
        }
        for (CCNode child : new ArrayList<CCNode>(node.children)) dispatch(child, event, began);
    }
}
