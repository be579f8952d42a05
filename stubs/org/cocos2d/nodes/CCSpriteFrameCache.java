// Stand-in for the cocos2d Android engine: the sprite frame cache; it only checks that each sheet is there.
package org.cocos2d.nodes;

public class CCSpriteFrameCache {
    private static final CCSpriteFrameCache shared = new CCSpriteFrameCache();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        return shared;
    }

    public void addSpriteFrames(String plist) {
        // This only opens the sheet and registers no frames, unlike the engine.
        CCTextureCache.checkAsset(plist);
    }
}
