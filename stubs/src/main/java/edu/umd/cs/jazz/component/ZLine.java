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
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A black line drawn with a stroke. BasicStroke is not serializable, so its parameters are
 * written and read by hand.
 */
public class ZLine extends ZVisualComponent {

    private Line2D.Double line = new Line2D.Double();
    private transient BasicStroke stroke = new BasicStroke(1);

    public ZLine() {
        reshape();
    }

    public void setLine(Point2D p1, Point2D p2) {
        line.setLine(p1, p2);
        reshape();
    }

    public void setLine(double x1, double y1, double x2, double y2) {
        line.setLine(x1, y1, x2, y2);
        reshape();
    }

    public void setStroke(Stroke inStroke) {
        stroke = (BasicStroke) inStroke;
        reshape();
    }

    protected void computeBounds() {
        double w = stroke.getLineWidth() / 2;
        Rectangle2D r = line.getBounds2D();
        bounds.setRect(r.getX() - w, r.getY() - w, r.getWidth() + 2 * w, r.getHeight() + 2 * w);
    }

    public void render(ZRenderContext ctx) {
        Graphics2D g2 = ctx.getGraphics2D();
        g2.setPaint(Color.black);
        g2.setStroke(stroke);
        g2.draw(line);
    }

    public boolean pick(Rectangle2D r, ZSceneGraphPath path) {
        double w = stroke.getLineWidth() / 2;
        return line.intersects(r.getX() - w, r.getY() - w, r.getWidth() + 2 * w, r.getHeight() + 2 * w);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeFloat(stroke.getLineWidth());
        out.writeInt(stroke.getEndCap());
        out.writeInt(stroke.getLineJoin());
        out.writeFloat(stroke.getMiterLimit());
        out.writeObject(stroke.getDashArray());
        out.writeFloat(stroke.getDashPhase());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        stroke = new BasicStroke(in.readFloat(), in.readInt(), in.readInt(), in.readFloat(),
                (float[]) in.readObject(), in.readFloat());
    }
}
