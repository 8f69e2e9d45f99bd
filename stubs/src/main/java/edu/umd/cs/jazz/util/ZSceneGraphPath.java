/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.util;

import edu.umd.cs.jazz.ZCamera;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.ZSceneGraphObject;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * The result of a pick: the object hit, the node holding it, and the camera it was seen through.
 * A canvas has one camera, so screen and camera coordinates are the same.
 */
public class ZSceneGraphPath {

    private ZCamera topCamera;
    private ZSceneGraphObject object = null;
    private ZNode node = null;

    public ZSceneGraphPath(ZCamera inTopCamera) {
        topCamera = inTopCamera;
    }

    public ZCamera getTopCamera() {
        return topCamera;
    }

    public ZCamera getCamera() {
        return topCamera;
    }

    public AffineTransform getCameraTransform() {
        return new AffineTransform();
    }

    public double screenToCamera(Point2D p, ZCamera inCamera) {
        return 1.0;
    }

    public void screenToCamera(Rectangle2D r, ZCamera inCamera) {
    }

    /** The object hit, or null when nothing was. */
    public ZSceneGraphObject getObject() {
        return object;
    }

    public void setObject(ZSceneGraphObject inObject) {
        object = inObject;
    }

    public void setNode(ZNode inNode) {
        node = inNode;
    }

    /** The object itself when it is a node, else the node holding it. */
    public ZNode getNode() {
        return object instanceof ZNode ? (ZNode) object : node;
    }
}
