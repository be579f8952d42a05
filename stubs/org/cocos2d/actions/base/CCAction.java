// Stand-in for the cocos2d Android engine: an action, which the director steps each frame on its node.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    protected CCNode target;

    public void start(CCNode node) {
        target = node;
    }

    public abstract void step(float delta);

    public abstract boolean isDone();
}
