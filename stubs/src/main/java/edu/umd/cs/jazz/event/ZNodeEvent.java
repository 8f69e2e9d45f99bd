/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.event;

import java.util.EventObject;

/**
 * Tells a node listener which node changed.
 */
public class ZNodeEvent extends EventObject {

    public ZNodeEvent(Object inNode) {
        super(inNode);
    }
}
