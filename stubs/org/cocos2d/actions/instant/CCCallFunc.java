// Stand-in for the cocos2d Android engine: calls a method by name, once.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCAction {
    private final Object receiver;
    private final String selector;
    private boolean done;

    private CCCallFunc(Object receiver, String selector) {
        this.receiver = receiver;
        this.selector = selector;
    }

    public static CCCallFunc action(Object target, String selector) {
        return new CCCallFunc(target, selector);
    }

    public void start(CCNode node) {
        super.start(node);
        done = false;
    }

    public void step(float delta) {
        done = true;
        CCNode.perform(receiver, selector);
    }

    public boolean isDone() {
        return done;
    }
}
