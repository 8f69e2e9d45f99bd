package venice;

import com.sun.net.httpserver.HttpServer;

import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.util.ZBounds;
import edu.umd.cs.jazz.util.ZCanvas;
import edu.umd.cs.jazz.util.ZRenderContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program as Application does and drives it on the Swing thread.
 */
class GuiFixture {

	static final String SHOP = "example/shop.xml";

	static AppModule stAppModule;

	/** Builds the application module once per test JVM, as Application.main does. */
	static AppModule start() {
		if (stAppModule == null) {
			stAppModule = call(() -> new AppModule(false));
		}
		return stAppModule;
	}

	static ZVisualization visualization() {
		return (ZVisualization) stAppModule.getGui().getVisualization();
	}

	static ZCanvas canvas() {
		return (ZCanvas) visualization().getSwingComponent();
	}

	/** Imports the shop model through the import command and waits for the zoom to settle. */
	static void importShop() {
		run(() -> new ImportGXLFileCommand(SHOP).execute());
		settle();
	}

	/** A GXL node of the kind (Package, Component or Interface) with the name. */
	static String node(String inId, String inKind, String inName) {
		return "<node id='" + inId + "'><type xlink:href='schema.gxl#" + inKind + "'/><attr name='Name'><string>"
				+ inName + "</string></attr></node>";
	}

	/** A GXL edge of the kind (contain, realize or dependency) between two node ids. */
	static String edge(String inKind, String inFrom, String inTo) {
		return "<edge id='" + inFrom + inKind + inTo + "' from='" + inFrom + "' to='" + inTo
				+ "'><type xlink:href='schema.gxl#" + inKind + "'/></edge>";
	}

	/** Writes the GXL text to a file and imports it as importShop does. */
	static void importGxl(String inGxl) throws IOException {
		File myFile = File.createTempFile("venice", ".xml");
		Files.write(myFile.toPath(), inGxl.getBytes("UTF-8"));
		run(() -> new ImportGXLFileCommand(myFile.getPath()).execute());
		settle();
	}

	static void run(Runnable inRunnable) {
		call(() -> {
			inRunnable.run();
			return null;
		});
	}

