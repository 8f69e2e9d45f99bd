/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.component;

import edu.umd.cs.jazz.ZVisualComponent;
import edu.umd.cs.jazz.util.ZRenderContext;
import edu.umd.cs.jazz.util.ZSceneGraphPath;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;

/**
 * A rectangle, filled white and outlined black one unit wide unless told otherwise.
 */
public class ZRectangle extends ZVisualComponent {

    private Rectangle2D.Double rect = new Rectangle2D.Double();
    private Paint fillPaint = Color.white;
    private Paint penPaint = Color.black;
    private double penWidth = 1;

    public ZRectangle() {
        reshape();
    }

    /** A rectangle of no size at (x, y). */
    public ZRectangle(double x, double y) {
        rect.setRect(x, y, 0, 0);
        reshape();
    }

    public void setRect(double x, double y, double width, double height) {
        rect.setRect(x, y, width, height);
        reshape();
    }

    public void setRect(Rectangle2D r) {
        rect.setRect(r);
        reshape();
    }

    /** null draws the outline only. */
    public void setFillPaint(Paint inPaint) {
        fillPaint = inPaint;
        reshape();
    }

    public void setPenPaint(Paint inPaint) {
        penPaint = inPaint;
        reshape();
    }

    public void setPenWidth(double inWidth) {
        penWidth = inWidth;
        reshape();
    }

    protected void computeBounds() {
        bounds.setRect(rect);
    }

    public void render(ZRenderContext ctx) {
        Graphics2D g2 = ctx.getGraphics2D();
        if (fillPaint != null) {
            g2.setPaint(fillPaint);
            g2.fill(rect);
        }
        if (penPaint != null) {
            g2.setPaint(penPaint);
            g2.setStroke(new BasicStroke((float) penWidth));
            g2.draw(rect);
        }
    }

    public boolean pick(Rectangle2D r, ZSceneGraphPath path) {
        double w = penWidth / 2;
        return r.intersects(rect.x - w, rect.y - w, rect.width + 2 * w, rect.height + 2 * w);
    }
}
