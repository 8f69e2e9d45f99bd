/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.util.ZSceneGraphPath;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Something a leaf draws. A change to it reshapes the leaves that hold it.
 */
public abstract class ZVisualComponent extends ZSceneGraphObject {

    /** The leaves holding this component. */
    ArrayList owners = new ArrayList();

    public void reshape() {
        computeBounds();
        Object[] myOwners = owners.toArray();
        for (int i = 0; i < myOwners.length; i++) {
            ((ZNode) myOwners[i]).reshape();
        }
    }

    /** True if rect, in the owner's coordinates, touches the bounds. */
    public boolean pick(Rectangle2D rect, ZSceneGraphPath path) {
        return bounds.intersects(rect);
    }
}
