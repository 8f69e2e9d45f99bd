/*
 * Tests the select, pan and zoom tools, Ctrl for zooming and the zoom volume by posting synthetic
 * mouse and key events through GuiFixture. The tests then check the selection, element bounds, the
 * camera transform and magnification. Before each test the shop model is reimported and the select
 * tool clicked, so every test starts from the same layout and mode. The selection highlight is
 * found by counting coloured pixels in a painted image. Zoom is measured by hold as the ratio of
 * magnification after a timed press to magnification before it.
 */
package venice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.util.ZBounds;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 11 to 14: the select, pan and zoom tools, Ctrl for zooming and the zoom volume, driven by
 * mouse and key events posted to the canvas.
 */
public class ViewToolsTest {

	static GUI stGui;

	@BeforeClass
	public static void start() {
		stGui = GuiFixture.start().getGui();
	}

	@Before
	public void selectToolOnShop() {
		GuiFixture.importShop();
		GuiFixture.run(() -> stGui.mMenuToolBar.select.doClick());
	}

	/**
	 * The selection is null when nothing is selected.
	 */
	private static VModelElement[] selection() {
		return GuiFixture.call(() -> GuiFixture.visualization().getSelection());
	}

	/** Pixels of the selection highlight's colour in the painted canvas. */
	private static int highlightPixels() {
		BufferedImage myImage = GuiFixture.paint();
		int myCount = 0;
		for (int x = 0; x < myImage.getWidth(); x++) {
			for (int y = 0; y < myImage.getHeight(); y++) {
				int c = myImage.getRGB(x, y);
				// getRGB packs the colour as ARGB, so the low byte is blue and bits 16 to 23 are
				// red. A pixel counts when blue is above 200 and red below 60; for example
				// 0xFF2040E0 has red 32 and blue 224, so it counts.
				myCount += ((c & 0xff) > 200 && ((c >> 16) & 0xff) < 60) ? 1 : 0;
			}
		}
		return myCount;
	}

	@Test
	public void clickSelectsVisiblyAndShiftClickToggles() {
		assertEquals(0, highlightPixels());
		GuiFixture.click(GuiFixture.onScreen(GuiFixture.find("Cart")), 0);
		assertArrayEquals(GuiFixture.named("Cart"), selection());
		assertTrue(highlightPixels() > 20);
		// Shift-click adds IOrder and a second Shift-click removes Cart. A plain click on Payment
		// replaces the selection, and a click at (3, 3) clears it to null.
		GuiFixture.click(GuiFixture.onScreen(GuiFixture.find("IOrder")), InputEvent.SHIFT_DOWN_MASK);
		assertArrayEquals(GuiFixture.named("Cart", "IOrder"), selection());
		GuiFixture.click(GuiFixture.onScreen(GuiFixture.find("Cart")), InputEvent.SHIFT_DOWN_MASK);
		assertArrayEquals(GuiFixture.named("IOrder"), selection());
		GuiFixture.click(GuiFixture.onScreen(GuiFixture.find("Payment")), 0);
		assertArrayEquals(GuiFixture.named("Payment"), selection());
		GuiFixture.click(new Point(3, 3), 0);
		assertNull(selection());
		assertEquals(0, highlightPixels());
	}

	@Test
	public void marqueeSelectsWhatItCovers() {
		Point myDatabase = GuiFixture.onScreen(GuiFixture.find("Database"));
		Point myClient = GuiFixture.onScreen(GuiFixture.find("Client"));
		// The marquee runs from 120 left and 25 above Database to 120 right and 25 below Client.
		GuiFixture.drag(new Point(myDatabase.x - 120, myDatabase.y - 25), new Point(myClient.x + 120, myClient.y + 25), 0);
		assertArrayEquals(GuiFixture.named("Database", "Client"), selection());
	}

