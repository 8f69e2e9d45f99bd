/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.util.ZBounds;
import edu.umd.cs.jazz.util.ZRenderContext;
import edu.umd.cs.jazz.util.ZSceneGraphPath;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * Common base of nodes and visual components: both have bounds, render and pick.
 */
public abstract class ZSceneGraphObject implements Serializable {

    /** The cached bounds; kept current by reshape. */
    protected ZBounds bounds = new ZBounds();

    /** Returns the cached bounds themselves, not a copy. */
    public ZBounds getBoundsReference() {
        return bounds;
    }

    /** Returns a copy of the bounds, which the caller may change. */
    public ZBounds getBounds() {
        return (ZBounds) bounds.clone();
    }

    /** Recomputes the bounds field; subclasses fill it in. */
    protected void computeBounds() {
    }

    /** Recomputes the bounds after a change and passes the change on. */
    public abstract void reshape();

    public abstract void render(ZRenderContext ctx);

    public abstract boolean pick(Rectangle2D rect, ZSceneGraphPath path);
}
