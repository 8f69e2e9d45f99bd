/*
 * Lets the user select scene-graph nodes with the mouse, either by clicking a node or by dragging
 * a rubber-band rectangle (the marquee) over empty space. setActive(true) registers the handler as
 * a mouse and motion listener on the given node. A press records the picked node or starts a
 * marquee in the marquee layer. Each button-1 drag resizes the marquee, clips it to the camera and
 * updates the selection from the nodes found inside it. A release toggles a shift-clicked node and
 * tears down the per-gesture state. That state lives in fields (selNode, moved, consumed, marquee,
 * pressPt, prevMotionSelection), so the handler relies on press, drag and release arriving in that
 * order.
 */
package venice;

import edu.umd.cs.jazz.ZCamera;
import edu.umd.cs.jazz.ZGroup;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.ZSelectionManager;
import edu.umd.cs.jazz.ZVisualLeaf;
import edu.umd.cs.jazz.component.ZRectangle;
import edu.umd.cs.jazz.event.ZEventHandler;
import edu.umd.cs.jazz.event.ZMouseEvent;
import edu.umd.cs.jazz.event.ZMouseListener;
import edu.umd.cs.jazz.event.ZMouseMotionListener;
import edu.umd.cs.jazz.util.ZBounds;
import edu.umd.cs.jazz.util.ZCanvas;
import edu.umd.cs.jazz.util.ZFindFilter;
import edu.umd.cs.jazz.util.ZMagBoundsFindFilter;
import edu.umd.cs.jazz.util.ZSceneGraphPath;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handler, which when activated, allows nodes in the scene graph to be selected
 * using the mouse. Selection is achieved when the left mouse
 * button is pressed. Additional nodes can be selected by holding down
 * the Shift key while pressing the left mouse button. Selection can be removed
 * by performing a region selection that does not encompass the previously
 * selected node.
 */
public class VSelectionModifyHandler implements ZEventHandler, ZMouseListener, ZMouseMotionListener, Serializable {

	/**
	 * Tracks whether the listeners are registered; setActive only acts when this changes, so
	 * repeated calls never register the handler twice.
	 */
	private boolean active = false;
	/**
	 * When true, selection is cleared on the whole canvas root and the interaction camera is taken
	 * from each event's path; when false, everything is limited to activeCamera.
	 */
	private boolean globallyActive = false;
	private ZNode node = null;
	private ZCamera activeCamera = null;
	private ZCamera interactionCamera = null;
	private ZCanvas canvas = null;
	private ZGroup marqueeLayer;

	/**
	 * Nodes whose selection the current drag has changed. Comparing each new find result against
	 * this list means a node changes only when it enters or leaves the marquee, not on every drag
	 * event.
	 */
	private ArrayList prevMotionSelection;
	/**
	 * Scratch list, reused on each drag, of nodes to drop from prevMotionSelection once iteration
	 * over that list has finished.
	 */
	private ArrayList itemsToRemove;

	private ZNode selNode;
	/**
	 * Reset on press and set by any button-1 drag; release uses it to tell a shift-click from a
	 * shift-drag.
	 */
	private boolean moved;
	/**
	 * Set when a press lands on empty space, so that the matching release is consumed too.
	 */
	private boolean consumed;

	/**
	 * Scratch points reused for coordinate conversion, so each event does not allocate new ones.
	 */
	private transient Point2D pt1;
	private transient Point2D pt2;
	private transient Point2D pressPt;
	private transient Point2D dragPt;
	private transient Point2D prevPt;

	private ZVisualLeaf marquee;

	private int allButton1Mask = InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK
			| InputEvent.SHIFT_MASK | InputEvent.ALT_GRAPH_MASK;
	/**
	 * Shift is left out of this mask, so comparing (modifiers & mask) with BUTTON1_MASK accepts
	 * button 1 with or without Shift but rejects Ctrl or AltGr: BUTTON1|SHIFT gives BUTTON1 and is
	 * accepted, while BUTTON1|CTRL gives BUTTON1|CTRL and is rejected.
	 */
	private int allButton1ButShiftMask = InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK
			| InputEvent.ALT_GRAPH_MASK;
	private int allButton3ButShiftMask = InputEvent.BUTTON3_MASK | InputEvent.CTRL_MASK
			| InputEvent.ALT_GRAPH_MASK;

	/**
	 * Constructor.
	 */
	public VSelectionModifyHandler(ZNode node, ZCanvas canvas, ZGroup marqueeLayer) {
		this.node = node;
		this.canvas = canvas;
		this.marqueeLayer = marqueeLayer;
		pt1 = new Point2D.Double();
		pt2 = new Point2D.Double();
		pressPt = new Point2D.Double();
		dragPt = new Point2D.Double();
		prevPt = new Point2D.Double();
		prevMotionSelection = new ArrayList();
		itemsToRemove = new ArrayList();
		marquee = null;
		// Defaults to whole-canvas scope; the camera constructor narrows it afterwards.
		globallyActive = true;
	}

