/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.util;

import edu.umd.cs.jazz.ZGroup;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.ZSceneGraphObject;
import edu.umd.cs.jazz.ZTransformGroup;
import edu.umd.cs.jazz.ZVisualComponent;
import edu.umd.cs.jazz.ZVisualLeaf;

/**
 * Prints a scene graph for debugging.
 */
public class ZDebug {

    private ZDebug() {
    }

    /** Prints the tree below n to standard error, one indented line per node and component. */
    public static void dump(ZNode n) {
        dump(n, "");
    }

    private static void dump(ZNode n, String inIndent) {
        System.err.println(inIndent + describe(n));
        if (n instanceof ZVisualLeaf) {
            ZVisualComponent[] myComponents = ((ZVisualLeaf) n).getVisualComponents();
            for (int i = 0; i < myComponents.length; i++) {
                System.err.println(inIndent + "  - " + describe(myComponents[i]));
            }
        }
        if (n instanceof ZGroup) {
            ZNode[] myChildren = ((ZGroup) n).getChildren();
            for (int i = 0; i < myChildren.length; i++) {
                dump(myChildren[i], inIndent + "  ");
            }
        }
    }

    /** One line about a node or component: its class, bounds and, for transforms, the transform. */
    static String describe(ZSceneGraphObject o) {
        ZBounds b = o.getBoundsReference();
        String myText = o.getClass().getName() + " bounds=" + (b.isEmpty() ? "empty"
                : "[" + Math.round(b.x) + "," + Math.round(b.y) + " " + Math.round(b.width) + "x" + Math.round(b.height) + "]");
        if (o instanceof ZTransformGroup) {
            myText += " transform=" + ((ZTransformGroup) o).getTransform();
        }
        return myText;
    }
}
