/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.util.ZBounds;
import edu.umd.cs.jazz.util.ZDrawingSurface;
import edu.umd.cs.jazz.util.ZFindFilter;
import edu.umd.cs.jazz.util.ZRenderContext;
import edu.umd.cs.jazz.util.ZSceneGraphPath;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.Timer;

/**
 * Shows its layers through a view transform that maps global coordinates to camera
 * coordinates; for a canvas's camera these are the canvas's pixels. Its bounds are the viewport,
 * (0, 0, width, height) of the surface it paints on.
 */
public class ZCamera extends ZVisualComponent {

    private ArrayList layers = new ArrayList();
    private AffineTransform viewTransform = new AffineTransform();
    private transient ZDrawingSurface surface;
    private transient Timer animation;

    public void addLayer(ZLayerGroup inLayer) {
        layers.add(inLayer);
        repaint();
    }

    ZLayerGroup[] getLayers() {
        return (ZLayerGroup[]) layers.toArray(new ZLayerGroup[layers.size()]);
    }

    public void setDrawingSurface(ZDrawingSurface inSurface) {
        surface = inSurface;
        reshape();
    }

    public ZDrawingSurface getDrawingSurface() {
        return surface;
    }

    protected void computeBounds() {
        if (surface != null) {
            Component c = surface.getComponent();
            bounds.setRect(0, 0, c.getWidth(), c.getHeight());
        }
    }

    private void repaint() {
        if (surface != null) {
            surface.repaint();
        }
    }

    public AffineTransform getViewTransform() {
        return new AffineTransform(viewTransform);
    }

    public void setViewTransform(AffineTransform inTransform) {
        viewTransform = new AffineTransform(inTransform);
        repaint();
    }

    public double getMagnification() {
        return Math.sqrt(Math.abs(viewTransform.getDeterminant()));
    }

    /** The part of the global coordinates in view. */
    public ZBounds getViewBounds() {
        ZBounds myBounds = getBounds();
        myBounds.transform(ZNode.inverse(viewTransform));
        return myBounds;
    }

    /** Every node in the layers, depth first, that the filter accepts. */
    public ArrayList findNodes(ZFindFilter inFilter) {
        ArrayList myNodes = new ArrayList();
        for (int i = 0; i < layers.size(); i++) {
            find((ZNode) layers.get(i), inFilter, myNodes);
        }
        return myNodes;
    }

    private void find(ZNode n, ZFindFilter inFilter, ArrayList ioNodes) {
        if (inFilter.accept(n)) {
            ioNodes.add(n);
        }
        if (n instanceof ZGroup && inFilter.childrenFindable(n)) {
            ZNode[] myChildren = ((ZGroup) n).getChildren();
            for (int i = 0; i < myChildren.length; i++) {
                find(myChildren[i], inFilter, ioNodes);
            }
        }
    }

    /** Camera coordinates to those of inNode (global for null). */
    private AffineTransform localToCameraTransform(ZNode inNode) {
        AffineTransform myTransform = new AffineTransform(viewTransform);
        if (inNode != null) {
            myTransform.concatenate(inNode.getLocalToGlobalTransform());
        }
        return myTransform;
    }

    /**
     * Converts p from camera coordinates to inNode's local ones (global for null) and returns the
     * local units per camera unit.
     */
    public double cameraToLocal(Point2D p, ZNode inNode) {
        AffineTransform myTransform = ZNode.inverse(localToCameraTransform(inNode));
        myTransform.transform(p, p);
        return Math.sqrt(Math.abs(myTransform.getDeterminant()));
    }

    public void cameraToLocal(Rectangle2D r, ZNode inNode) {
        ZNode.transform(r, ZNode.inverse(localToCameraTransform(inNode)));
    }

    public void localToCamera(Rectangle2D r, ZNode inNode) {
        ZNode.transform(r, localToCameraTransform(inNode));
    }

    /**
     * Animates the view over inMillis so that inSrc (global) fits, uniformly scaled and centred,
     * into inDst (camera coordinates). Does nothing while either has no size.
     */
    public void center(Rectangle2D inSrc, Rectangle2D inDst, int inMillis, ZDrawingSurface inSurface) {
        if (inSrc.getWidth() <= 0 || inSrc.getHeight() <= 0 || inDst.getWidth() <= 0 || inDst.getHeight() <= 0) {
            return;
        }
        double myScale = Math.min(inDst.getWidth() / inSrc.getWidth(), inDst.getHeight() / inSrc.getHeight());
        AffineTransform myTarget = AffineTransform.getTranslateInstance(inDst.getCenterX(), inDst.getCenterY());
        myTarget.scale(myScale, myScale);
        myTarget.translate(-inSrc.getCenterX(), -inSrc.getCenterY());
        animateViewTransform(myTarget, inMillis);
    }

    private void animateViewTransform(AffineTransform inTarget, final int inMillis) {
        if (animation != null) {
            animation.stop();
        }
        final double[] myFrom = new double[6];
        final double[] myTo = new double[6];
        viewTransform.getMatrix(myFrom);
        inTarget.getMatrix(myTo);
        final long myStart = System.currentTimeMillis();
        final Timer myTimer = new Timer(20, null);
        myTimer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                double t = inMillis <= 0 ? 1 : Math.min(1, (System.currentTimeMillis() - myStart) / (double) inMillis);
                double[] myMatrix = new double[6];
                for (int i = 0; i < 6; i++) {
                    myMatrix[i] = myFrom[i] + (myTo[i] - myFrom[i]) * t;
                }
                setViewTransform(new AffineTransform(myMatrix));
                if (t >= 1) {
                    myTimer.stop();
                }
            }
        });
        animation = myTimer;
        myTimer.setInitialDelay(0);
        myTimer.start();
    }

    public void render(ZRenderContext ctx) {
        Graphics2D g2 = ctx.getGraphics2D();
        AffineTransform mySaved = g2.getTransform();
        g2.transform(viewTransform);
        for (int i = 0; i < layers.size(); i++) {
            ((ZNode) layers.get(i)).render(ctx);
        }
        g2.setTransform(mySaved);
    }

    /** rect is in camera coordinates; the layers are tried from the last one down. */
    public boolean pick(Rectangle2D rect, ZSceneGraphPath path) {
        Rectangle2D myRect = (Rectangle2D) rect.clone();
        ZNode.transform(myRect, ZNode.inverse(viewTransform));
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (((ZNode) layers.get(i)).pick(myRect, path)) {
                return true;
            }
        }
        return false;
    }
}