	static <T> T call(Callable<T> inCallable) {
		AtomicReference<T> myResult = new AtomicReference<>();
		AtomicReference<Throwable> myError = new AtomicReference<>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					myResult.set(inCallable.call());
				} catch (Throwable e) {
					myError.set(e);
				}
			});
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		if (myError.get() instanceof AssertionError) {
			throw (AssertionError) myError.get();
		} else if (myError.get() != null) {
			throw new AssertionError(myError.get());
		}
		return myResult.get();
	}

	/** Waits for animations (500 ms zooms) and queued events to finish. */
	static void settle() {
		pause(900);
		run(() -> { });
	}

	static void pause(long inMillis) {
		try {
			Thread.sleep(inMillis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The first element, other than a relationship, with that name in the visualization. */
	static VModelElement find(String inName) {
		return call(() -> find(visualization().getRootPackage(), inName));
	}

	private static VModelElement find(VPackage inPackage, String inName) {
		VModelElement[] myChildren = inPackage.getVChildren();
		for (int i = 0; i < myChildren.length; i++) {
			if (!(myChildren[i] instanceof VRelationship) && inName.equals(myChildren[i].getName())) {
				return myChildren[i];
			}
			if (myChildren[i] instanceof VPackage) {
				VModelElement myFound = find((VPackage) myChildren[i], inName);
				if (myFound != null) {
					return myFound;
				}
			}
		}
		return null;
	}

	/** The elements with the names, found as find does. */
	static VModelElement[] named(String... inNames) {
		VModelElement[] myElements = new VModelElement[inNames.length];
		for (int i = 0; i < inNames.length; i++) {
			myElements[i] = find(inNames[i]);
		}
		return myElements;
	}

	static void select(VModelElement... inElements) {
		run(() -> visualization().setSelection(inElements));
	}

	/** The canvas point where the element's relationships attach: its centre, or its circle's. */
	static Point onScreen(VModelElement inElement) {
		return call(() -> {
			Point2D myPoint = canvas().getCamera().getViewTransform().transform(inElement.getRelationshipConnectPoint(), null);
			return new Point((int) myPoint.getX(), (int) myPoint.getY());
		});
	}

	/**
	 * Posts a mouse event to the canvas as AWT would deliver it; inModifiers are extended
	 * modifiers such as BUTTON1_DOWN_MASK.
	 */
	static void mouse(int inId, Point inAt, int inModifiers, int inButton) {
		run(() -> canvas().dispatchEvent(new MouseEvent(canvas(), inId, System.currentTimeMillis(),
				inModifiers, inAt.x, inAt.y, 1, inButton == MouseEvent.BUTTON3
						&& inId == MouseEvent.MOUSE_PRESSED, inButton)));
	}

	/** A left-button drag from one canvas point to another in a few steps. */
	static void drag(Point inFrom, Point inTo, int inExtraModifiers) {
		int myMods = MouseEvent.BUTTON1_DOWN_MASK | inExtraModifiers;
		mouse(MouseEvent.MOUSE_PRESSED, inFrom, myMods, MouseEvent.BUTTON1);
		for (int i = 1; i <= 4; i++) {
			mouse(MouseEvent.MOUSE_DRAGGED, new Point(inFrom.x + (inTo.x - inFrom.x) * i / 4,
					inFrom.y + (inTo.y - inFrom.y) * i / 4), myMods, MouseEvent.NOBUTTON);
		}
		mouse(MouseEvent.MOUSE_RELEASED, inTo, inExtraModifiers, MouseEvent.BUTTON1);
	}

	static void click(Point inAt, int inExtraModifiers) {
		mouse(MouseEvent.MOUSE_PRESSED, inAt, MouseEvent.BUTTON1_DOWN_MASK | inExtraModifiers, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_RELEASED, inAt, inExtraModifiers, MouseEvent.BUTTON1);
	}

	/** Asks the finder on the Swing thread until it finds something, for up to five seconds. */
	static <T> T waitFor(String inWhat, Callable<T> inFinder) {
		for (int i = 0; i < 50; i++) {
			T myFound = call(inFinder);
			if (myFound != null) {
				return myFound;
			}
			pause(100);
		}
		throw new AssertionError("no " + inWhat);
	}

	/** Waits for a showing window with the title and returns it. */
	static Window waitForWindow(String inTitle) {
		return waitFor("window " + inTitle, () -> {
			for (Window w : Window.getWindows()) {
				String myTitle = w instanceof java.awt.Dialog ? ((java.awt.Dialog) w).getTitle()
						: w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle() : null;
				if (w.isShowing() && inTitle.equals(myTitle)) {
					return w;
				}
			}
			return null;
		});
	}

	/**
	 * Serves the files of the folder on a free port of this machine; a missing file answers 404.
	 * The base URL is the server's address as http://127.0.0.1:port/.
	 */
	static HttpServer serve(File inDir) throws IOException {
		HttpServer myServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		myServer.createContext("/", inExchange -> {
			File myFile = new File(inDir, inExchange.getRequestURI().getPath());
			byte[] myBody = myFile.isFile() ? Files.readAllBytes(myFile.toPath()) : new byte[0];
			inExchange.sendResponseHeaders(myFile.isFile() ? 200 : 404, myBody.length > 0 ? myBody.length : -1);
			try (OutputStream myOut = inExchange.getResponseBody()) {
				myOut.write(myBody);
			}
		});
		myServer.start();
		return myServer;
	}

	static String base(HttpServer inServer) {
		return "http://127.0.0.1:" + inServer.getAddress().getPort() + "/";
	}

	/** Waits for a showing file chooser dialog and returns its chooser. */
	static JFileChooser waitForChooser() {
		return waitFor("file chooser", () -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog) {
					JFileChooser myChooser = findComponent((JDialog) w, JFileChooser.class);
					if (myChooser != null) {
						return myChooser;
					}
				}
			}
			return null;
		});
	}

	/**
	 * In the file chooser that opens, picks the filter with the description as a user does,
	 * enters the file and approves, then waits for the command to finish.
	 */
	static void choose(String inFilter, File inFile) {
		JFileChooser myChooser = waitForChooser();
		run(() -> {
			myChooser.setFileFilter(filter(myChooser, inFilter));
			myChooser.setSelectedFile(inFile);
			myChooser.approveSelection();
		});
		settle();
	}

	/**
	 * The visualization as text: each element by name, a package's content in brackets, then the
	 * relationships drawn in that package as source-kind-destination.
	 */
	static String tree() {
		return call(() -> tree(visualization().getRootPackage()));
	}

	private static String tree(VPackage inPackage) {
		StringBuilder myElements = new StringBuilder();
		StringBuilder myRelationships = new StringBuilder();
		for (VModelElement e : inPackage.getVChildren()) {
			if (e instanceof VRelationship) {
				VRelationship r = (VRelationship) e;
				myRelationships.append(' ').append(r.getSource().getName()).append('-')
						.append(e.getClass().getSimpleName().substring(1)).append('-').append(r.getDestination().getName());
			} else {
				myElements.append(myElements.length() > 0 ? " " : "").append(e.getName());
				if (e instanceof VPackage) {
					myElements.append('[').append(tree((VPackage) e)).append(']');
				}
			}
		}
		return myElements.append(myRelationships).toString();
	}

	/** The chooser's filter with the description, as a user picks it from the list. */
	static javax.swing.filechooser.FileFilter filter(JFileChooser inChooser, String inDescription) {
		for (javax.swing.filechooser.FileFilter f : inChooser.getChoosableFileFilters()) {
			if (f.getDescription().equals(inDescription)) {
				return f;
			}
		}
		throw new AssertionError("no filter " + inDescription);
	}

	/** Where each named element is, in global coordinates. */
	static String positions(String... inNames) {
		StringBuilder myText = new StringBuilder();
		for (String myName : inNames) {
			ZNode myNode = (ZNode) find(myName);
			ZBounds b = call(() -> myNode.getGlobalBounds());
			myText.append(String.format("%s %.1f %.1f %.1f %.1f; ", myName, b.x, b.y, b.width, b.height));
		}
		return myText.toString();
	}

	/** The canvas as it paints itself now. */
	static BufferedImage paint() {
		return call(() -> {
			BufferedImage myImage = new BufferedImage(canvas().getWidth(), canvas().getHeight(), BufferedImage.TYPE_INT_RGB);
			canvas().paint(myImage.getGraphics());
			return myImage;
		});
	}

	/**
	 * Draws a relationship of the root package as the canvas does and counts the separate ink
	 * runs along its main line: 1 for a solid line, many for a dashed one.
	 */
	static int inkRuns(VRelationship inRelationship) {
		return call(() -> {
			BufferedImage myImage = new BufferedImage(canvas().getWidth(), canvas().getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g2 = myImage.createGraphics();
			g2.setColor(Color.white);
			g2.fillRect(0, 0, myImage.getWidth(), myImage.getHeight());
			g2.transform(canvas().getCamera().getViewTransform());
			((ZNode) inRelationship).render(new ZRenderContext(g2, canvas().getCamera()));
			Point2D mySrc = canvas().getCamera().getViewTransform().transform(inRelationship.getSource().getRelationshipConnectPoint(), null);
			Point2D myDst = canvas().getCamera().getViewTransform().transform(inRelationship.getDestination().getRelationshipConnectPoint(), null);
			int myRuns = 0;
			boolean myInk = false;
			for (int i = 0; i <= 400; i++) {
				double x = mySrc.getX() + (myDst.getX() - mySrc.getX()) * i / 400;
				double y = mySrc.getY() + (myDst.getY() - mySrc.getY()) * i / 400;
				boolean myNow = false;
				for (int dx = -1; dx <= 1; dx++) {
					for (int dy = -1; dy <= 1; dy++) {
						myNow |= (myImage.getRGB((int) x + dx, (int) y + dy) & 0xff) < 128;
					}
				}
				if (myNow && !myInk) {
					myRuns++;
				}
				myInk = myNow;
			}
			return myRuns;
		});
	}

	/** The first relationship from one named element to another in the visualization. */
	static VRelationship relationship(String inSource, String inDestination) {
		return call(() -> relationship(visualization().getRootPackage(), inSource, inDestination));
	}

	private static VRelationship relationship(VPackage inPackage, String inSource, String inDestination) {
		for (VModelElement e : inPackage.getVChildren()) {
			if (e instanceof VRelationship && ((VRelationship) e).getSource().getName().equals(inSource)
					&& ((VRelationship) e).getDestination().getName().equals(inDestination)) {
				return (VRelationship) e;
			}
			if (e instanceof VPackage) {
				VRelationship myFound = relationship((VPackage) e, inSource, inDestination);
				if (myFound != null) {
					return myFound;
				}
			}
		}
		return null;
	}

	/** The button with the text inside the container. */
	static JButton findButton(Container inContainer, String inText) {
		for (Component c : inContainer.getComponents()) {
			if (c instanceof JButton && inText.equals(((JButton) c).getText())) {
				return (JButton) c;
			}
			if (c instanceof Container) {
				JButton myFound = findButton((Container) c, inText);
				if (myFound != null) {
					return myFound;
				}
			}
		}
		return null;
	}

	/** The first component of the class inside the container, depth first. */
	static <T> T findComponent(Container inContainer, Class<T> inClass) {
		for (Component c : inContainer.getComponents()) {
			if (inClass.isInstance(c)) {
				return inClass.cast(c);
			}
			if (c instanceof Container) {
				T myFound = findComponent((Container) c, inClass);
				if (myFound != null) {
					return myFound;
				}
			}
		}
		return null;
	}
}
