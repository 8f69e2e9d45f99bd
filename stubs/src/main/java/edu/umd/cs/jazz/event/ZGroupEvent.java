/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.event;

import java.util.EventObject;

/**
 * Tells a group listener which node was added or removed.
 */
public class ZGroupEvent extends EventObject {

    public ZGroupEvent(Object inNode) {
        super(inNode);
    }
}