	@Test
	public void dragOnSelectionMovesItLinesFollowAndFramesGrow() {
		String myBefore = GuiFixture.positions("Cart", "Checkout");
		VModelElement myCard = GuiFixture.find("Card");
		ZBounds myShop = ((ZNode) GuiFixture.find("Shop")).getGlobalBounds();
		ZNode myLineNode = (ZNode) GuiFixture.relationship("Card", "Checkout");
		ZBounds myLine = myLineNode.getGlobalBounds();
		Point myFrom = GuiFixture.onScreen(myCard);
		GuiFixture.click(myFrom, 0);
		double myMag = GuiFixture.canvas().getCamera().getMagnification();
		ZBounds myCardBefore = ((ZNode) myCard).getGlobalBounds();
		GuiFixture.drag(myFrom, new Point(myFrom.x + 150, myFrom.y + 100), 0);
		ZBounds myCardAfter = ((ZNode) myCard).getGlobalBounds();
		// A drag of 150 by 100 screen pixels must move Card by 150 and 100 divided by the
		// magnification in global units, within 1. Cart and Checkout stay put, the Shop frame
		// grows, and the line to Checkout follows Card down.
		assertEquals(150 / myMag, myCardAfter.x - myCardBefore.x, 1);
		assertEquals(100 / myMag, myCardAfter.y - myCardBefore.y, 1);
		assertEquals(myBefore, GuiFixture.positions("Cart", "Checkout"));
		ZBounds myShopAfter = ((ZNode) GuiFixture.find("Shop")).getGlobalBounds();
		assertTrue(myShopAfter.getMaxX() > myShop.getMaxX() + 50 && myShopAfter.getMaxY() > myShop.getMaxY() + 30);
		assertTrue(myLineNode.getGlobalBounds().getMaxY() > myLine.getMaxY() + 30);
	}

	@Test
	public void dragMovesOnlyWhenItStartsOnSelectedElement() {
		GuiFixture.click(GuiFixture.onScreen(GuiFixture.find("Cart")), 0);
		String myBefore = GuiFixture.positions("Cart", "Checkout", "Database");
		Point myCheckout = GuiFixture.onScreen(GuiFixture.find("Checkout"));
		// Both Shift-drags start off the selected Cart: one on Checkout and one 150 pixels right
		// of Database. Neither moves anything or changes the selection.
		GuiFixture.drag(myCheckout, new Point(myCheckout.x + 80, myCheckout.y + 80), InputEvent.SHIFT_DOWN_MASK);
		Point myDatabase = GuiFixture.onScreen(GuiFixture.find("Database"));
		GuiFixture.drag(new Point(myDatabase.x + 150, myDatabase.y), new Point(myDatabase.x + 200, myDatabase.y + 40), InputEvent.SHIFT_DOWN_MASK);
		assertEquals(myBefore, GuiFixture.positions("Cart", "Checkout", "Database"));
		assertArrayEquals(GuiFixture.named("Cart"), selection());
	}

	@Test
	public void panToolDragsTheView() {
		GuiFixture.run(() -> stGui.mMenuToolBar.pan.doClick());
		assertEquals(Visualization.MODE_PAN, GuiFixture.visualization().getToolMode());
		AffineTransform myBefore = GuiFixture.canvas().getCamera().getViewTransform();
		// Dragging by +40 and -30 in the pan tool shifts the view translation by the same amounts,
		// leaves the scale alone and selects nothing.
		GuiFixture.drag(new Point(300, 200), new Point(340, 170), 0);
		AffineTransform myAfter = GuiFixture.canvas().getCamera().getViewTransform();
		assertEquals(myBefore.getTranslateX() + 40, myAfter.getTranslateX(), 0.001);
		assertEquals(myBefore.getTranslateY() - 30, myAfter.getTranslateY(), 0.001);
		assertEquals(myBefore.getScaleX(), myAfter.getScaleX(), 0.001);
		assertNull(selection());
	}

