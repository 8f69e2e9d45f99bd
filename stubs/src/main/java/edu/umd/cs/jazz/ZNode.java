/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.event.ZMouseEvent;
import edu.umd.cs.jazz.event.ZMouseListener;
import edu.umd.cs.jazz.event.ZMouseMotionListener;
import edu.umd.cs.jazz.event.ZNodeEvent;
import edu.umd.cs.jazz.event.ZNodeListener;
import edu.umd.cs.jazz.util.ZBounds;
import edu.umd.cs.jazz.util.ZRenderContext;
import edu.umd.cs.jazz.util.ZSceneGraphPath;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * A node of the scene graph. Its bounds are in its parent's coordinates; only transform groups
 * change coordinates. Listener lists and the selection flag are not serialized.
 */
public class ZNode extends ZSceneGraphObject {

    private static final Color SELECTION_COLOR = new Color(0, 90, 255);

    ZGroup parent = null;
    boolean pickable = false;
    boolean findable = false;
    /** Every node can be selected unless told otherwise; packages are selected by their frame. */
    boolean selectable = true;
    transient boolean selected = false;

    private transient ArrayList nodeListeners;
    private transient ArrayList mouseListeners;
    private transient ArrayList mouseMotionListeners;

    public ZGroup getParent() {
        return parent;
    }

    /** True if inAncestor is above this node; a node is not its own descendent. */
    public boolean isDescendentOf(ZNode inAncestor) {
        for (ZNode n = parent; n != null; n = n.parent) {
            if (n == inAncestor) {
                return true;
            }
        }
        return false;
    }

    public ZSceneGraphEditor editor() {
        return new ZSceneGraphEditor(this);
    }

    public ZBounds getGlobalBounds() {
        ZBounds myBounds = getBounds();
        if (parent != null) {
            myBounds.transform(parent.getLocalToGlobalTransform());
        }
        return myBounds;
    }

    /** The transform from this node's local coordinates to global ones. */
    AffineTransform getLocalToGlobalTransform() {
        AffineTransform myTransform = new AffineTransform();
        for (ZNode n = this; n != null; n = n.parent) {
            if (n instanceof ZTransformGroup) {
                myTransform.preConcatenate(((ZTransformGroup) n).getTransform());
            }
        }
        return myTransform;
    }

    static AffineTransform inverse(AffineTransform inTransform) {
        try {
            return inTransform.createInverse();
        } catch (NoninvertibleTransformException e) {
            return new AffineTransform();
        }
    }

    /** Replaces r by the bounding box of r transformed; an empty ZBounds stays empty. */
    static void transform(Rectangle2D r, AffineTransform inTransform) {
        if (r instanceof ZBounds) {
            ((ZBounds) r).transform(inTransform);
        } else {
            r.setRect(inTransform.createTransformedShape(r).getBounds2D());
        }
    }

    public void localToGlobal(Rectangle2D r) {
        transform(r, getLocalToGlobalTransform());
    }

    public void globalToLocal(Rectangle2D r) {
        transform(r, inverse(getLocalToGlobalTransform()));
    }

    public void globalToLocal(Point2D p) {
        inverse(getLocalToGlobalTransform()).transform(p, p);
    }

    public void setPickable(boolean inPickable) {
        pickable = inPickable;
    }

    public void setFindable(boolean inFindable) {
        findable = inFindable;
    }

    public boolean isFindable() {
        return findable;
    }

    public void setSelectable(boolean inSelectable) {
        selectable = inSelectable;
    }

    public void render(ZRenderContext ctx) {
    }

    public boolean pick(Rectangle2D rect, ZSceneGraphPath path) {
        return false;
    }

    /**
     * Recomputes the bounds of this node and of each ancestor whose bounds change with it, then
     * tells the listeners of every changed node, lowest first, and repaints.
     */
    public void reshape() {
        ArrayList myChanged = new ArrayList();
        for (ZNode n = this; n != null; n = n.parent) {
            ZBounds myOld = n.getBounds();
            n.computeBounds();
            if (myOld.isEmpty() == n.bounds.isEmpty() && myOld.equals(n.bounds)) {
                break;
            }
            myChanged.add(n);
        }
        for (int i = 0; i < myChanged.size(); i++) {
            ((ZNode) myChanged.get(i)).fireNodeEvent(true);
        }
        repaint();
    }

