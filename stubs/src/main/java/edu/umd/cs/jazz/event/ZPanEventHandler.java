/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.event;

import edu.umd.cs.jazz.ZCamera;
import edu.umd.cs.jazz.ZNode;

import java.awt.event.InputEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * While active, a drag with the left button moves the camera's view with the pointer.
 */
public class ZPanEventHandler implements ZEventHandler, ZMouseListener, ZMouseMotionListener {

    private ZNode node;
    private ZCamera camera;
    private boolean active = false;
    private Point2D prevPoint = null;

    public ZPanEventHandler(ZNode inNode, ZCamera inCamera) {
        node = inNode;
        camera = inCamera;
    }

    public void setActive(boolean inActive) {
        if (active == inActive) {
            return;
        }
        active = inActive;
        if (active) {
            node.addMouseListener(this);
            node.addMouseMotionListener(this);
        } else {
            node.removeMouseListener(this);
            node.removeMouseMotionListener(this);
        }
    }

    public boolean isActive() {
        return active;
    }

    public void mousePressed(ZMouseEvent e) {
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            prevPoint = e.getPoint();
            camera.getDrawingSurface().setInteracting(true);
        }
    }

    public void mouseDragged(ZMouseEvent e) {
        if (prevPoint == null) {
            return;
        }
        AffineTransform myView = camera.getViewTransform();
        myView.preConcatenate(AffineTransform.getTranslateInstance(e.getX() - prevPoint.getX(),
                e.getY() - prevPoint.getY()));
        camera.setViewTransform(myView);
        prevPoint = e.getPoint();
    }

    public void mouseReleased(ZMouseEvent e) {
        if (prevPoint != null) {
            prevPoint = null;
            camera.getDrawingSurface().setInteracting(false);
        }
    }

    public void mouseClicked(ZMouseEvent e) {
    }

    public void mouseEntered(ZMouseEvent e) {
    }

    public void mouseExited(ZMouseEvent e) {
    }

    public void mouseMoved(ZMouseEvent e) {
    }
}
