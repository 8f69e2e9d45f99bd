/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.event;

import edu.umd.cs.jazz.util.ZSceneGraphPath;

import java.awt.event.MouseEvent;

/**
 * A mouse event on a canvas with the pick path under the pointer. Modifiers, position and button
 * are those of the AWT event it wraps.
 */
public class ZMouseEvent extends MouseEvent {

    private transient ZSceneGraphPath path;

    public ZMouseEvent(MouseEvent e, ZSceneGraphPath inPath) {
        super(e.getComponent(), e.getID(), e.getWhen(), e.getModifiers() | e.getModifiersEx(),
                e.getX(), e.getY(), e.getXOnScreen(), e.getYOnScreen(), e.getClickCount(),
                e.isPopupTrigger(), e.getButton());
        path = inPath;
    }

    public ZSceneGraphPath getPath() {
        return path;
    }
}
