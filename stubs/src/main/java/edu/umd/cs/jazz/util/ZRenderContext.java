/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.util;

import edu.umd.cs.jazz.ZCamera;

import java.awt.Graphics2D;

/**
 * What a render call draws with: the graphics and the camera it is seen through.
 */
public class ZRenderContext {

    private Graphics2D graphics;
    private ZCamera camera;

    public ZRenderContext(Graphics2D inGraphics, ZCamera inCamera) {
        graphics = inGraphics;
        camera = inCamera;
    }

    public Graphics2D getGraphics2D() {
        return graphics;
    }

    public double getCameraMagnification() {
        return camera.getMagnification();
    }
}
