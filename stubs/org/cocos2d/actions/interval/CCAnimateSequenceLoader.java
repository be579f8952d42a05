// Stand-in for the cocos2d Android engine: shows numbered sprite frames in turn, each for the delay. Nothing is drawn.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCAnimateSequenceLoader extends CCAction {
    private final String format;
    private final int count;
    private final float delay;
    private float elapsed;

    private CCAnimateSequenceLoader(String format, int count, float delay) {
        this.format = format;
        this.count = count;
        this.delay = delay;
    }

    /** format names frame i (from 1) with String.format, as in "run%04d.png". */
    public static CCAnimateSequenceLoader animationWithSpriteSequence(String name, String format, int count, float delay) {
        return new CCAnimateSequenceLoader(format, count, delay);
    }

    public void start(CCNode node) {
        super.start(node);
        elapsed = 0;
    }

    public void step(float delta) {
        elapsed += delta;
        ((CCSprite) target).image = String.format(format, Math.min(count, 1 + (int) (elapsed / delay)));
    }

    public boolean isDone() {
        return elapsed >= count * delay;
    }
}
