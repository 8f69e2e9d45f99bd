/*
 * Tests the Debug menu's visualization items, the zoom commands and printing against one shared
 * application module, importing the shop model before each test. Debug items are looked up by
 * their text in the first submenu of the debug menu and clicked on the Swing thread. A print
 * counts as done when a new non-empty PDF appears in the user's PDF folder. Hidden content is
 * checked in three ways: dark pixels in a painted copy of the canvas, marquee selection, and a
 * click.
 */
package venice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.util.ZBounds;

import java.awt.Point;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.print.PrintServiceLookup;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 9 (print), 22 (zoom commands) and 25 (the debug menu), and hidden content.
 */
public class DebugZoomPrintTest {

	/**
	 * The main window of the module that GuiFixture.start builds once per JVM; all tests share it.
	 */
	static GUI stGui;

	@BeforeClass
	public static void start() {
		stGui = GuiFixture.start().getGui();
	}

	@Before
	public void importShop() {
		GuiFixture.importShop();
	}

	/** Debug > JAZZ Visualization > the item with that text, clicked. */
	private static void debug(String inText) {
		GuiFixture.run(() -> debugItem(inText).doClick());
	}

	private static JMenuItem debugItem(String inText) {
		// The first item of the debug menu is the submenu that holds the visualization debug
		// items.
		JMenu myMenu = (JMenu) stGui.mMenuToolBar.getDebugMenu().getItem(0);
		for (int i = 0; i < myMenu.getItemCount(); i++) {
			if (myMenu.getItem(i).getText().equals(inText)) {
				return myMenu.getItem(i);
			}
		}
		// Fails with the missing text instead of returning null, so a renamed item is reported at
		// once.
		throw new AssertionError("no item " + inText);
	}

	/** Dark pixels in the rectangle of the painted canvas. */
	private static int ink(BufferedImage inImage, int x0, int y0, int inWidth, int inHeight) {
		int myCount = 0;
		// The rectangle is clipped to the image, so only its on-canvas part is scanned: x0 = -5
		// with width 20 scans x from 0 to 14.
		for (int x = Math.max(0, x0); x < Math.min(inImage.getWidth(), x0 + inWidth); x++) {
			for (int y = Math.max(0, y0); y < Math.min(inImage.getHeight(), y0 + inHeight); y++) {
				// Only the low byte, blue, is read. A pixel counts as ink when that byte is below
				// 128, so white counts as none and black as ink.
				myCount += (inImage.getRGB(x, y) & 0xff) < 128 ? 1 : 0;
			}
		}
		return myCount;
	}

