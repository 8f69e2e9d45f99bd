/*
 * Tests the View menu and the context popups on the shop model: which items are enabled and
 * checked for a selection, closing, opening and making packages transparent, moving dependencies
 * up and down, hiding offered interfaces, showing required ones, interface content, relationship
 * labels and the package popup's Dump. The shop model is reimported before each test, so one
 * test's changes do not carry over. Most checks compare GuiFixture.tree() strings, where
 * Source-Kind-Destination entries show which relationships are drawn. The helpers select elements,
 * then open and close the View menu, and only then read or click items.
 */
package venice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import edu.umd.cs.jazz.ZVisualLeaf;
import edu.umd.cs.jazz.ZVisualComponent;
import edu.umd.cs.jazz.component.ZLabel;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JMenuItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 15 to 21, 23 and 26: the context menus, the View menu's package, relationship, interface
 * and label commands, the menu state and the popups' Dump, on the imported shop model.
 */
public class PackageCommandsTest {

	/**
	 * The GUI and its menu bar are taken once for the whole class.
	 */
	static GUI stGui;
	static MenuToolBar stBar;

	@BeforeClass
	public static void start() {
		stGui = GuiFixture.start().getGui();
		stBar = stGui.mMenuToolBar;
	}

	@Before
	public void importShop() {
		GuiFixture.importShop();
	}

	/** Selects the named elements, opens and closes the View menu, then clicks the item. */
	private static void viewMenu(JMenuItem inItem, String... inNames) {
		GuiFixture.select(GuiFixture.named(inNames));
		openViewMenu();
		GuiFixture.run(inItem::doClick);
		GuiFixture.settle();
	}

	/**
	 * Selecting and then deselecting the JMenu fires its menu events without leaving a popup open.
	 */
	private static void openViewMenu() {
		GuiFixture.run(() -> {
			stBar.mViewMenu.setSelected(true);
			stBar.mViewMenu.setSelected(false);
		});
	}

	/**
	 * Gives "on" or "off" for enabled, plus "+" when checked; for example "on+" means enabled and
	 * checked.
	 */
	private static String state(JMenuItem inItem) {
		return (inItem.isEnabled() ? "on" : "off") + (inItem.isSelected() ? "+" : "");
	}

	private static String menuState(String inName) {
		// A null name selects nothing.
		GuiFixture.select(inName == null ? null : new VModelElement[] {GuiFixture.find(inName)});
		openViewMenu();
		// The five states are listed in this order: dependencies up, package status, interface
		// content, offered interfaces, required interfaces.
		return state(stBar.mDependenciesUpMenuItem) + " " + state(stBar.mPackageStatusMenu) + " "
				+ state(stBar.mShowInterfaceContentMenuItem) + " " + state(stBar.mShowOfferedInterfacesMenuItem)
				+ " " + state(stBar.mShowRequiredInterfacesMenuItem);
	}

	@Test
	public void menuStateFollowsTheSelection() {
		// Read in that order: Cart has dependencies up and a checked offered item. Client, which
		// depends on IOrder, gets an unchecked required item. Only the package Shop enables
		// package status, only the interface enables content, and with nothing selected every item
		// is off.
		assertEquals("on off off on+ off", menuState("Cart"));
		assertEquals("on off off off on", menuState("Client"));
		assertEquals("on on off off off", menuState("Shop"));
		assertEquals("off off on off off", menuState("IOrder"));
		assertEquals("off off off off off", menuState(null));
	}

