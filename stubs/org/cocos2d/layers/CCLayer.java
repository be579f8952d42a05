// Stand-in for the cocos2d Android engine: a layer, which the director hands touches to when isTouchEnabled_ is set.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
    protected boolean isTouchEnabled_;

    public static CCLayer node() {
        return new CCLayer();
    }

    public boolean isTouchEnabled() {
        return isTouchEnabled_;
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }
}
