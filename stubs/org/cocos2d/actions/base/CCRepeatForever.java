// Stand-in for the cocos2d Android engine: repeats an action forever.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
    private final CCAction other;

    private CCRepeatForever(CCAction other) {
        this.other = other;
    }

    public static CCRepeatForever action(CCAction action) {
        return new CCRepeatForever(action);
    }

    public void start(CCNode node) {
        super.start(node);
        other.start(node);
    }

    public void step(float delta) {
        other.step(delta);
        if (other.isDone()) other.start(target);
    }

    public boolean isDone() {
        return false;
    }
}
