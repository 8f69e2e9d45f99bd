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
 * A node that shows visual components, drawn in the order they were added. Leaves are pickable
 * and findable unless told otherwise.
 */
public class ZVisualLeaf extends ZNode {

    private ArrayList components = new ArrayList();

    public ZVisualLeaf() {
        pickable = true;
        findable = true;
    }

    public ZVisualLeaf(ZVisualComponent c) {
        this();
        addVisualComponent(c);
    }

    /** Adds c unless it is already here. */
    public void addVisualComponent(ZVisualComponent c) {
        if (components.contains(c)) {
            return;
        }
        components.add(c);
        c.owners.add(this);
        reshape();
    }

    /** Removes c; does nothing if it is not here. */
    public void removeVisualComponent(ZVisualComponent c) {
        if (components.remove(c)) {
            c.owners.remove(this);
            reshape();
        }
    }

    public void clearVisualComponents() {
        for (int i = 0; i < components.size(); i++) {
            ((ZVisualComponent) components.get(i)).owners.remove(this);
        }
        components.clear();
        reshape();
    }

    public ZVisualComponent getFirstVisualComponent() {
        return components.isEmpty() ? null : (ZVisualComponent) components.get(0);
    }

    public ZVisualComponent[] getVisualComponents() {
        return (ZVisualComponent[]) components.toArray(new ZVisualComponent[components.size()]);
    }

    protected void computeBounds() {
        bounds.reset();
        for (int i = 0; i < components.size(); i++) {
            bounds.add(((ZVisualComponent) components.get(i)).getBoundsReference());
        }
    }

    public void render(ZRenderContext ctx) {
        for (int i = 0; i < components.size(); i++) {
            ((ZVisualComponent) components.get(i)).render(ctx);
        }
        renderSelection(ctx);
    }

    /** A hit on any component makes the component the path's object and this leaf its node. */
    public boolean pick(Rectangle2D rect, ZSceneGraphPath path) {
        if (!pickable) {
            return false;
        }
        for (int i = components.size() - 1; i >= 0; i--) {
            ZVisualComponent c = (ZVisualComponent) components.get(i);
            if (c.pick(rect, path)) {
                path.setObject(c);
                path.setNode(this);
                return true;
            }
        }
        return false;
    }
}
