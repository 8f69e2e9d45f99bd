/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.event;

import java.util.EventListener;

/**
 * Hears of the mouse buttons over a node.
 */
public interface ZMouseListener extends EventListener {

    void mouseClicked(ZMouseEvent e);

    void mousePressed(ZMouseEvent e);

    void mouseReleased(ZMouseEvent e);

    void mouseEntered(ZMouseEvent e);

    void mouseExited(ZMouseEvent e);
}
