// Stand-in for the cocos2d Android engine: a fade into a scene, which the director enters at once and finishes after
// the duration. Nothing is drawn.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeTransition extends CCScene {
    public final float duration;
    public final CCScene inScene;

    public CCFadeTransition(float duration, CCScene scene) {
        this.duration = duration;
        inScene = scene;
    }

    public static CCFadeTransition transition(float duration, CCScene scene) {
        return new CCFadeTransition(duration, scene);
    }
}
