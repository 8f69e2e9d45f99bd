/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.util;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A rectangle that may be empty. Empty bounds measure 0 by 0 and are left out of a union, so
 * they never drag it towards the origin.
 */
public class ZBounds extends Rectangle2D.Double {

    private boolean empty = true;

    /** Empty bounds. */
    public ZBounds() {
    }

    public void reset() {
        super.setRect(0, 0, 0, 0);
        empty = true;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setRect(double x, double y, double w, double h) {
        super.setRect(x, y, w, h);
        empty = false;
    }

    public void setRect(Rectangle2D r) {
        setRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    /** Grows to hold r; empty bounds become r, and empty ZBounds are ignored. */
    public void add(Rectangle2D r) {
        if (r instanceof ZBounds && r.isEmpty()) {
            return;
        }
        if (empty) {
            setRect(r);
        } else {
            super.add(r);
        }
    }

    public Point2D getCenter2D() {
        return new Point2D.Double(getCenterX(), getCenterY());
    }

    /** Becomes the bounding box of itself transformed. */
    public void transform(AffineTransform t) {
        if (!empty) {
            setRect(t.createTransformedShape(this).getBounds2D());
        }
    }
}
