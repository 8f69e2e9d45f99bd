/*
 * Tests GXL import from a file, both as the start argument and through the File menu chooser, and
 * tests the parsing and writing rules of ModelStorage. The GUI tests compare GuiFixture.tree()
 * against SHOP_TREE, while the parser tests load GXL strings into a fresh ModelStorage without the
 * GUI. All tests share the one application started in startWithModel. Any test that replaces the
 * model reimports the shop first or restores it in a finally block, so the tests that follow still
 * see the shop.
 */
package venice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.util.ZBounds;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.LinkedList;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 3: importing GXL from a file, as the start argument and through the menu, and the rules of
 * reading GXL.
 */
public class GxlFileImportTest {

	/**
	 * A package lists its contents in brackets, as in Payment[Card]. Relationships are written as
	 * Source-Kind-Destination after the elements they sit among.
	 */
	static final String SHOP_TREE = "Shop[Cart Checkout IOrder Payment[Card] Cart-Realization-IOrder"
			+ " Card-Generalization-Checkout] Database Client Cart-Dependency-Database"
			+ " Checkout-Dependency-Database Client-Dependency-IOrder";

	@BeforeClass
	public static void startWithModel() {
		// Starts the application as if run from the command line with the shop file, then stores
		// its app module so the GuiFixture helpers act on it.
		Application.main(new String[] {GuiFixture.SHOP});
		GuiFixture.stAppModule = Command.getAppModule();
		GuiFixture.settle();
	}

	@Test
	public void startArgumentShowsModelZoomedToFit() {
		assertEquals(SHOP_TREE, GuiFixture.tree());
		VInterface myInterface = (VInterface) GuiFixture.find("IOrder");
		assertEquals("[place(), cancel()]", java.util.Arrays.toString(myInterface.getOperations()));
		ZBounds myView = GuiFixture.call(() -> GuiFixture.canvas().getCamera().getViewBounds());
		ZBounds myModel = GuiFixture.call(() -> ((ZNode) GuiFixture.visualization().getRootPackage()).getGlobalBounds());
		// The view must contain the whole root package, and the model must fill over 70% of the
		// view's height or width. Together these check the initial zoom to fit, not just that the
		// model is visible.
		assertTrue(myView.contains(myModel));
		assertTrue(myModel.getHeight() > 0.7 * myView.getHeight() || myModel.getWidth() > 0.7 * myView.getWidth());
	}

	@Test
	public void fileMenuImportsThroughChooser() {
		// The view is cleared first, so the tree can only equal SHOP_TREE if the import through
		// the chooser really loaded it.
		GuiFixture.run(() -> GuiFixture.visualization().clear());
		SwingUtilities.invokeLater(() -> GuiFixture.stAppModule.getGui().mMenuToolBar.mImportGXLFileMenuItem.doClick());
		GuiFixture.choose("GXL files (*.xml)", new File(GuiFixture.SHOP).getAbsoluteFile());
		assertEquals(SHOP_TREE, GuiFixture.tree());
	}

	@Test
	public void missingFileShowsErrorAndKeepsModel() {
		// Reimports the shop so a known model is in place before the failing import.
		GuiFixture.importShop();
		// The call is queued because the error dialog is modal; the test then waits for the window
		// titled "Error!" and disposes of it.
		SwingUtilities.invokeLater(() -> new ImportGXLFileCommand("no/such/model.xml").execute());
		Window myError = GuiFixture.waitForWindow("Error!");
		GuiFixture.run(myError::dispose);
		GuiFixture.settle();
		// The tree is unchanged and the main window still showing, so a failed read leaves the
		// previous model in place.
		assertEquals(SHOP_TREE, GuiFixture.tree());
		assertTrue(GuiFixture.stAppModule.getGui().isShowing());
	}

