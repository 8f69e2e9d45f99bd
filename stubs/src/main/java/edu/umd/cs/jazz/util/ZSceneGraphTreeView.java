/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.util;

import edu.umd.cs.jazz.ZGroup;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.ZVisualComponent;
import edu.umd.cs.jazz.ZVisualLeaf;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A debugging window showing a canvas's scene graph as a tree, as it was when the window opened.
 */
public class ZSceneGraphTreeView extends JFrame {

    public ZSceneGraphTreeView(ZCanvas inCanvas) {
        super("Scene graph");
        JTree myTree = new JTree(build(inCanvas.getRoot()));
        getContentPane().add(new JScrollPane(myTree));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    private static DefaultMutableTreeNode build(ZNode n) {
        DefaultMutableTreeNode myItem = new DefaultMutableTreeNode(ZDebug.describe(n));
        if (n instanceof ZVisualLeaf) {
            ZVisualComponent[] myComponents = ((ZVisualLeaf) n).getVisualComponents();
            for (int i = 0; i < myComponents.length; i++) {
                myItem.add(new DefaultMutableTreeNode(ZDebug.describe(myComponents[i])));
            }
        }
        if (n instanceof ZGroup) {
            ZNode[] myChildren = ((ZGroup) n).getChildren();
            for (int i = 0; i < myChildren.length; i++) {
                myItem.add(build(myChildren[i]));
            }
        }
        return myItem;
    }
}
