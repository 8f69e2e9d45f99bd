/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.util;

import edu.umd.cs.jazz.ZCamera;
import edu.umd.cs.jazz.ZGroup;
import edu.umd.cs.jazz.ZLayerGroup;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.ZRoot;
import edu.umd.cs.jazz.ZVisualLeaf;
import edu.umd.cs.jazz.event.ZMouseEvent;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * A Swing component showing a scene graph: a root holding a layer, a camera that views the layer
 * and the node that holds the camera. Every mouse event on the canvas is picked and handed as a
 * ZMouseEvent to the listeners of the picked node, its ancestors and the camera node, before the
 * canvas's other mouse listeners see it. A drag and a release keep the path of their press.
 */
public class ZCanvas extends JComponent {

    /** Half the side of the square around the pointer that a pick tests, in pixels. */
    private static final double PICK_HALO = 2;

    private ZRoot root;
    private ZLayerGroup layer;
    private ZCamera camera;
    private ZVisualLeaf cameraNode;
    private ZDrawingSurface surface;
    private ZSceneGraphPath pressPath = null;

    public ZCanvas() {
        root = new ZRoot();
        layer = new ZLayerGroup();
        root.addChild(layer);
        camera = new ZCamera();
        camera.addLayer(layer);
        cameraNode = new ZVisualLeaf(camera);
        root.addChild(cameraNode);
        surface = new ZDrawingSurface(camera, this);
        root.setDrawingSurface(surface);
        setBackground(Color.white);
        setOpaque(true);

        MouseInputAdapter myDispatcher = new MouseInputAdapter() {
            public void mousePressed(MouseEvent e) {
                pressPath = pick(e);
                dispatch(e, pressPath);
            }

            public void mouseDragged(MouseEvent e) {
                dispatch(e, pressPath != null ? pressPath : pick(e));
            }

            public void mouseReleased(MouseEvent e) {
                dispatch(e, pressPath != null ? pressPath : pick(e));
                pressPath = null;
            }

            public void mouseClicked(MouseEvent e) {
                dispatch(e, pick(e));
            }

            public void mouseMoved(MouseEvent e) {
                dispatch(e, pick(e));
            }

            public void mouseEntered(MouseEvent e) {
                dispatch(e, pick(e));
            }

            public void mouseExited(MouseEvent e) {
                dispatch(e, pick(e));
            }
        };
        addMouseListener(myDispatcher);
        addMouseMotionListener(myDispatcher);
    }

    private ZSceneGraphPath pick(MouseEvent e) {
        ZSceneGraphPath myPath = new ZSceneGraphPath(camera);
        camera.pick(new Rectangle2D.Double(e.getX() - PICK_HALO, e.getY() - PICK_HALO,
                2 * PICK_HALO, 2 * PICK_HALO), myPath);
        return myPath;
    }

    private void dispatch(MouseEvent e, ZSceneGraphPath inPath) {
        ZMouseEvent myEvent = new ZMouseEvent(e, inPath);
        for (ZNode n = inPath.getNode(); n != null && !myEvent.isConsumed(); n = n.getParent()) {
            n.fireMouseEvent(myEvent);
        }
        if (!myEvent.isConsumed()) {
            cameraNode.fireMouseEvent(myEvent);
        }
    }

    /** Keeps the camera's viewport equal to the canvas size. */
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        camera.reshape();
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
        if (!surface.isInteracting()) {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
        g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        camera.render(new ZRenderContext(g2, camera));
        g2.dispose();
    }

    public ZRoot getRoot() {
        return root;
    }

    public ZLayerGroup getLayer() {
        return layer;
    }

    public ZCamera getCamera() {
        return camera;
    }

    public ZNode getCameraNode() {
        return cameraNode;
    }

    public ZDrawingSurface getDrawingSurface() {
        return surface;
    }

    /** The canvas has no navigation handlers of its own, so there is nothing to switch. */
    public void setNavEventHandlersActive(boolean inActive) {
    }
}
