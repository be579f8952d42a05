// Stand-in for the cocos2d Android engine: a menu item that shows an image.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

public class CCMenuItemImage extends CCMenuItem {
    private CCSprite normalImage;

    private CCMenuItemImage(Object target, String selector) {
        super(target, selector);
    }

    public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
        // The selected image is only cached, never shown; cocos2d shows it while pressed.
        CCTextureCache.sharedTextureCache().addImage(selected);
        CCMenuItemImage item = new CCMenuItemImage(target, selector);
        item.setNormalImage(CCSprite.sprite(normal));
        return item;
    }

    public void setNormalImage(CCSprite image) {
        if (normalImage != null) removeChild(normalImage, true);
        normalImage = image;
        setFace(image);
    }
}
