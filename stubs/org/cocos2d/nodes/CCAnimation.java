// Stand-in for the cocos2d Android engine: an animation, which the game declares and never builds.
package org.cocos2d.nodes;

public class CCAnimation {
}
