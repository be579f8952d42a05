// Stand-in for the cocos2d Android engine: a node of the scene tree. Nothing is drawn.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
    CCNode parent;
    final List<CCNode> children = new ArrayList<CCNode>();
    private final List<String> scheduled = new ArrayList<String>();
    private final List<CCAction> actions = new ArrayList<CCAction>();
    private CGPoint position = CGPoint.ccp(0, 0);
    private CGPoint anchorPoint = CGPoint.ccp(0, 0);
    private CGSize contentSize = CGSize.make(0, 0);
    private float scaleX = 1, scaleY = 1;
    private boolean visible = true, isRunning;

    public void addChild(CCNode child) {
        addChild(child, 0);
    }

    /**
     * The z argument is ignored, so children stay in the order they were added, and later ones are
     * ticked last and hit-tested first; cocos2d keeps children sorted by z.
     */
    public void addChild(CCNode child, int z) {
        children.add(child);
        child.parent = this;
        if (isRunning) child.onEnter();
    }

    /**
     * The cleanup flag is ignored, so the removed child keeps its scheduled selectors and actions;
     * in cocos2d, a true flag stops both.
     */
    public void removeChild(CCNode child, boolean cleanup) {
        if (!children.remove(child)) return;
        if (isRunning) child.onExit();
        child.parent = null;
    }

    public void removeAllChildren(boolean cleanup) {
        for (CCNode child : new ArrayList<CCNode>(children)) removeChild(child, cleanup);
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null) parent.removeChild(this, cleanup);
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public void setPosition(float x, float y) {
        position = CGPoint.ccp(x, y);
    }

    public CGPoint getPosition() {
        return CGPoint.ccp(position.x, position.y);
    }

    public void setAnchorPoint(CGPoint p) {
        anchorPoint = CGPoint.ccp(p.x, p.y);
    }

    public void setContentSize(CGSize size) {
        contentSize = size;
    }

    public CGSize getContentSize() {
        return contentSize;
    }

    public void setScale(float s) {
        scaleX = scaleY = s;
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public void setScaleY(float s) {
        scaleY = s;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean getVisible() {
        return visible;
    }

    /** The box in the parent's space. */
    public CGRect getBoundingBox() {
        float w = contentSize.width * scaleX, h = contentSize.height * scaleY;
        return new CGRect(position.x - anchorPoint.x * w, position.y - anchorPoint.y * h, w, h);
    }

    public CGPoint convertToWorldSpace(float x, float y) {
        for (CCNode n = this; n != null; n = n.parent) {
            x = n.position.x + n.scaleX * (x - n.anchorPoint.x * n.contentSize.width);
            y = n.position.y + n.scaleY * (y - n.anchorPoint.y * n.contentSize.height);
        }
        return CGPoint.ccp(x, y);
    }

    public void schedule(String selector) {
        if (!scheduled.contains(selector)) scheduled.add(selector);
    }

    public void unschedule(String selector) {
        scheduled.remove(selector);
    }

    public void unscheduleAllSelectors() {
        scheduled.clear();
    }

    public void runAction(CCAction action) {
        action.start(this);
        actions.add(action);
    }

    public void stopAllActions() {
        actions.clear();
    }

    public void onEnter() {
        isRunning = true;
        for (CCNode child : new ArrayList<CCNode>(children)) child.onEnter();
    }

    public void onEnterTransitionDidFinish() {
        for (CCNode child : new ArrayList<CCNode>(children)) child.onEnterTransitionDidFinish();
    }

    public void onExit() {
        for (CCNode child : new ArrayList<CCNode>(children)) child.onExit();
        isRunning = false;
    }

    /** One frame: the scheduled methods by name with the frame's delta, then the actions, then the children. */
    void tick(float delta) {
        for (String selector : new ArrayList<String>(scheduled)) {
            if (scheduled.contains(selector)) perform(this, selector, delta);
        }
        for (CCAction action : new ArrayList<CCAction>(actions)) {
            action.step(delta);
            if (action.isDone()) actions.remove(action);
        }
        for (CCNode child : new ArrayList<CCNode>(children)) {
            if (child.parent == this) child.tick(delta);
        }
    }

    /** Calls the target's public method of that name that takes these arguments. */
    public static void perform(Object target, String selector, Object... args) {
        try {
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(selector) && m.getParameterCount() == args.length) {
                    m.invoke(target, args);
                    return;
                }
            }
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        throw new IllegalArgumentException("no method " + selector + " in " + target.getClass());
    }
}
