/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.util.ZRenderContext;
import edu.umd.cs.jazz.util.ZSceneGraphPath;

import java.awt.geom.Rectangle2D;

/**
 * A decorator that hides its child below a minimum magnification. Its bounds do not depend on the
 * magnification.
 */
public class ZFadeGroup extends ZGroup {

    /** Fade type: the camera magnification times the scale of the transforms above this group. */
    public static final short COMPOSITE_MAG = 1;

    private short fadeType = COMPOSITE_MAG;
    private double minMag = 0;

    public void setFadeType(short inType) {
        fadeType = inType;
    }

    public void setMinMag(double inMinMag) {
        minMag = inMinMag;
        repaint();
    }

    /** True if the child shows when the camera has the given magnification. */
    public boolean isVisibleAt(double inCameraMag) {
        double myMag = inCameraMag;
        if (fadeType == COMPOSITE_MAG && parent != null) {
            myMag *= Math.sqrt(Math.abs(parent.getLocalToGlobalTransform().getDeterminant()));
        }
        return myMag >= minMag;
    }

    public void render(ZRenderContext ctx) {
        if (isVisibleAt(ctx.getCameraMagnification())) {
            super.render(ctx);
        }
    }

    public boolean pick(Rectangle2D rect, ZSceneGraphPath path) {
        return isVisibleAt(path.getTopCamera().getMagnification()) && super.pick(rect, path);
    }
}
