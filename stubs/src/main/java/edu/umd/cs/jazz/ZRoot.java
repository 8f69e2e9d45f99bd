/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.util.ZDrawingSurface;

/**
 * The top of a canvas's scene graph; it knows the surface to repaint when anything below changes.
 */
public class ZRoot extends ZGroup {

    private transient ZDrawingSurface surface;

    public void setDrawingSurface(ZDrawingSurface inSurface) {
        surface = inSurface;
    }

    void repaintSurface() {
        if (surface != null) {
            surface.repaint();
        }
    }
}
