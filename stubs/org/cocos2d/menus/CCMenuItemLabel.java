// Stand-in for the cocos2d Android engine: a menu item that shows a label.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCLabel;

public class CCMenuItemLabel extends CCMenuItem {
    private CCMenuItemLabel(Object target, String selector) {
        super(target, selector);
    }

    public static CCMenuItemLabel item(CCLabel label, Object target, String selector) {
        CCMenuItemLabel item = new CCMenuItemLabel(target, selector);
        item.setFace(label);
        return item;
    }
}
