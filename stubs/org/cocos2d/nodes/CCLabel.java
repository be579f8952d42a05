// Stand-in for the cocos2d Android engine: a text label, sized from its text and font size. Nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
    private final float fontSize;
    private String text;

    private CCLabel(String text, float fontSize) {
        this.fontSize = fontSize;
        setString(text);
    }

    public static CCLabel makeLabel(String string, String fontname, float fontSize) {
        CCTextureCache.checkAsset(fontname);
        return new CCLabel(string, fontSize);
    }

    public void setString(String text) {
        this.text = text;
        // The width is guessed at 0.6 font sizes per character.
        setContentSize(CGSize.make(0.6f * fontSize * text.length(), fontSize));
    }

    public String getString() {
        return text;
    }
}
