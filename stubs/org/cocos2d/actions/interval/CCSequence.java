// Stand-in for the cocos2d Android engine: runs actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
    private final CCAction[] actions;
    private int current;

    private CCSequence(CCAction[] actions) {
        this.actions = actions;
    }

    public static CCSequence actions(CCAction... actions) {
        return new CCSequence(actions);
    }

    public void start(CCNode node) {
        super.start(node);
        current = 0;
        actions[0].start(node);
    }

    public void step(float delta) {
        actions[current].step(delta);
        if (actions[current].isDone() && ++current < actions.length) actions[current].start(target);
    }

    public boolean isDone() {
        return current >= actions.length;
    }
}
