// Stand-in for the cocos2d Android engine: a rectangle.
package org.cocos2d.types;

public class CGRect {
    public final CGPoint origin;
    public final CGSize size;

    public CGRect(float x, float y, float width, float height) {
        origin = CGPoint.ccp(x, y);
        size = CGSize.make(width, height);
    }

    public static boolean intersects(CGRect a, CGRect b) {
        return a.origin.x < b.origin.x + b.size.width && b.origin.x < a.origin.x + a.size.width
                && a.origin.y < b.origin.y + b.size.height && b.origin.y < a.origin.y + a.size.height;
    }
}
