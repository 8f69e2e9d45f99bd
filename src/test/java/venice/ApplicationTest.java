/*
 * Starts the real program through Application.main once for the class, then checks the main
 * window's title, the order of its menus, the select tool chosen at start and a laid-out canvas.
 * Help items are clicked through invokeLater rather than run, so the test thread does not wait for
 * the click to return and can find and dispose the window it opens. Exit runs in child JVMs, since
 * leaving the program ends the process. The developer main methods run with standard output
 * captured.
 */
package venice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import edu.umd.cs.jazz.util.ZCanvas;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 2 (start), 10 (exit), 24 (help) and 28 (developer mains).
 */
public class ApplicationTest {

	@BeforeClass
	public static void startAsUser() {
		Application.main(new String[0]);
		// Hands the module that Application.main built to the fixture, whose helpers read
		// stAppModule.
		GuiFixture.stAppModule = Command.getAppModule();
	}

	@Test
	public void startOpensMainWindowWithMenusToolbarAndCanvas() {
		GUI myGui = GuiFixture.stAppModule.getGui();
		// Lets queued Swing events run so the window is showing and laid out before it is checked.
		GuiFixture.settle();
		assertTrue(myGui.isShowing());
		assertEquals("Venice - UML visualization tool", myGui.getTitle());
		JMenuBar myBar = myGui.getJMenuBar();
		String myMenus = "";
		for (int i = 0; i < myBar.getMenuCount(); i++) {
			myMenus += myBar.getMenu(i).getText() + " ";
		}
		assertEquals("File Edit View Zoom Selection Filtering Help Debug ", myMenus);
		assertTrue(myGui.mMenuToolBar.select.isSelected());
		assertEquals(Visualization.MODE_SELECT, myGui.getVisualization().getToolMode());
		ZCanvas myCanvas = GuiFixture.findComponent(myGui.getContentPane(), ZCanvas.class);
		assertSame(myGui.getVisualization().getSwingComponent(), myCanvas);
		// A positive size shows the canvas was laid out inside the frame.
		assertTrue(myCanvas.getWidth() > 0 && myCanvas.getHeight() > 0);
	}

	@Test
	public void helpMenuShowsLicenceAndAbout() {
		MenuToolBar myBar = GuiFixture.stAppModule.getGui().mMenuToolBar;
		SwingUtilities.invokeLater(() -> myBar.mLicenseMenuItem.doClick());
		Window myLicence = GuiFixture.waitForWindow("VENICE License information");
		String myText = GuiFixture.call(() -> GuiFixture.findComponent(myLicence, JTextArea.class).getText());
		assertTrue(myText.contains("TERMS AND CONDITIONS"));
		GuiFixture.run(myLicence::dispose);

		SwingUtilities.invokeLater(() -> myBar.mAboutMenuItem.doClick());
		Window myAbout = GuiFixture.waitForWindow("About VENICE");
		assertTrue(GuiFixture.call(() -> GuiFixture.findComponent(myAbout, JLabel.class).getText()).contains("<h1>VENICE</h1>"));
		GuiFixture.run(myAbout::dispose);
	}

	@Test
	public void exitMenuAndClosingTheWindowEndTheProgram() throws Exception {
		for (String myWay : new String[] {"menu", "close"}) {
			// Each way gets its own JVM on this classpath. ExitDriver exits with 3 if the program
			// is still running after five seconds, so only the program's own exit can give the
			// expected 0.
			Process myProcess = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
					"-cp", System.getProperty("java.class.path"), ExitDriver.class.getName(), myWay)
					.inheritIO().start();
			// waitFor returns false if the child is still running after 30 seconds.
			assertTrue(myProcess.waitFor(30, TimeUnit.SECONDS));
			assertEquals(myWay, 0, myProcess.exitValue());
		}
	}

	@Test
	public void developerMainsRun() throws Exception {
		PrintStream myOut = System.out;
		ByteArrayOutputStream myBuffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(myBuffer, true));
		// testfile.venice in the working directory is deleted once the mains have run, even if one
		// throws.
		File myFile = new File("testfile.venice");
		try {
			VeniceFileHandler.main(new String[0]);
			Intersections.main(new String[0]);
		} finally {
			System.setOut(myOut);
			myFile.delete();
		}
		// Output is expected in call order: two lines, then three points, and the last point is
		// checked only by its prefix.
		String[] myLines = myBuffer.toString().split("\n");
		assertEquals("This is the GXL FILE!", myLines[0]);
		assertEquals("This is the Visualization file!", myLines[1]);
		assertEquals("Point2D.Double[4.75, 1.75]", myLines[2]);
		assertEquals("Point2D.Double[4.0, 1.6]", myLines[3]);
		assertTrue(myLines[4].startsWith("Point2D.Double[4.46"));

		// Util.main runs on its own thread, so the test can dispose the About window and then the
		// licence window while it runs. The thread must end within five seconds after that.
		Thread myHelp = new Thread(() -> Util.main(new String[0]));
		myHelp.start();
		Window myAbout = GuiFixture.waitForWindow("About VENICE");
		GuiFixture.run(myAbout::dispose);
		Window myLicence = GuiFixture.waitForWindow("VENICE License information");
		GuiFixture.run(myLicence::dispose);
		myHelp.join(5000);
		assertTrue(!myHelp.isAlive());
	}
}