	/** Holds a mouse button at the point for a while in the current tool; returns the zoom factor. */
	private static double hold(Point inAt, int inButton) {
		double myMag = GuiFixture.canvas().getCamera().getMagnification();
		// Button 1 sends the button-1 mask; any other button sends the button-3 mask.
		int myMask = inButton == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		GuiFixture.mouse(MouseEvent.MOUSE_PRESSED, inAt, myMask, inButton);
		// The press is held for 200 ms, so zooming has time to act before the release.
		GuiFixture.pause(200);
		GuiFixture.mouse(MouseEvent.MOUSE_RELEASED, inAt, 0, inButton);
		GuiFixture.settle();
		return GuiFixture.canvas().getCamera().getMagnification() / myMag;
	}

	@Test
	public void zoomToolZoomsAroundPointer() {
		GuiFixture.run(() -> stGui.mMenuToolBar.zoom.doClick());
		Point myAt = new Point(250, 180);
		// Records the global point under the pointer. After zooming it must map back to the same
		// screen point within 0.01, so the zoom is centred on the pointer.
		Point2D myGlobal = GuiFixture.call(() -> GuiFixture.canvas().getCamera().getViewTransform().inverseTransform(myAt, null));
		assertTrue(hold(myAt, MouseEvent.BUTTON1) > 1.2);
		Point2D myStill = GuiFixture.canvas().getCamera().getViewTransform().transform(myGlobal, null);
		assertEquals(myAt.x, myStill.getX(), 0.01);
		assertEquals(myAt.y, myStill.getY(), 0.01);
		// The left button zooms in by more than 1.2, and the right button zooms out below 0.85.
		assertTrue(hold(myAt, MouseEvent.BUTTON3) < 0.85);
	}

	@Test
	public void holdingCtrlZoomsAndReleaseReturnsToSelect() {
		// Ctrl is sent both to the canvas and to the select button, and each time pressing it must
		// switch to zoom and releasing it must return to select.
		for (java.awt.Component myTarget : new java.awt.Component[] {GuiFixture.canvas(), stGui.mMenuToolBar.select}) {
			GuiFixture.run(() -> myTarget.dispatchEvent(new KeyEvent(myTarget, KeyEvent.KEY_PRESSED,
					System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED)));
			assertEquals(Visualization.MODE_ZOOM, GuiFixture.visualization().getToolMode());
			assertTrue(stGui.mMenuToolBar.zoom.isSelected());
			assertTrue(hold(new Point(200, 200), MouseEvent.BUTTON1) > 1.05);
			GuiFixture.run(() -> myTarget.dispatchEvent(new KeyEvent(myTarget, KeyEvent.KEY_RELEASED,
					System.currentTimeMillis(), 0, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED)));
			assertEquals(Visualization.MODE_SELECT, GuiFixture.visualization().getToolMode());
			assertTrue(stGui.mMenuToolBar.select.isSelected());
		}
	}

	@Test
	public void zoomVolumePopupSetsTheZoomStep() {
		MenuToolBar myBar = stGui.mMenuToolBar;
		// A button-3 click on the zoom button opens the zMenu popup that holds the zoomVol slider.
		GuiFixture.run(() -> myBar.zoom.dispatchEvent(new MouseEvent(myBar.zoom, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON3)));
		assertTrue(myBar.zMenu.isVisible());
		GuiFixture.run(() -> myBar.zoomVol.setValue(0));
		GuiFixture.run(() -> myBar.zMenu.setVisible(false));
		GuiFixture.run(() -> myBar.zoom.doClick());
		// At volume 0 a hold leaves magnification exactly unchanged. Volume 100 must zoom more
		// than volume 25, and 25 must still zoom a little.
		assertEquals(1.0, hold(new Point(200, 200), MouseEvent.BUTTON1), 1e-9);
		GuiFixture.run(() -> myBar.zoomVol.setValue(100));
		double myBig = hold(new Point(200, 200), MouseEvent.BUTTON1);
		GuiFixture.run(() -> myBar.zoomVol.setValue(25));
		double mySmall = hold(new Point(200, 200), MouseEvent.BUTTON1);
		assertTrue(myBig > mySmall && mySmall > 1);
		// The popup, hidden at the start, stays hidden while the slider is changed and the zoom
		// tool is used.
		assertFalse(myBar.zMenu.isVisible());
	}
}