	/** The PDF files cups-pdf has written for this user. */
	private static List<File> pdfs() {
		File[] myFiles = new File(System.getProperty("user.home"), "PDF").listFiles();
		// listFiles gives null when the folder does not exist yet, which reads as no files.
		return myFiles == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(myFiles));
	}

	/**
	 * Prints through the print dialog, pressing its Print button, to the default printer, which
	 * needs to be a cups-pdf queue (.ci/run sets one up); without a printer the test is skipped.
	 */
	@Test
	public void printMenuAndDebugItemPrintTheViewToPdf() throws Exception {
		// Skips the test, rather than failing it, when no default print service is set.
		Assume.assumeNotNull(PrintServiceLookup.lookupDefaultPrintService());
		// Both ways are expected to open a dialog titled Print, and each must produce its own new
		// PDF.
		for (Runnable myWay : new Runnable[] {stGui.mMenuToolBar.mPrintMenuItem::doClick,
				debugItem("Today's surprise debug menu item")::doClick}) {
			List<File> myBefore = pdfs();
			// Posted with invokeLater so the test thread is free to find the dialog while the
			// click has not returned.
			SwingUtilities.invokeLater(myWay);
			Window myDialog = GuiFixture.waitForWindow("Print");
			GuiFixture.run(() -> GuiFixture.findButton(myDialog, "Print").doClick());
			List<File> myNew = pdfs();
			// Polls every 100 ms for up to 600 rounds, about a minute. It stops once a file absent
			// from myBefore exists and the last file is non-empty. removeAll followed by addAll at
			// index 0 puts the earlier files first, so a new file ends up last.
			for (int i = 0; i < 600 && (myNew.size() == myBefore.size() || myNew.get(myNew.size() - 1).length() == 0); i++) {
				GuiFixture.pause(100);
				myNew = pdfs();
				myNew.removeAll(myBefore);
				myNew.addAll(0, myBefore);
			}
			File myPdf = myNew.get(myNew.size() - 1);
			// A non-zero length does not mean the file is complete, so writing gets another second
			// before the file is read.
			GuiFixture.pause(1000);
			byte[] myBytes = Files.readAllBytes(myPdf.toPath());
			assertEquals("%PDF", new String(myBytes, 0, 4, "ISO-8859-1"));
			// The size threshold rejects a near-empty PDF.
			assertTrue(myBytes.length > 5000);
		}
	}

	@Test
	public void fitToScreenAndZoomToSelectionAnimate() {
		JMenuItem myFit = stGui.mMenuToolBar.mFitToScreenMenuItem;
		JMenuItem myToSelection = stGui.mMenuToolBar.mZoomToSelectionMenuItem;
		double myFitMag = GuiFixture.canvas().getCamera().getMagnification();
		GuiFixture.select(GuiFixture.find("Card"));
		GuiFixture.run(myToSelection::doClick);
		GuiFixture.pause(150);
		// Sampled 150 ms into the 500 ms zoom, the magnification must lie strictly between its
		// start and end values, which shows the zoom animates.
		double myHalfway = GuiFixture.canvas().getCamera().getMagnification();
		GuiFixture.settle();
		double myCardMag = GuiFixture.canvas().getCamera().getMagnification();
		assertTrue(myFitMag < myHalfway && myHalfway < myCardMag);
		Point myCard = GuiFixture.onScreen(GuiFixture.find("Card"));
		// Zooming to a single element centres it within 2 pixels.
		assertEquals(GuiFixture.canvas().getWidth() / 2.0, myCard.x, 2);
		assertEquals(GuiFixture.canvas().getHeight() / 2.0, myCard.y, 2);

		GuiFixture.select(GuiFixture.find("Cart"), GuiFixture.find("Client"));
		GuiFixture.run(myToSelection::doClick);
		GuiFixture.settle();
		Point myCart = GuiFixture.onScreen(GuiFixture.find("Cart"));
		Point myClient = GuiFixture.onScreen(GuiFixture.find("Client"));
		assertTrue(GuiFixture.canvas().getVisibleRect().contains(myCart) && GuiFixture.canvas().getVisibleRect().contains(myClient));
		// With two elements selected, both must be visible, and their vertical gap must exceed 60
		// % of the canvas height, so the zoom fits the pair.
		assertTrue(myClient.y - myCart.y > GuiFixture.canvas().getHeight() * 0.6);

		GuiFixture.run(myFit::doClick);
		GuiFixture.settle();
		ZBounds myModel = ((ZNode) GuiFixture.visualization().getRootPackage()).getGlobalBounds();
		// Fit to screen leaves 100 pixels of margin in each direction: a 900 × 700 canvas and a
		// 400 × 200 model give min(800/400, 600/200) = 2.
		double myExpected = Math.min((GuiFixture.canvas().getWidth() - 100) / myModel.getWidth(),
				(GuiFixture.canvas().getHeight() - 100) / myModel.getHeight());
		assertEquals(myExpected, GuiFixture.canvas().getCamera().getMagnification(), 1e-6);
		Point myRoot = GuiFixture.onScreen(GuiFixture.visualization().getRootPackage());
		// Only the horizontal centring of the root package is checked.
		assertEquals(GuiFixture.canvas().getWidth() / 2.0, myRoot.x, 2);
	}

	@Test
	public void debugMenuItemsWork() {
		// Standard error is swapped for a buffer around the dump and restored in finally, so later
		// output is not lost.
		PrintStream myErr = System.err;
		ByteArrayOutputStream myBuffer = new ByteArrayOutputStream();
		System.setErr(new PrintStream(myBuffer, true));
		try {
			debug("Dump Scenegraph to stderr");
		} finally {
			System.setErr(myErr);
		}
		assertTrue(myBuffer.toString().startsWith("edu.umd.cs.jazz.ZRoot bounds="));
		// The root comes first, and the root package is indented four spaces beneath it.
		assertTrue(myBuffer.toString().contains("\n    venice.ZPackage bounds="));

		debug("Open scenegraph tree view");
		Window myTreeView = GuiFixture.waitForWindow("Scene graph");
		assertTrue(GuiFixture.call(() -> GuiFixture.findComponent(myTreeView, JTree.class).getRowCount()) > 0);
		GuiFixture.run(myTreeView::dispose);

		GuiFixture.select(GuiFixture.find("IOrder"));
		debug("Toggle viewMode");
		// One toggle must leave the selected interface in expanded view mode.
		assertEquals(VInterface.VIEWMODE_EXPANDED, ((VInterface) GuiFixture.find("IOrder")).getViewMode());

		debug("Hide for two seconds");
		// Hidden for two seconds, the element must be visible again after 2.5 s.
		assertTrue(!GuiFixture.find("IOrder").getVisible());
		GuiFixture.pause(2500);
		assertTrue(GuiFixture.find("IOrder").getVisible());

		debug("Clear visualization");
		// Clearing leaves the root package empty, so tree gives an empty string.
		assertEquals("", GuiFixture.tree());
		debug("Put test model 2 to the root package");
		assertEquals("ComponentOne ComponentTwo", GuiFixture.tree());
		String myPositions = GuiFixture.positions("ComponentOne", "ComponentTwo");
		Point myOne = GuiFixture.onScreen(GuiFixture.find("ComponentOne"));
		// The click selects ComponentOne, so the drag starts on a selected element and moves it 90
		// pixels down. Make default layout must then put both components back where they were.
		GuiFixture.click(myOne, 0);
		GuiFixture.drag(myOne, new Point(myOne.x, myOne.y + 90), 0);
		debug("Make default layout");
		assertEquals(myPositions, GuiFixture.positions("ComponentOne", "ComponentTwo"));
		debug("Clear visualization");
		debug("Put test model 1 to the root package");
		// Model 1 nests packages two levels deep, and tree lists each package's relationships
		// after its elements.
		assertEquals("ProducerComponent ConsumerComponent FunnyPackage[JokeComponent SatireComponent"
				+ " CartoonPackage[UserFriendlyComponent DilbertComponent OfferedInterface"
				+ " DilbertComponent-Realization-OfferedInterface UserFriendlyComponent-Generalization-DilbertComponent]"
				+ " RequiredInterface] BoyPackage[] GirlPackage[] BoyPackage-Dependency-GirlPackage", GuiFixture.tree());
	}

	/** A marquee from the left of Shop's frame over Cart; returns what it selects. */
	private static VModelElement[] marqueeOverCart(Point inCart) {
		// Shop's left edge is taken in global coordinates, mapped to canvas pixels by the camera's
		// view transform, then moved 15 pixels further left so the press lands outside the frame.
		int myLeft = (int) ((ZNode) GuiFixture.find("Shop")).getGlobalBounds().getMinX();
		myLeft = (int) GuiFixture.canvas().getCamera().getViewTransform().transform(new Point(myLeft, 0), null).getX() - 15;
		// A marquee 6 pixels tall reaching to Cart's connect point.
		GuiFixture.drag(new Point(myLeft, inCart.y - 3), new Point(inCart.x, inCart.y + 3), 0);
		return GuiFixture.visualization().getSelection();
	}

	@Test
	public void hiddenContentIsNeitherDrawnPickedNorFound() {
		Point myCart = GuiFixture.onScreen(GuiFixture.find("Cart"));
		// Before hiding, Cart paints ink around its point and the marquee selects it.
		assertTrue(ink(GuiFixture.paint(), myCart.x - 10, myCart.y - 5, 20, 10) > 0);
		assertEquals("Cart", marqueeOverCart(myCart)[0].getName());
		GuiFixture.select(GuiFixture.find("Shop"));
		// With Shop selected, Toggle showContent must hide its content. Cart paints nothing there,
		// the marquee selects nothing, and a click at Cart's point picks Shop itself.
		debug("Toggle showContent");
		assertEquals(0, ink(GuiFixture.paint(), myCart.x - 10, myCart.y - 5, 20, 10));
		assertNull(marqueeOverCart(myCart));
		GuiFixture.click(myCart, 0);
		assertEquals("Shop", GuiFixture.visualization().getSelection()[0].getName());
	}
}
