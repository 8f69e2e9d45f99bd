/*
 * Tests GXL import over HTTP from a local server that serves the example directory, once as the
 * start argument and once through the URL dialog. The server is started before the application and
 * stopped after all tests. importThroughDialog drives the dialog by setting the text field and
 * pressing a named button. Trees are compared with SHOP_TREE from the file import tests.
 */
package venice;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.io.File;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 4: importing GXL from a URL served on this machine, as the start argument and through the
 * URL dialog.
 */
public class GxlUrlImportTest {

	static HttpServer stServer;
	/**
	 * Holds the server's base URL; file names are appended to it.
	 */
	static String stBase;

	/** Serves the files of example/ on this machine. */
	@BeforeClass
	public static void serveAndStart() throws Exception {
		stServer = GuiFixture.serve(new File("example"));
		stBase = GuiFixture.base(stServer);
		// The start argument is a URL, so shop.xml is fetched from the local server before any
		// test runs.
		Application.main(new String[] {stBase + "shop.xml"});
		GuiFixture.stAppModule = Command.getAppModule();
		GuiFixture.settle();
	}

	@AfterClass
	public static void stopServing() {
		// A delay of zero stops the server without waiting for open exchanges to finish.
		stServer.stop(0);
	}

	@Test
	public void startArgumentUrlShowsModel() {
		assertEquals(GxlFileImportTest.SHOP_TREE, GuiFixture.tree());
	}

	/** Opens File > Import GXL from URL..., types the URL and presses the button. */
	private void importThroughDialog(String inUrl, String inButton) {
		// Queued because the dialog is modal; waitForWindow then finds the dialog by its title.
		SwingUtilities.invokeLater(() -> GuiFixture.stAppModule.getGui().mMenuToolBar.mImportGXLURLMenuItem.doClick());
		Window myDialog = GuiFixture.waitForWindow("Load GXL Model from URL");
		GuiFixture.run(() -> GuiFixture.findComponent(myDialog, JTextField.class).setText(inUrl));
		SwingUtilities.invokeLater(() -> GuiFixture.findButton(myDialog, inButton).doClick());
		GuiFixture.settle();
	}

	@Test
	public void urlDialogLoadsAndCancelChangesNothing() {
		GuiFixture.run(() -> GuiFixture.visualization().clear());
		importThroughDialog(stBase + "shop.xml", "Load");
		assertEquals(GxlFileImportTest.SHOP_TREE, GuiFixture.tree());
		GuiFixture.run(() -> GuiFixture.visualization().clear());
		importThroughDialog(stBase + "shop.xml", "Cancel");
		// After the view is cleared, Cancel must leave it empty, which shows as an empty tree
		// string.
		assertEquals("", GuiFixture.tree());
	}

	@Test
	public void badOrMissingUrlShowsErrorAndKeepsModel() {
		GuiFixture.importShop();
		// One string is not a URL at all, and the other is a well-formed URL for a file the server
		// lacks. Both must raise the error dialog and keep the shop tree.
		for (String myUrl : new String[] {"no url at all", stBase + "missing.xml"}) {
			importThroughDialog(myUrl, "Load");
			GuiFixture.run(GuiFixture.waitForWindow("Error!")::dispose);
			assertEquals(GxlFileImportTest.SHOP_TREE, GuiFixture.tree());
		}
	}
}
