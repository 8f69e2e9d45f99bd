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
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

/**
 * An ellipse in a frame, filled white and outlined black unless told otherwise.
 */
public class ZEllipse extends ZVisualComponent {

    private Ellipse2D.Double ellipse = new Ellipse2D.Double();
    private Paint fillPaint = Color.white;

    public ZEllipse(double x, double y, double width, double height) {
        setFrame(x, y, width, height);
    }

    public void setFrame(double x, double y, double width, double height) {
        ellipse.setFrame(x, y, width, height);
        reshape();
    }

    public void setFillPaint(Paint inPaint) {
        fillPaint = inPaint;
        reshape();
    }

    protected void computeBounds() {
        bounds.setRect(ellipse.getFrame());
    }

    public void render(ZRenderContext ctx) {
        Graphics2D g2 = ctx.getGraphics2D();
        if (fillPaint != null) {
            g2.setPaint(fillPaint);
            g2.fill(ellipse);
        }
        g2.setPaint(Color.black);
        g2.setStroke(new BasicStroke(1));
        g2.draw(ellipse);
    }

    public boolean pick(Rectangle2D r, ZSceneGraphPath path) {
        return ellipse.intersects(r);
    }
}
