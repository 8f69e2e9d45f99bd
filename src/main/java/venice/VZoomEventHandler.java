package venice;

import edu.umd.cs.jazz.ZCamera;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.event.ZEventHandler;
import edu.umd.cs.jazz.event.ZMouseEvent;
import edu.umd.cs.jazz.event.ZMouseListener;
import edu.umd.cs.jazz.event.ZMouseMotionListener;
import edu.umd.cs.jazz.util.ZSceneGraphPath;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.SwingUtilities;

/**
 * This event handler zooms continuously around the point under the mouse
 * cursor while a mouse button is held down:
 * 
 * 1) the left mouse button zooms in
 * 
 * 2) the right mouse button zooms out.
 * 
 * It lets you specify the minimum and maximum magnification which can be
 * achieved by zooming.
 * <P>
 */
public class VZoomEventHandler implements ZEventHandler, ZMouseListener,
		ZMouseMotionListener, Serializable {

	private transient ZCamera interactionCamera = null;
	private transient Point2D currentScreenPoint = null;
	private transient Point2D pressObjectPoint = null;
	private transient Point2D pressScreenPoint = null;

	/**
	 * A minMag of 0, or a maxMag of 0 or less, means no limit.
	 */
	private double minMag = 0;
	private double maxMag = -1;

	private boolean isZooming = false;

	private boolean active = false;
	private boolean globallyActive = false;

	private ZNode node = null;
	private ZCamera activeCamera = null;

	private ZoomEventState zoomEventState = null;

	/**
	 * Step size in thousandths. 100 gives a factor of 1.1 per step when zooming in and 0.9 when
	 * zooming out.
	 */
	private double dx = 100;

	/**
	 * The masked comparison accepts button 3 with neither Shift nor AltGr; Ctrl is ignored. Button
	 * 1 is accepted with any modifier.
	 */
	private int allButton3Mask = InputEvent.BUTTON3_MASK
			| InputEvent.SHIFT_MASK | InputEvent.ALT_GRAPH_MASK;

	private int allButton1Mask = MouseEvent.BUTTON1_MASK;

	/**
	 * The ZoomEventState is used to represent the state of the iterative
	 * zooming.
	 */
	protected class ZoomEventState implements Serializable {

		/**
		 * Return the camera associated with this zoom event.
		 * 
		 * @return ZCamera
		 */
		public ZCamera getCamera() {
			// These getters return the handler's live fields, not copies, so their values change
			// on the next press.
			return interactionCamera;
		}

		/**
		 * Get the current cursor x, y in screen coordinates.
		 * 
		 * @return Point2D
		 */
		public Point2D getCurrentScreenPoint() {
			return currentScreenPoint;
		}

		/**
		 * Get the cursor's initial press point in screen coordinates.
		 * 
		 * @return Point2D
		 */
		public Point2D getPressScreenPoint() {
			return pressScreenPoint;
		}

		/**
		 * Returns the point which was under the mouse cursor when zooming
		 * started.
		 * 
		 * @return Point2D
		 */
		public Point2D getPressObjectPoint() {
			return pressObjectPoint;
		}

		/**
		 * Return the maximum magnification which this zoom handler will allow.
		 * 
		 * @return double
		 */
		public double getMaxMagnification() {
			return maxMag;
		}

		/**
		 * Return the minimum magnification which this zoom handler will allow.
		 * 
		 * @return double
		 */
		public double getMinMagnification() {
			return minMag;
		}

	}

	/**
	 * The node argument is the node on which this zoom handler listens
	 * for mouse presses and releases.
	 * You can handle events for all cameras.
	 */
	public VZoomEventHandler(ZNode node) {
		this(node, null);
		// Each event's path supplies the camera, instead of one fixed camera.
		globallyActive = true;
	}

    /**
     * The node argument is the node on which this zoom handler listens
     * for mouse presses and releases.
     * You can handle events only for a specified camera.
     */
	public VZoomEventHandler(ZNode node, ZCamera camera) {
		this.node = node;
		activeCamera = camera;
		pressObjectPoint = new Point2D.Double();
		pressScreenPoint = new Point2D.Double();
		currentScreenPoint = new Point2D.Double();

		zoomEventState = new ZoomEventState();
	}

	public void setActive(boolean active) {
		if (this.active && !active) {
			this.active = false;
			node.removeMouseListener(this);
			node.removeMouseMotionListener(this);
		} else if (!this.active && active) {
			this.active = true;
			node.addMouseListener(this);
			node.addMouseMotionListener(this);
		}
	}

	public boolean isActive() {
		return active;
	}

	public void mousePressed(ZMouseEvent e) {
		
		if ((e.getModifiers() & allButton3Mask) == InputEvent.BUTTON3_MASK) {
			ZSceneGraphPath path = e.getPath();

			if (globallyActive) {
				interactionCamera = path.getCamera();
			} else {
				interactionCamera = activeCamera;
			}

			path.getTopCamera().getDrawingSurface().setInteracting(true);
			pressScreenPoint.setLocation(e.getX(), e.getY());
			currentScreenPoint.setLocation(pressScreenPoint);
			pressObjectPoint.setLocation(pressScreenPoint);

			// Held in global coordinates. Zooming keeps this point fixed under the cursor.
			path.screenToCamera(pressObjectPoint, interactionCamera);
			interactionCamera.cameraToLocal(pressObjectPoint, null);

			startZooming(0);
		}
		
		
		
		if ((e.getModifiers() & allButton1Mask) == MouseEvent.BUTTON1_MASK) {
			ZSceneGraphPath path = e.getPath();

			if (globallyActive) {
				interactionCamera = path.getCamera();
			} else {
				interactionCamera = activeCamera;
			}

			path.getTopCamera().getDrawingSurface().setInteracting(true);
			pressScreenPoint.setLocation(e.getX(), e.getY());
			currentScreenPoint.setLocation(pressScreenPoint);
			pressObjectPoint.setLocation(pressScreenPoint);

			path.screenToCamera(pressObjectPoint, interactionCamera);
			interactionCamera.cameraToLocal(pressObjectPoint, null);

			startZooming(1);
		}
	}

	public void mouseDragged(ZMouseEvent e) {
		
	}

	public void mouseReleased(ZMouseEvent e) {
		if ((e.getModifiers() & allButton3Mask) == InputEvent.BUTTON3_MASK) {
			stopZooming();
			e.getPath().getTopCamera().getDrawingSurface().setInteracting(
					false);
			if (interactionCamera != null) {
				interactionCamera.setViewTransform(interactionCamera
						.getViewTransform());
			}

			interactionCamera = null;
		}

		if ((e.getModifiers() & allButton1Mask) == MouseEvent.BUTTON1_MASK) {
			stopZooming();
			e.getPath().getTopCamera().getDrawingSurface().setInteracting(
					false);
			if (interactionCamera != null) {
				interactionCamera.setViewTransform(interactionCamera
						.getViewTransform());
			}

			interactionCamera = null;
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

	public void startZooming(int direction) {
		isZooming = true;

		// 0 zooms out, anything else zooms in
		if (direction == 0)
			zoomOneStep(0);
		else
			zoomOneStep(1);
	}

	/**
	 * Set the minimum magnification allowed. Set to 0 to remove.
	 * 
	 * @param newMinMag
	 *            double
	 */
	public void setMinMagnification(double newMinMag) {
		minMag = newMinMag;
	}

	/**
	 * Set the maximum magnification allowed. Set to -1 to remove.
	 * 
	 * @param newMaxMag
	 *            double
	 */
	public void setMaxMagnification(double newMaxMag) {
		maxMag = newMaxMag;
	}

	public void stopZooming() {
		isZooming = false;
	}

	/**
	 * Each step reschedules itself through invokeLater, so events queued in between, including the
	 * release that calls stopZooming, run between steps. The 20 ms sleep spaces the steps.
	 * isZooming is checked first because the release sets interactionCamera to null.
	 */
	public void zoomOneStep(int direction) {
		if (isZooming) {
			if (direction == 0) {
				interactionCamera.setViewTransform(generateNextViewTransform(
						zoomEventState, 0));
				try {
					Thread.sleep(20);
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							zoomOneStep(0);
						}
					});
				} catch (InterruptedException e) {
					isZooming = false;
				}
			} else {
				interactionCamera.setViewTransform(generateNextViewTransform(
						zoomEventState, 1));
				try {
					Thread.sleep(20);
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							zoomOneStep(1);
						}
					});
				} catch (InterruptedException e) {
					isZooming = false;
				}
			}
		}
	}

	protected AffineTransform generateNextViewTransform(
			ZoomEventState state, int direction) {
		AffineTransform result = interactionCamera.getViewTransform();

		// get the change in size
		double scaleDelta = 0;
		if (direction == 0)
			scaleDelta = 1 + (-0.001 * dx);
		else
			scaleDelta = 1  + (0.001 * dx);

		// check to see if this scale change exceeds any of the maximum and
		// minimum magnifications
		double currentMag = state.getCamera().getMagnification();
		// The factor is clamped so the result lands exactly on the limit. At magnification 4 with
		// maxMag 4.2, a 1.1 step would give 4.4, so the factor becomes 1.05.
		double newMag = currentMag * scaleDelta;
		if (newMag < minMag)
			scaleDelta = minMag / currentMag;
		if (maxMag > 0 && newMag > maxMag)
			scaleDelta = maxMag / currentMag;

		Point2D pressPt = state.getPressObjectPoint();
		// Translating, scaling and translating back keeps the press point at the same screen
		// position while everything else scales around it.
		result.translate(pressPt.getX(), pressPt.getY());
		result.scale(scaleDelta, scaleDelta);
		result.translate(-pressPt.getX(), -pressPt.getY());
		return result;
	}

	/**
	 * At 1000 or more, the zoom-out factor becomes zero or negative.
	 */
	public void setDx(int value) {
		dx = value;
	}

	/**
	 * The transient points are rebuilt and zooming is off. interactionCamera stays null until the
	 * next press.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
		pressObjectPoint = new Point2D.Double();
		pressScreenPoint = new Point2D.Double();
		currentScreenPoint = new Point2D.Double();
		isZooming = false;
	}
}
