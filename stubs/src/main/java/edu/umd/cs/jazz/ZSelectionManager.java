/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.event.ZGroupEvent;
import edu.umd.cs.jazz.event.ZGroupListener;

import java.util.ArrayList;

/**
 * The selection: a flag on each selected node, drawn as a highlight. Group listeners hear of
 * every node that becomes selected (nodeAdded) or unselected (nodeRemoved).
 */
public class ZSelectionManager {

    private static ArrayList stGroupListeners = new ArrayList();

    private ZSelectionManager() {
    }

    public static void addGroupListener(ZGroupListener l) {
        stGroupListeners.add(l);
    }

    /** The selected nodes in root's tree, depth first. */
    public static ArrayList getSelectedNodes(ZNode root) {
        ArrayList mySelection = new ArrayList();
        collect(root, mySelection);
        return mySelection;
    }

    private static void collect(ZNode n, ArrayList ioSelection) {
        if (n.selected) {
            ioSelection.add(n);
        }
        if (n instanceof ZGroup) {
            ArrayList myChildren = ((ZGroup) n).children;
            for (int i = 0; i < myChildren.size(); i++) {
                collect((ZNode) myChildren.get(i), ioSelection);
            }
        }
    }

    /** Selects n unless it is selected already or not selectable. */
    public static void select(ZNode n) {
        if (n.selected || !n.selectable) {
            return;
        }
        n.selected = true;
        n.repaint();
        fire(n, true);
    }

    public static void unselect(ZNode n) {
        if (!n.selected) {
            return;
        }
        n.selected = false;
        n.repaint();
        fire(n, false);
    }

    public static boolean isSelected(ZNode n) {
        return n.selected;
    }

    public static void unselectAll(ZNode root) {
        ArrayList mySelection = getSelectedNodes(root);
        for (int i = 0; i < mySelection.size(); i++) {
            unselect((ZNode) mySelection.get(i));
        }
    }

    public static void unselectAll(ZCamera camera) {
        ZLayerGroup[] myLayers = camera.getLayers();
        for (int i = 0; i < myLayers.length; i++) {
            unselectAll(myLayers[i]);
        }
    }

    private static void fire(ZNode n, boolean inAdded) {
        ZGroupEvent myEvent = new ZGroupEvent(n);
        Object[] myListeners = stGroupListeners.toArray();
        for (int i = 0; i < myListeners.length; i++) {
            if (inAdded) {
                ((ZGroupListener) myListeners[i]).nodeAdded(myEvent);
            } else {
                ((ZGroupListener) myListeners[i]).nodeRemoved(myEvent);
            }
        }
    }
}
