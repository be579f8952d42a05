// Stand-in for the cocos2d Android engine: a sprite, sized from its PNG's header. Nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
    /** The image file, or the animation frame, that it shows. */
    public String image;
    private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

    protected CCSprite() {
        setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
    }

    public CCSprite(String filepath) {
        this();
        image = filepath;
        setContentSize(CCTextureCache.sharedTextureCache().addImage(filepath));
    }

    public static CCSprite sprite(String filepath) {
        return new CCSprite(filepath);
    }

    public void setColor(ccColor3B color) {
        this.color = color;
    }

    public ccColor3B getColor() {
        return color;
    }
}
