/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.util.ZRenderContext;
import edu.umd.cs.jazz.util.ZSceneGraphPath;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * A node with children, drawn in order (the last on top). Its bounds are the union of its
 * children's bounds.
 */
public class ZGroup extends ZNode {

    ArrayList children = new ArrayList();

    private boolean childrenPickable = true;

    public ZGroup() {
    }

    /** Appends the child, first taking it from its old parent if it has one. */
    public void addChild(ZNode child) {
        if (child.parent != null) {
            child.parent.removeChild(child);
        }
        children.add(child);
        child.parent = this;
        reshape();
        child.fireGlobalBoundsChanged();
    }

    /** Removes a direct child; does nothing for any other node. */
    public void removeChild(ZNode child) {
        if (!children.remove(child)) {
            return;
        }
        child.parent = null;
        reshape();
    }

    /** Returns a copy of the children, so the caller may change the group while walking it. */
    public ZNode[] getChildren() {
        return (ZNode[]) children.toArray(new ZNode[children.size()]);
    }

    public int getNumChildren() {
        return children.size();
    }

    public void setChildrenPickable(boolean inPickable) {
        childrenPickable = inPickable;
    }

    protected void computeBounds() {
        bounds.reset();
        for (int i = 0; i < children.size(); i++) {
            bounds.add(((ZNode) children.get(i)).getBoundsReference());
        }
    }

    public void render(ZRenderContext ctx) {
        for (int i = 0; i < children.size(); i++) {
            ((ZNode) children.get(i)).render(ctx);
        }
        renderSelection(ctx);
    }

    /** Tries the children from the topmost down; rect is in this group's coordinates. */
    public boolean pick(Rectangle2D rect, ZSceneGraphPath path) {
        if (!childrenPickable) {
            return false;
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            if (((ZNode) children.get(i)).pick(rect, path)) {
                return true;
            }
        }
        return false;
    }

    void fireGlobalBoundsChanged() {
        super.fireGlobalBoundsChanged();
        for (int i = 0; i < children.size(); i++) {
            ((ZNode) children.get(i)).fireGlobalBoundsChanged();
        }
    }
}
