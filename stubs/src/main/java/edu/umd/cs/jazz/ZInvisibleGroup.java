/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.util.ZRenderContext;
import edu.umd.cs.jazz.util.ZSceneGraphPath;

import java.awt.geom.Rectangle2D;

/**
 * A decorator whose child is neither drawn, picked nor found. Its bounds are empty, so the hidden
 * child takes no room in its parent.
 */
public class ZInvisibleGroup extends ZGroup {

    protected void computeBounds() {
        bounds.reset();
    }

    public void render(ZRenderContext ctx) {
    }

    public boolean pick(Rectangle2D rect, ZSceneGraphPath path) {
        return false;
    }
}