	/**
	 * Constructor with an additional camera parameter. Selection is then
	 * restricted to the given camera instead of the whole canvas.
	 */
	public VSelectionModifyHandler(ZNode node, ZCamera camera, ZCanvas canvas,
			ZGroup marqueeLayer) {
		this(node, canvas, marqueeLayer);
		activeCamera = camera;
		globallyActive = false;
	}

	public void setActive(boolean active) {
		// Deactivating also clears the selection within the handler's scope.
		if (this.active && !active) {
			this.active = false;
			node.removeMouseListener(this);
			node.removeMouseMotionListener(this);
			if (globallyActive) {
				ZSelectionManager.unselectAll(canvas.getRoot());
			} else {
				ZSelectionManager.unselectAll(activeCamera);
			}
		} else if (!this.active && active) {
			this.active = true;
			node.addMouseListener(this);
			node.addMouseMotionListener(this);
			canvas.requestFocus();
		}
	}

	public boolean isActive() {
		return active;
	}

	public ZNode getNode() {
		return node;
	}

	public ZCamera getCamera() {
		return activeCamera;
	}

	public ZCanvas getCanvas() {
		return canvas;
	}

	public void setMarqueeLayer(ZGroup layer) {
		marqueeLayer = layer;
	}

	public ZGroup getMarqueeLayer() {
		return marqueeLayer;
	}

	public void mousePressed(ZMouseEvent e) {
		// Accepts a button-1 or button-3 press, with or without Shift.
		if ((e.getModifiers() & allButton1ButShiftMask) == MouseEvent.BUTTON1_MASK
				|| (e.getModifiers() & allButton3ButShiftMask) == MouseEvent.BUTTON3_MASK) {
			ZSceneGraphPath path = e.getPath();
			ZCamera topCamera = path.getTopCamera();
			boolean marqueeSelect = false;
			moved = false;
			// Turned back off in mouseReleased.
			topCamera.getDrawingSurface().setInteracting(true);

			if (globallyActive) {
				interactionCamera = path.getCamera();
			} else {
				interactionCamera = activeCamera;
			}
			// find the selected node
			if (path.getObject() != null) {
				// A non-null picked object means the press hit a node, and that node becomes the
				// candidate for selection.
				selNode = path.getNode();
			} else {
				selNode = null;
			}

			pressPt.setLocation(e.getX(), e.getY());
			prevPt.setLocation(pressPt);

			if (selNode == null) {
				// nothing is selected
				if (!e.isShiftDown()) {
					// if shift is not down unselect everything
					if (globallyActive) {
						ZSelectionManager.unselectAll(canvas.getRoot());
					} else {
						ZSelectionManager.unselectAll(interactionCamera);
					}
				}
				consumed = true;
				e.consume();
				marqueeSelect = true;
			} else {
				// something is already selected, check to see if we are
				// making a new selection.
				if (!e.isShiftDown() && !ZSelectionManager.isSelected(selNode)) {
					// only unselect everything if the selected node is
					// not already selected.
					if (globallyActive) {
						ZSelectionManager.unselectAll(canvas.getRoot());
					} else {
						ZSelectionManager.unselectAll(interactionCamera);
					}
					ZSelectionManager.select(selNode);
				}
			}

			if (marqueeSelect) {
				// Create new marquee.
				pt1.setLocation(pressPt);
				// The factor returned by the conversion (multiplied across both conversions in
				// camera scope) scales the pen width, so the outline width tracks the transform
				// between screen and marquee layer.
				double dz;
				if (globallyActive) {
					dz = topCamera.cameraToLocal(pt1, marqueeLayer);
				} else {
					dz = path.screenToCamera(pt1, interactionCamera);
					dz *= interactionCamera.cameraToLocal(pt1, marqueeLayer);
				}
				// The rectangle starts with zero size at the press point and is grown in
				// mouseDragged.
				ZRectangle rect = new ZRectangle(pt1.getX(), pt1.getY());
				rect.setPenWidth(1 * dz);
				rect.setPenPaint(Color.black);
				rect.setFillPaint(null);
				marquee = new ZVisualLeaf(rect);
				// Not pickable or findable, so the marquee neither intercepts picks nor appears in
				// its own findNodes results.
				marquee.setPickable(false);
				marquee.setFindable(false);
				marqueeLayer.addChild(marquee);
			}
		}
	}

