/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.event;

import java.util.EventListener;

/**
 * Hears of nodes added to or removed from a group, such as the selection.
 */
public interface ZGroupListener extends EventListener {

    void nodeAdded(ZGroupEvent e);

    void nodeRemoved(ZGroupEvent e);
}