	@Test
	public void rightClickOpensTheMatchingPopup() {
		// Pairs each element name with the popup expected for its kind.
		Object[][] myCases = {{"Cart", stGui.mComponentPopup}, {"Shop", stGui.mPackagePopup},
				{"IOrder", stGui.mInterfacePopup}};
		for (Object[] myCase : myCases) {
			Point myAt = GuiFixture.onScreen(GuiFixture.find((String) myCase[0]));
			// A button-3 press and release on the element must show its popup and make it the
			// selection. The popup is hidden after each case, so the next case starts with it
			// closed.
			GuiFixture.mouse(MouseEvent.MOUSE_PRESSED, myAt, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
			GuiFixture.mouse(MouseEvent.MOUSE_RELEASED, myAt, 0, MouseEvent.BUTTON3);
			assertTrue((String) myCase[0], ((javax.swing.JPopupMenu) myCase[1]).isVisible());
			assertSame(GuiFixture.find((String) myCase[0]), GuiFixture.visualization().getSelection()[0]);
			GuiFixture.run(() -> ((javax.swing.JPopupMenu) myCase[1]).setVisible(false));
		}
		// These items belong to the popups shown above. The component popup's offered item mirrors
		// the View menu for Cart.
		assertTrue(stGui.mCShowOffIntMenuItem.isEnabled() && stGui.mCShowOffIntMenuItem.isSelected());
		assertFalse(stGui.mCShowReqIntMenuItem.isEnabled());
		assertFalse(stGui.mIShowContentMenuItem.isSelected());
	}

	@Test
	public void closeLiftsRelationshipsIntoOneCompositeAndOpenSplitsThem() {
		// Closing Shop merges Cart's and Checkout's dependencies on Database into one
		// Shop-Dependency-Database with two subrelationships. Client's dependency on IOrder is
		// redrawn as Client-Dependency-Shop.
		viewMenu(stBar.mClosedMenuItem, "Shop");
		VPackage myShop = (VPackage) GuiFixture.find("Shop");
		assertFalse(myShop.getShowContent());
		assertEquals(VPackage.CLOSED, myShop.getState());
		assertEquals("Shop[Cart Checkout IOrder Payment[Card] Cart-Realization-IOrder Card-Generalization-Checkout]"
				+ " Database Client Shop-Dependency-Database Client-Dependency-Shop", GuiFixture.tree());
		VRelationship myComposite = GuiFixture.relationship("Shop", "Database");
		assertEquals(2, myComposite.getSubrelationships().size());

		ByteArrayOutputStream myBuffer = new ByteArrayOutputStream();
		PrintStream myOut = System.out;
		// System.out is redirected to capture the Dump output. The finally block restores it even
		// if the click throws.
		System.setOut(new PrintStream(myBuffer, true));
		try {
			GuiFixture.run(stGui.mPDUMP::doClick);
		} finally {
			System.setOut(myOut);
		}
		// Dump prints one line per composite relationship; P1, C3 and C4 are the ids of Shop,
		// Database and Client.
		assertEquals("comp rel src P1 dst C3 false\ncomp rel src C4 dst P1 false\n", myBuffer.toString());

		// Opening splits the composites again, so the tree is SHOP_TREE once more.
		viewMenu(stBar.mOpenMenuItem, "Shop");
		assertTrue(myShop.getShowContent());
		assertEquals(GxlFileImportTest.SHOP_TREE, GuiFixture.tree());
	}

	@Test
	public void transparentLiftsRelationshipsAndShowsContent() {
		// Transparent lifts relationships the same way closing does but keeps the content shown.
		// The click then shows that Cart inside the package can still be selected.
		viewMenu(stBar.mTransparentMenuItem, "Shop");
		VPackage myShop = (VPackage) GuiFixture.find("Shop");
		assertTrue(myShop.getShowContent());
		assertEquals(VPackage.TRANSPARENT, myShop.getState());
		assertTrue(GuiFixture.tree().endsWith("] Database Client Shop-Dependency-Database Client-Dependency-Shop"));
		GuiFixture.click(GuiFixture.onScreen(GuiFixture.find("Cart")), 0);
		assertSame(GuiFixture.find("Cart"), GuiFixture.visualization().getSelection()[0]);
	}

	@Test
	public void compositesMergeOnlyOnEqualTypeEndAndKind() {
		VModelElement myCart = GuiFixture.find("Cart");
		VModelElement myCheckout = GuiFixture.find("Checkout");
		VModelElement myDatabase = GuiFixture.find("Database");
		// Adds an "owns" dependency from Checkout to Database, and a generalization from Cart to
		// Database whose type is an equal but distinct "uses" string.
		GuiFixture.run(() -> {
			Visualization v = GuiFixture.visualization();
			VDependency myOther = v.newVDependency("other");
			myOther.setSource(myCheckout);
			myOther.setDestination(myDatabase);
			myOther.setType("owns");
			v.addVRelationship(myOther);
			VGeneralization myKind = v.newVGeneralization("kind");
			myKind.setSource(myCart);
			myKind.setDestination(myDatabase);
			myKind.setType(new String("uses"));
			v.addVRelationship(myKind);
		});
		viewMenu(stBar.mClosedMenuItem, "Shop");
		// Three composites reach Database. The "owns" dependency stays apart by its type, and the
		// generalization stays apart by its kind even though its type text matches.
		assertTrue(GuiFixture.tree().endsWith("] Database Client Shop-Dependency-Database Shop-Generalization-Database"
				+ " Shop-Dependency-Database Client-Dependency-Shop"));
	}

	@Test
	public void relationshipsUpAndDownMoveThroughTheParentsComposites() {
		// Up on Cart replaces Cart-Dependency-Database with Shop-Dependency-Database. Down puts it
		// back and leaves Database with no composite relationships.
		viewMenu(stBar.mDependenciesUpMenuItem, "Cart");
		assertEquals("Shop[Cart Checkout IOrder Payment[Card] Cart-Realization-IOrder Card-Generalization-Checkout]"
				+ " Database Client Checkout-Dependency-Database Client-Dependency-IOrder Shop-Dependency-Database",
				GuiFixture.tree());
		viewMenu(stBar.mDependenciesDownMenuItem, "Cart");
		assertEquals("Shop[Cart Checkout IOrder Payment[Card] Cart-Realization-IOrder Card-Generalization-Checkout]"
				+ " Database Client Checkout-Dependency-Database Client-Dependency-IOrder Cart-Dependency-Database",
				GuiFixture.tree());
		assertTrue(GuiFixture.find("Database").getCompositeRelationships().isEmpty());
	}

	@Test
	public void offeredInterfacesHideAndComeBack() {
		// Toggling offered interfaces off for Cart hides IOrder, drops Cart-Realization-IOrder and
		// redirects Client's dependency to Cart, and the offered item becomes unchecked. Toggling
		// it on again restores them, though Cart-Realization-IOrder now comes after the
		// generalization.
		viewMenu(stBar.mShowOfferedInterfacesMenuItem, "Cart");
		assertFalse(GuiFixture.find("IOrder").getVisible());
		assertEquals("Shop[Cart Checkout IOrder Payment[Card] Card-Generalization-Checkout] Database Client"
				+ " Cart-Dependency-Database Checkout-Dependency-Database Client-Dependency-Cart", GuiFixture.tree());
		assertEquals("on off off on off", menuState("Cart"));
		viewMenu(stBar.mShowOfferedInterfacesMenuItem, "Cart");
		assertTrue(GuiFixture.find("IOrder").getVisible());
		assertEquals("Shop[Cart Checkout IOrder Payment[Card] Card-Generalization-Checkout Cart-Realization-IOrder]"
				+ " Database Client Cart-Dependency-Database Checkout-Dependency-Database Client-Dependency-IOrder",
				GuiFixture.tree());
	}

	@Test
	public void interfaceCommandsTakeEverySelectedElement() throws Exception {
		// Builds the package Parts holding Lone, Cart, Till and IOrder, where both Cart and Till
		// realize IOrder. Client and Admin, outside the package, depend on IOrder.
		String myGxl = "<gxl xmlns:xlink='http://www.w3.org/1999/xlink'><graph id='g'>"
				+ GuiFixture.node("P1", "Package", "Parts") + GuiFixture.node("C0", "Component", "Lone")
				+ GuiFixture.node("C1", "Component", "Cart") + GuiFixture.node("C2", "Component", "Till")
				+ GuiFixture.node("I1", "Interface", "IOrder") + GuiFixture.node("C3", "Component", "Client")
				+ GuiFixture.node("C5", "Component", "Admin") + GuiFixture.edge("contain", "P1", "C0")
				+ GuiFixture.edge("contain", "P1", "C1") + GuiFixture.edge("contain", "P1", "C2")
				+ GuiFixture.edge("contain", "P1", "I1") + GuiFixture.edge("realize", "C1", "I1")
				+ GuiFixture.edge("realize", "C2", "I1") + GuiFixture.edge("dependency", "C3", "I1")
				+ GuiFixture.edge("dependency", "C5", "I1") + "</graph></gxl>";
		GuiFixture.importGxl(myGxl);

		// Both commands run with nothing selected before the menu is used.
		GuiFixture.select();
		GuiFixture.run(() -> new HideRequiredInterfacesCommand().execute());
		GuiFixture.run(() -> new ShowOfferedInterfacesCommand().execute());

		// After the menu toggles Client, the command is run with both Client and Admin selected,
		// and each gets its own required-interface realization.
		viewMenu(stBar.mShowRequiredInterfacesMenuItem, "Client");
		GuiFixture.select(GuiFixture.named("Client", "Admin"));
		GuiFixture.run(() -> new ShowRequiredInterfacesCommand().execute());
		assertTrue(GuiFixture.tree().endsWith("Client-Realization-IOrder Admin-Realization-IOrder"));

		// Lone and Cart are selected; IOrder is hidden, and both outside dependencies are redrawn
		// to Cart.
		viewMenu(stBar.mShowOfferedInterfacesMenuItem, "Lone", "Cart");
		assertFalse(GuiFixture.visualization().findElementById("I1").getVisible());
		assertTrue(GuiFixture.tree().contains("Client-Dependency-Cart Admin-Dependency-Cart"));
	}

	@Test
	public void requiredInterfacesShowAsWhiteCirclesAndGo() {
		viewMenu(stBar.mShowRequiredInterfacesMenuItem, "Client");
		// The required interface is a separate view element, found under the id I1(RI)C4, with the
		// required type.
		VInterface myRequired = (VInterface) GuiFixture.visualization().findElementById("I1(RI)C4");
		assertEquals(VInterface.TYPE_REQUIRED, myRequired.getInterfaceType());
		assertTrue(GuiFixture.tree().contains("Payment[Card] IOrder Cart-Realization-IOrder"));
		assertTrue(GuiFixture.tree().endsWith("Client-Dependency-IOrder Client-Realization-IOrder"));
		// The required item is now checked for Client; toggling it again restores SHOP_TREE.
		assertEquals("on off off off on+", menuState("Client"));
		viewMenu(stBar.mShowRequiredInterfacesMenuItem, "Client");
		assertEquals(GxlFileImportTest.SHOP_TREE, GuiFixture.tree());
	}

	@Test
	public void interfaceContentShowsBoxWithOperations() {
		VModelElement myInterface = GuiFixture.find("IOrder");
		// The circle's height is recorded first. The expanded box must be over 20 taller and draw
		// a stereotype, name and newline-joined operations label.
		double myCircleHeight = ((ZVisualLeaf) myInterface).getBoundsReference().getHeight();
		viewMenu(stBar.mShowInterfaceContentMenuItem, "IOrder");
		assertEquals(VInterface.VIEWMODE_EXPANDED, ((VInterface) myInterface).getViewMode());
		assertTrue(labels(myInterface).contains("<<interface>>|IOrder|place()\ncancel()|"));
		assertTrue(((ZVisualLeaf) myInterface).getBoundsReference().getHeight() > myCircleHeight + 20);
		viewMenu(stBar.mShowInterfaceContentMenuItem, "IOrder");
		assertEquals(VInterface.VIEWMODE_CIRCLE, ((VInterface) myInterface).getViewMode());
	}

	/** The texts an element draws, each followed by a bar. */
	private static String labels(Object inLeaf) {
		return GuiFixture.call(() -> {
			String myText = "";
			for (ZVisualComponent c : ((ZVisualLeaf) inLeaf).getVisualComponents()) {
				if (c instanceof ZLabel) {
					myText += labelText((ZLabel) c) + "|";
				}
			}
			return myText;
		});
	}

	private static String labelText(ZLabel inLabel) throws Exception {
		// The text is read from ZLabel's private field "text" through reflection.
		java.lang.reflect.Field myField = ZLabel.class.getDeclaredField("text");
		myField.setAccessible(true);
		return (String) myField.get(inLabel);
	}

	@Test
	public void relationshipLabelsShowTheirTypes() {
		// viewMenu with no names runs the item with nothing selected. The Cart to Database
		// relationship has no label until the dependencies item turns labels on, then shows "uses"
		// while Card to Checkout shows "extends". A second click hides the labels again.
		VRelationship myUses = GuiFixture.relationship("Cart", "Database");
		assertEquals("", labels(myUses));
		viewMenu(stBar.mDependenciesMenuItem);
		assertEquals("uses|", labels(myUses));
		assertEquals("extends|", labels(GuiFixture.relationship("Card", "Checkout")));
		viewMenu(stBar.mDependenciesMenuItem);
		assertEquals("", labels(myUses));
	}
}
