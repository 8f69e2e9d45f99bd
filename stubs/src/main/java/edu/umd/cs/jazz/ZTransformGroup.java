/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.util.ZRenderContext;
import edu.umd.cs.jazz.util.ZSceneGraphPath;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * A decorator that places its child through an affine transform. Its bounds are the child's
 * bounds transformed, so they are in the parent's coordinates.
 */
public class ZTransformGroup extends ZGroup {

    private AffineTransform transform = new AffineTransform();

    public AffineTransform getTransform() {
        return new AffineTransform(transform);
    }

    /** Sets the translation and keeps the scale. */
    public void setTranslation(double tx, double ty) {
        transform.setTransform(transform.getScaleX(), transform.getShearY(), transform.getShearX(),
                transform.getScaleY(), tx, ty);
        transformChanged();
    }

    /** Moves by (dx, dy) in the parent's coordinates. */
    public void translate(double dx, double dy) {
        setTranslation(transform.getTranslateX() + dx, transform.getTranslateY() + dy);
    }

    /** Scales by s, relative to the current transform. */
    public void scale(double s) {
        transform.scale(s, s);
        transformChanged();
    }

    private void transformChanged() {
        reshape();
        for (int i = 0; i < children.size(); i++) {
            ((ZNode) children.get(i)).fireGlobalBoundsChanged();
        }
    }

    protected void computeBounds() {
        super.computeBounds();
        bounds.transform(transform);
    }

    public void render(ZRenderContext ctx) {
        Graphics2D g2 = ctx.getGraphics2D();
        AffineTransform mySaved = g2.getTransform();
        g2.transform(transform);
        super.render(ctx);
        g2.setTransform(mySaved);
    }

    public boolean pick(Rectangle2D rect, ZSceneGraphPath path) {
        Rectangle2D myRect = (Rectangle2D) rect.clone();
        transform(myRect, inverse(transform));
        return super.pick(myRect, path);
    }
}
