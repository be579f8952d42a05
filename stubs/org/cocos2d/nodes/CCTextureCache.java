// Stand-in for the cocos2d Android engine: the texture cache, keeping the size of each image it has loaded.
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.types.CGSize;

public class CCTextureCache {
    private static final CCTextureCache shared = new CCTextureCache();
    private final Map<String, CGSize> sizes = new HashMap<String, CGSize>();

    public static CCTextureCache sharedTextureCache() {
        return shared;
    }

    public CGSize addImage(String path) {
        CGSize size = sizes.get(path);
        if (size == null) {
            try (DataInputStream in = new DataInputStream(CCDirector.theApp.getAssets().open(path))) {
                in.skipBytes(16); // the PNG signature and the IHDR chunk's length and type
                size = CGSize.make(in.readInt(), in.readInt());
            } catch (IOException e) {
                throw new RuntimeException(path, e);
            }
            sizes.put(path, size);
        }
        return size;
    }

    public void removeUnusedTextures() {
        // This forgets every size, not only the unused ones as the engine does.
        sizes.clear();
    }

    /** Opens the asset, so that a missing one fails at once. */
    static void checkAsset(String path) {
        try (InputStream in = CCDirector.theApp.getAssets().open(path)) {
        } catch (IOException e) {
            throw new RuntimeException(path, e);
        }
    }
}