	@Test
	public void edgesWithMissingEndsAndUnknownNodeTypesAreDropped() throws Exception {
		String myGxl = "<gxl xmlns:xlink='http://www.w3.org/1999/xlink'><graph id='g'>"
				+ "<node id='a'><type xlink:href='schema.gxl#Component'/><attr name='Name'><string>A</string></attr></node>"
				+ "<node id='x'><type xlink:href='schema.gxl#Actor'/><attr name='Name'><string>X</string></attr></node>"
				+ "<edge id='e1' from='a' to='x'><type xlink:href='schema.gxl#dependency'/></edge>"
				+ "<edge id='e2' from='a' to='a'><type xlink:href='schema.gxl#dependency'/>"
				+ "<attr name='Type'> <string>self</string> </attr></edge>"
				+ "</graph></gxl>";
		ModelStorage myModel = new ModelStorage();
		myModel.loadGXL(new ByteArrayInputStream(myGxl.getBytes("UTF-8")));
		assertEquals("A", myModel.getElement("a").getName());
		assertNull(myModel.getElement("x"));
		LinkedList myEdges = myModel.getAllRelationships();
		assertEquals(1, myEdges.size());
		assertEquals("self", ((MRelationship) myEdges.getFirst()).getType());
	}

	/**
	 * Holds an escaped ampersand in a name and in a relationship type, and escaped angle brackets
	 * in an operation. Both edges end at interface i.
	 */
	static final String RESERVED = "<gxl xmlns:xlink='http://www.w3.org/1999/xlink'><graph id='g'>"
			+ "<node id='a'><type xlink:href='schema.gxl#Component'/><attr name='Name'><string>A &amp; B</string></attr></node>"
			+ "<node id='c'><type xlink:href='schema.gxl#Component'/><attr name='Name'><string>C</string></attr></node>"
			+ "<node id='i'><type xlink:href='schema.gxl#Interface'/><attr name='Name'><string>I</string></attr>"
			+ "<attr name='Operation'><string>List&lt;Item&gt; items()</string></attr></node>"
			+ "<edge id='e1' from='a' to='i'><type xlink:href='schema.gxl#realize'/></edge>"
			+ "<edge id='e2' from='c' to='i'><type xlink:href='schema.gxl#dependency'/>"
			+ "<attr name='Type'><string>uses &amp; owns</string></attr></edge>"
			+ "</graph></gxl>";

	@Test
	public void reservedCharactersSurviveReadingAndWriting() throws Exception {
		ModelStorage myModel = new ModelStorage();
		myModel.loadGXL(new ByteArrayInputStream(RESERVED.getBytes("UTF-8")));
		ByteArrayOutputStream myGxl = new ByteArrayOutputStream();
		// The storage writes to memory and the bytes are loaded into a fresh storage. The values
		// can only come back unescaped and unchanged if writing escapes them again.
		myModel.writeGXL(myGxl);
		myModel = new ModelStorage();
		myModel.loadGXL(new ByteArrayInputStream(myGxl.toByteArray()));
		assertEquals("A & B", myModel.getElement("a").getName());
		assertEquals("[List<Item> items()]", ((MInterface) myModel.getElement("i")).getOperations().toString());
		// The last relationship is e2, the only one with a Type attribute.
		assertEquals("uses & owns", ((MRelationship) myModel.getAllRelationships().getLast()).getType());
	}

	@Test
	public void everyRelationshipIsIndexedAtItsEnds() throws Exception {
		ModelStorage myModel = new ModelStorage();
		myModel.loadGXL(new ByteArrayInputStream(RESERVED.getBytes("UTF-8")));
		LinkedList myIncoming = myModel.getIncomingRelationships("i");
		assertEquals(2, myIncoming.size());
		// The incoming list for i is checked against the elements a and c, one from the realize
		// edge and one from the dependency.
		assertTrue(myIncoming.contains(myModel.getElement("a")) && myIncoming.contains(myModel.getElement("c")));
	}

	@Test
	public void relationshipToAnElementOutsideThePackageTreeIsLeftOut() throws Exception {
		String myGxl = "<gxl xmlns:xlink='http://www.w3.org/1999/xlink'><graph id='g'>"
				+ GuiFixture.node("c1", "Component", "Engine") + GuiFixture.node("i1", "Interface", "IStart")
				+ GuiFixture.node("c2", "Component", "Driver") + GuiFixture.edge("contain", "c1", "i1")
				+ GuiFixture.edge("dependency", "c2", "c1") + GuiFixture.edge("realize", "c1", "i1") + "</graph></gxl>";
		try {
			GuiFixture.importGxl(myGxl);
			// Engine contains IStart through a contain edge from a component. Only the two
			// components and the dependency show; IStart and the realize edge to it are left out.
			assertEquals("Engine Driver Driver-Dependency-Engine", GuiFixture.tree());
		} finally {
			// Restores the shop model even if the assertion fails, so later tests in the shared
			// application start from it.
			GuiFixture.importShop();
		}
	}
}
