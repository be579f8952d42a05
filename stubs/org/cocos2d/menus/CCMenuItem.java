// Stand-in for the cocos2d Android engine: a menu item, which calls its target's selector when tapped.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenuItem extends CCNode {
    private final Object target;
    private final String selector;

    protected CCMenuItem(Object target, String selector) {
        this.target = target;
        this.selector = selector;
        setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
    }

    public void activate() {
        perform(target, selector, this);
    }

    /** Shows the node as the item's face, at the item's size. */
    protected void setFace(CCNode face) {
        face.setAnchorPoint(CGPoint.ccp(0, 0));
        addChild(face);
        setContentSize(face.getContentSize());
    }
}
