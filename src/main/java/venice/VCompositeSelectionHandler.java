package venice;

import edu.umd.cs.jazz.ZCamera;
import edu.umd.cs.jazz.ZGroup;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.ZSelectionManager;
import edu.umd.cs.jazz.ZTransformGroup;
import edu.umd.cs.jazz.event.ZEventHandler;
import edu.umd.cs.jazz.event.ZMouseEvent;
import edu.umd.cs.jazz.event.ZMouseListener;
import edu.umd.cs.jazz.event.ZMouseMotionListener;
import edu.umd.cs.jazz.util.ZCanvas;
import edu.umd.cs.jazz.util.ZSceneGraphPath;

import java.awt.event.InputEvent;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The select tool. It joins a VSelectionModifyHandler (click selects, Shift-click toggles, a drag
 * on empty space draws a marquee) with moving the selection: a left drag that starts on a selected
 * element moves every selected element by the drag, through each one's transform group, so
 * relationship lines re-route and package frames follow.
 * <p>
 * setEnabled switches the parts by bit: SELECT for the selection, MOVE for the moving. Other bits
 * are only recorded.
 */
public class VCompositeSelectionHandler implements ZEventHandler, ZMouseListener, ZMouseMotionListener, Serializable {

	public static final int SELECT = 1;
	public static final int MOVE = 2;

	private ZNode mNode;
	private ZCanvas mCanvas;
	private VSelectionModifyHandler mSelectionHandler;
	private int mEnabledParts = ~0;
	private boolean mActive = false;

	/**
	 * Point of the last drag event while moving, in camera coordinates; null when not moving.
	 */
	private transient Point2D mPrevPoint = null;

	/**
	 * @param inNode the node whose mouse events the tool listens to (the camera node)
	 * @param inCanvas the canvas showing the scene
	 * @param inMarqueeLayer the group the marquee is drawn in
	 */
	public VCompositeSelectionHandler(ZNode inNode, ZCanvas inCanvas, ZGroup inMarqueeLayer) {
		mNode = inNode;
		mCanvas = inCanvas;
		mSelectionHandler = new VSelectionModifyHandler(inNode, inCanvas, inMarqueeLayer);
	}

	/**
	 * The selection part listens first, so a press has updated the selection before the moving
	 * part decides whether the press starts a move.
	 */
	public void setActive(boolean inActive) {
		if (mActive == inActive) {
			return;
		}
		mActive = inActive;
		setPartsActive(mEnabledParts, inActive);
	}

	public boolean isActive() {
		return mActive;
	}

	/**
	 * Switches the parts named by inParts on or off; while the tool is active, their listeners
	 * follow at once.
	 */
	public void setEnabled(int inParts, boolean inEnabled) {
		int myChanged = inEnabled ? (inParts & ~mEnabledParts) : (inParts & mEnabledParts);
		mEnabledParts = inEnabled ? (mEnabledParts | inParts) : (mEnabledParts & ~inParts);
		if (mActive) {
			setPartsActive(myChanged, inEnabled);
		}
	}

	private void setPartsActive(int inParts, boolean inActive) {
		if ((inParts & SELECT) != 0) {
			mSelectionHandler.setActive(inActive);
		}
		if ((inParts & MOVE) != 0) {
			if (inActive) {
				mNode.addMouseListener(this);
				mNode.addMouseMotionListener(this);
			} else {
				mNode.removeMouseListener(this);
				mNode.removeMouseMotionListener(this);
				mPrevPoint = null;
			}
		}
	}

	/**
	 * A left press on a selected element starts a move.
	 */
	public void mousePressed(ZMouseEvent e) {
		mPrevPoint = null;
		ZSceneGraphPath myPath = e.getPath();
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0 && myPath.getObject() != null
				&& ZSelectionManager.isSelected(myPath.getNode())) {
			mPrevPoint = new Point2D.Double(e.getX(), e.getY());
		}
	}

	/**
	 * Moves each selected element by the drag, converted into the coordinates of its transform
	 * group's parent. An element inside another selected element moves with it only.
	 */
	public void mouseDragged(ZMouseEvent e) {
		if (mPrevPoint == null) {
			return;
		}
		ZCamera myCamera = e.getPath().getTopCamera();
		Point2D myPoint = new Point2D.Double(e.getX(), e.getY());
		ArrayList mySelection = ZSelectionManager.getSelectedNodes(mCanvas.getRoot());
		for (int i = 0; i < mySelection.size(); i++) {
			ZNode myNode = (ZNode) mySelection.get(i);
			if (hasSelectedAncestor(myNode, mySelection)) {
				continue;
			}
			ZTransformGroup myTransform = myNode.editor().getTransformGroup();
			Point2D myFrom = (Point2D) mPrevPoint.clone();
			Point2D myTo = (Point2D) myPoint.clone();
			myCamera.cameraToLocal(myFrom, myTransform.getParent());
			myCamera.cameraToLocal(myTo, myTransform.getParent());
			myTransform.translate(myTo.getX() - myFrom.getX(), myTo.getY() - myFrom.getY());
		}
		mPrevPoint = myPoint;
	}

	private boolean hasSelectedAncestor(ZNode inNode, ArrayList inSelection) {
		for (int i = 0; i < inSelection.size(); i++) {
			if (inNode.isDescendentOf((ZNode) inSelection.get(i))) {
				return true;
			}
		}
		return false;
	}

	public void mouseReleased(ZMouseEvent e) {
		mPrevPoint = null;
	}

	public void mouseClicked(ZMouseEvent e) {
	}

	public void mouseEntered(ZMouseEvent e) {
	}

	public void mouseExited(ZMouseEvent e) {
	}

	public void mouseMoved(ZMouseEvent e) {
	}
}
