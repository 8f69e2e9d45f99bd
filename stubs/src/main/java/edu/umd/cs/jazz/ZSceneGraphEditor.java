/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz;

/**
 * Edits the chain of decorators (transform, fade and invisible groups) directly above a node.
 * A decorator is recognised by its class and holds exactly one child; a new one goes directly
 * above the node, so the node keeps its place among its parent's children.
 */
public class ZSceneGraphEditor {

    private ZNode node;

    ZSceneGraphEditor(ZNode inNode) {
        node = inNode;
    }

    static boolean isDecorator(ZNode n) {
        return n instanceof ZTransformGroup || n instanceof ZFadeGroup || n instanceof ZInvisibleGroup;
    }

    /** The node below all decorators. */
    public ZNode getNode() {
        ZNode n = node;
        while (isDecorator(n) && ((ZGroup) n).children.size() == 1) {
            n = (ZNode) ((ZGroup) n).children.get(0);
        }
        return n;
    }

    /** The topmost decorator above the node, or the node itself. */
    public ZNode getTop() {
        ZNode n = getNode();
        while (n.parent != null && isDecorator(n.parent)) {
            n = n.parent;
        }
        return n;
    }

    public ZTransformGroup getTransformGroup() {
        ZGroup g = find(ZTransformGroup.class);
        return (ZTransformGroup) (g != null ? g : insert(new ZTransformGroup()));
    }

    public ZFadeGroup getFadeGroup() {
        ZGroup g = find(ZFadeGroup.class);
        return (ZFadeGroup) (g != null ? g : insert(new ZFadeGroup()));
    }

    public void removeFadeGroup() {
        remove(find(ZFadeGroup.class));
    }

    public ZInvisibleGroup getInvisibleGroup() {
        ZGroup g = find(ZInvisibleGroup.class);
        return (ZInvisibleGroup) (g != null ? g : insert(new ZInvisibleGroup()));
    }

    public void removeInvisibleGroup() {
        remove(find(ZInvisibleGroup.class));
    }

    private ZGroup find(Class inClass) {
        for (ZNode n = getNode().parent; n != null && isDecorator(n); n = n.parent) {
            if (inClass.isInstance(n)) {
                return (ZGroup) n;
            }
        }
        return null;
    }

    private ZGroup insert(ZGroup inDecorator) {
        ZNode myNode = getNode();
        ZGroup myParent = myNode.parent;
        if (myParent != null) {
            myParent.children.set(myParent.children.indexOf(myNode), inDecorator);
            inDecorator.parent = myParent;
        }
        myNode.parent = inDecorator;
        inDecorator.children.add(myNode);
        inDecorator.computeBounds();
        if (myParent != null) {
            myParent.reshape();
        }
        return inDecorator;
    }

    private void remove(ZGroup inDecorator) {
        if (inDecorator == null || inDecorator.children.isEmpty()) {
            return;
        }
        ZGroup myParent = inDecorator.parent;
        ZNode myChild = (ZNode) inDecorator.children.get(0);
        inDecorator.children.clear();
        inDecorator.parent = null;
        myChild.parent = myParent;
        if (myParent != null) {
            myParent.children.set(myParent.children.indexOf(inDecorator), myChild);
            myParent.reshape();
        }
    }
}
