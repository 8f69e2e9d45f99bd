/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.util;

import edu.umd.cs.jazz.ZFadeGroup;
import edu.umd.cs.jazz.ZInvisibleGroup;
import edu.umd.cs.jazz.ZNode;

import java.awt.geom.Rectangle2D;

/**
 * Finds the findable nodes whose global bounds touch a global rectangle, leaving out what is
 * hidden by an invisible group or faded out at the camera's magnification.
 */
public class ZMagBoundsFindFilter implements ZFindFilter {

    private Rectangle2D rect;
    private double cameraMag;

    public ZMagBoundsFindFilter(Rectangle2D inGlobalRect, double inCameraMag) {
        rect = inGlobalRect;
        cameraMag = inCameraMag;
    }

    public boolean accept(ZNode node) {
        return node.isFindable() && node.getGlobalBounds().intersects(rect);
    }

    public boolean childrenFindable(ZNode node) {
        if (node instanceof ZInvisibleGroup) {
            return false;
        }
        return !(node instanceof ZFadeGroup) || ((ZFadeGroup) node).isVisibleAt(cameraMag);
    }
}
