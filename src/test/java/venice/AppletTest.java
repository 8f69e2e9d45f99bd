/*
 * Starts the applet as a browser host would, through a stub that answers only initialmodelurl, and
 * loads a GXL file served over local HTTP. The test then closes Shop, saves the layout as a
 * .venice file in the same served folder, and starts a second applet on that file.
 * GuiFixture.stAppModule is pointed at each new applet's module so the fixture helpers read the
 * current applet.
 */
package venice;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JMenu;

import org.junit.Test;

/**
 * Job 27: the applet as its host starts it, with the initialmodelurl parameter naming a GXL
 * file, then a saved .venice file.
 */
public class AppletTest {

	/** Does the host's part: builds the applet, hands it its parameter and calls init. */
	private static Applet startApplet(String inModelUrl) {
		// Built on the Swing thread; the stub is set before init so init can read the parameter
		// through it.
		Applet myApplet = GuiFixture.call(Applet::new);
		myApplet.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return null;
			}

			public URL getCodeBase() {
				return null;
			}

			public String getParameter(String inName) {
				// Any other parameter name reads as absent.
				return inName.equals("initialmodelurl") ? inModelUrl : null;
			}

			public AppletContext getAppletContext() {
				return null;
			}

			public void appletResize(int inWidth, int inHeight) {
			}
		});
		GuiFixture.run(myApplet::init);
		// The fixture's tree and select helpers read stAppModule, so it must follow the applet
		// just started.
		GuiFixture.stAppModule = myApplet.mAppModule;
		GuiFixture.settle();
		return myApplet;
	}

	@Test
	public void appletLoadsModelNamedByParameter() throws Exception {
		File myDir = Files.createTempDirectory("venice-applet").toFile();
		Files.copy(new File(GuiFixture.SHOP).toPath(), new File(myDir, "shop.xml").toPath());
		HttpServer myServer = GuiFixture.serve(myDir);
		String myBase = GuiFixture.base(myServer);
		try {
			Applet myApplet = startApplet(myBase + "shop.xml");
			assertEquals("VENICE!", GuiFixture.findComponent(myApplet.getContentPane(), JLabel.class).getText());
			JMenu myFile = myApplet.mAppModule.getGui().mMenuToolBar.mFileMenu;
			// The applet's File menu has three components, and only the items at 0 and 2 are
			// checked by text.
			assertEquals(3, myFile.getMenuComponentCount());
			assertEquals("Open from URL...", myFile.getItem(0).getText());
			assertEquals("Import GXL from URL...", myFile.getItem(2).getText());
			assertEquals(GxlFileImportTest.SHOP_TREE, GuiFixture.tree());

			GuiFixture.select(GuiFixture.find("Shop"));
			GuiFixture.run(() -> new ClosePackageCommand().execute());
			String myLayout = GuiFixture.tree();
			// The output stream is redirected to a file in the served folder, so the second applet
			// can fetch it by URL without a file chooser.
			GuiFixture.run(() -> new SaveCommand() {
				protected OutputStream getOutputStream() {
					try {
						return new FileOutputStream(new File(myDir, "saved.venice"));
					} catch (IOException e) {
						throw new AssertionError(e);
					}
				}
			}.execute());

			// The layout captured after closing Shop must come back unchanged from the saved file.
			startApplet(myBase + "saved.venice");
			assertEquals(myLayout, GuiFixture.tree());
		} finally {
			myServer.stop(0);
		}
	}
}