    /** Tells the listeners of this node and of all nodes below that their global bounds changed. */
    void fireGlobalBoundsChanged() {
        fireNodeEvent(false);
    }

    private void fireNodeEvent(boolean inBoundsChanged) {
        if (nodeListeners == null || nodeListeners.isEmpty()) {
            return;
        }
        ZNodeEvent myEvent = new ZNodeEvent(this);
        Object[] myListeners = nodeListeners.toArray();
        for (int i = 0; inBoundsChanged && i < myListeners.length; i++) {
            ((ZNodeListener) myListeners[i]).boundsChanged(myEvent);
        }
        for (int i = 0; i < myListeners.length; i++) {
            ((ZNodeListener) myListeners[i]).globalBoundsChanged(myEvent);
        }
    }

    /** Asks the canvas showing this node's tree, if any, to repaint. */
    void repaint() {
        ZNode myTop = this;
        while (myTop.parent != null) {
            myTop = myTop.parent;
        }
        if (myTop instanceof ZRoot) {
            ((ZRoot) myTop).repaintSurface();
        }
    }

    /** Draws the selection highlight around the bounds when this node is selected. */
    void renderSelection(ZRenderContext ctx) {
        if (!selected) {
            return;
        }
        Graphics2D g2 = ctx.getGraphics2D();
        double myWidth = 2 / Math.sqrt(Math.abs(g2.getTransform().getDeterminant()));
        g2.setStroke(new BasicStroke((float) myWidth));
        g2.setPaint(SELECTION_COLOR);
        g2.draw(new Rectangle2D.Double(bounds.x - myWidth, bounds.y - myWidth,
                bounds.width + 2 * myWidth, bounds.height + 2 * myWidth));
    }

    public void addNodeListener(ZNodeListener l) {
        if (nodeListeners == null) {
            nodeListeners = new ArrayList();
        }
        nodeListeners.add(l);
    }

    public void removeNodeListener(ZNodeListener l) {
        if (nodeListeners != null) {
            nodeListeners.remove(l);
        }
    }

    public void addMouseListener(ZMouseListener l) {
        if (mouseListeners == null) {
            mouseListeners = new ArrayList();
        }
        mouseListeners.add(l);
    }

    public void removeMouseListener(ZMouseListener l) {
        if (mouseListeners != null) {
            mouseListeners.remove(l);
        }
    }

    public void addMouseMotionListener(ZMouseMotionListener l) {
        if (mouseMotionListeners == null) {
            mouseMotionListeners = new ArrayList();
        }
        mouseMotionListeners.add(l);
    }

    public void removeMouseMotionListener(ZMouseMotionListener l) {
        if (mouseMotionListeners != null) {
            mouseMotionListeners.remove(l);
        }
    }

    /**
     * Hands a mouse event to this node's mouse or motion listeners in the order they were added,
     * until one consumes it.
     */
    public void fireMouseEvent(ZMouseEvent e) {
        boolean myMotion = e.getID() == MouseEvent.MOUSE_DRAGGED || e.getID() == MouseEvent.MOUSE_MOVED;
        ArrayList myList = myMotion ? mouseMotionListeners : mouseListeners;
        if (myList == null) {
            return;
        }
        Object[] myListeners = myList.toArray();
        for (int i = 0; i < myListeners.length && !e.isConsumed(); i++) {
            if (myMotion) {
                ZMouseMotionListener l = (ZMouseMotionListener) myListeners[i];
                if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
                    l.mouseDragged(e);
                } else {
                    l.mouseMoved(e);
                }
                continue;
            }
            ZMouseListener l = (ZMouseListener) myListeners[i];
            switch (e.getID()) {
                case MouseEvent.MOUSE_PRESSED:
                    l.mousePressed(e);
                    break;
                case MouseEvent.MOUSE_RELEASED:
                    l.mouseReleased(e);
                    break;
                case MouseEvent.MOUSE_CLICKED:
                    l.mouseClicked(e);
                    break;
                case MouseEvent.MOUSE_ENTERED:
                    l.mouseEntered(e);
                    break;
                default:
                    l.mouseExited(e);
            }
        }
    }
}
