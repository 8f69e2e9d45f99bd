/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.event;

import java.util.EventListener;

/**
 * Hears of changes to a node's bounds and to its bounds in global coordinates.
 */
public interface ZNodeListener extends EventListener {

    void boundsChanged(ZNodeEvent e);

    void globalBoundsChanged(ZNodeEvent e);
}