	public void mouseDragged(ZMouseEvent e) {
		if ((e.getModifiers() & allButton1ButShiftMask) == MouseEvent.BUTTON1_MASK) {
			ZSceneGraphPath path = e.getPath();
			ZCamera topCamera = path.getTopCamera();
			moved = true;
			dragPt.setLocation(e.getX(), e.getY());

			// A marquee exists only when the press began on empty space, so dragging from a node
			// leaves the selection alone here.
			if (marquee != null && interactionCamera != null) {
				// just update the marquee
				ZBounds marqueeRect = new ZBounds();

				// The rectangle is rebuilt from the press and current points on every event, so
				// the drag direction does not matter: press (50,40) and drag (10,80) give x=10,
				// y=40, w=40, h=40.
				pt1.setLocation(dragPt);
				pt2.setLocation(pressPt);
				if (globallyActive) {
					topCamera.cameraToLocal(pt1, marquee);
					topCamera.cameraToLocal(pt2, marquee);
					marqueeRect.setFrameFromDiagonal(pt1, pt2);

					ZBounds cameraBounds = interactionCamera.getBounds();
					AffineTransform cameraTransform = path
							.getCameraTransform();
					cameraBounds.transform(cameraTransform);
					topCamera.cameraToLocal(cameraBounds, marquee);

					// Clips the marquee to the interaction camera's on-screen bounds.
					Rectangle2D.intersect(marqueeRect, cameraBounds, marqueeRect);

					ZRectangle rect = (ZRectangle) marquee
							.getFirstVisualComponent();
					// A clone is drawn because marqueeRect is then converted in place to global
					// coordinates for the find filter.
					rect.setRect((ZBounds) marqueeRect.clone());
					topCamera.localToCamera(marqueeRect, marquee);
					path.screenToCamera(marqueeRect, interactionCamera);
					interactionCamera.cameraToLocal(marqueeRect, null);
				} else {
					path.screenToCamera(pt1, interactionCamera);
					path.screenToCamera(pt2, interactionCamera);
					interactionCamera.cameraToLocal(pt1, marquee);
					interactionCamera.cameraToLocal(pt2, marquee);
					marqueeRect.setFrameFromDiagonal(pt1, pt2);

					ZRectangle rect = (ZRectangle) marquee
							.getFirstVisualComponent();
					ZBounds viewBounds = interactionCamera.getViewBounds();
					marquee.globalToLocal(viewBounds);
					// In camera scope, the marquee is clipped to the camera's view bounds, first
					// converted into the marquee's local space.
					Rectangle2D.intersect(marqueeRect, viewBounds, marqueeRect);
					rect.setRect((ZBounds) marqueeRect.clone());
					marquee.localToGlobal(marqueeRect);
				}

				ZFindFilter filter = new ZMagBoundsFindFilter(marqueeRect,
						interactionCamera.getMagnification());
				ArrayList nodes = interactionCamera.findNodes(filter);

				Iterator i = nodes.iterator();
				ZNode node;
				while (i.hasNext()) {
					node = (ZNode) i.next();
					// Nodes newly inside the marquee are selected, or toggled when Shift is held,
					// and recorded.
					if (!prevMotionSelection.contains(node)) {
						if (e.isShiftDown()) {
							if (ZSelectionManager.isSelected(node)) {
								ZSelectionManager.unselect(node);
							} else {
								ZSelectionManager.select(node);
							}
							prevMotionSelection.add(node);
						} else {
							ZSelectionManager.select(node);
							prevMotionSelection.add(node);
						}
					}
				}

				// Nodes that have left the marquee are reverted: unselected without Shift, or
				// toggled back with Shift. For example, with Shift held, a selected node A is
				// unselected when the marquee covers it and selected again when the marquee
				// shrinks off it.
				itemsToRemove.clear();
				Iterator i1 = prevMotionSelection.iterator();
				while (i1.hasNext()) {
					node = (ZNode) i1.next();
					if (!nodes.contains(node)) {
						if (e.isShiftDown()) {
							if (ZSelectionManager.isSelected(node)) {
								ZSelectionManager.unselect(node);
							} else {
								ZSelectionManager.select(node);
							}
							itemsToRemove.add(node);
						} else {
							ZSelectionManager.unselect(node);
							itemsToRemove.add(node);
						}
					}
				}
				Iterator i2 = itemsToRemove.iterator();
				while (i2.hasNext()) {
					node = (ZNode) i2.next();
					prevMotionSelection.remove(node);
				}
				e.consume();
				return;
			}
		}
	}

	public void mouseReleased(ZMouseEvent e) {
		if ((e.getModifiers() & allButton1ButShiftMask) == MouseEvent.BUTTON1_MASK
				|| (e.getModifiers() & allButton3ButShiftMask) == MouseEvent.BUTTON3_MASK) {
			ZSceneGraphPath path = e.getPath();
			// A shift-click without a drag toggles the pressed node.
			if (!moved && selNode != null && e.isShiftDown()) {
				if (ZSelectionManager.isSelected(selNode)) {
					ZSelectionManager.unselect(selNode);
				} else {
					ZSelectionManager.select(selNode);
				}
			}
			// Clears per-gesture state so the next press starts fresh.
			selNode = null;
			prevMotionSelection.clear();
			if (marquee != null) {
				marqueeLayer.removeChild(marquee);
				marquee = null;
			}
			if (consumed) {
				consumed = false;
				e.consume();
			}
			path.getTopCamera().getDrawingSurface().setInteracting(false);
		}
	}

	public void mouseEntered(ZMouseEvent e) {
	}

	public void mouseExited(ZMouseEvent e) {
	}

	public void mouseMoved(ZMouseEvent e) {
	}

	public void mouseClicked(ZMouseEvent e) {
	}

}
