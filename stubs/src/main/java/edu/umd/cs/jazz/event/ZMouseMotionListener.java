/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.event;

import java.util.EventListener;

/**
 * Hears of mouse movement over a node.
 */
public interface ZMouseMotionListener extends EventListener {

    void mouseDragged(ZMouseEvent e);

    void mouseMoved(ZMouseEvent e);
}
