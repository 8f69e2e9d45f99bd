/*
 * Checks that exporting the shop model through the File menu writes a GXL file whose re-import
 * gives the same model storage and the same view tree. The model method flattens the storage into
 * sorted text lines and is called once before the export and once after the written file is
 * imported again. The menu click is queued, and GuiFixture.choose then fills in the file chooser.
 * The test relies on start having loaded the shop model first.
 */
package venice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 8: File > Export GXL to file... writes a file that imports again to the same model.
 */
public class GxlExportTest {

	/**
	 * Runs once before the test. It starts the GUI and imports the shop model, which both
	 * snapshots describe.
	 */
	@BeforeClass
	public static void start() {
		GuiFixture.start();
		GuiFixture.importShop();
	}

	/** Every element and relationship of the model storage, with all that GXL holds of it. */
	private static String model() {
		ModelStorage myModel = GuiFixture.stAppModule.getModelStorage();
		List<String> myLines = new ArrayList<>();
		// Each root node is walked depth-first by describe, so nested elements are listed as well
		// as top-level ones.
		for (Object o : GuiFixture.call(() -> myModel.getRootNodes())) {
			describe((MElement) o, myModel, myLines);
		}
		for (Object o : myModel.getAllRelationships()) {
			MRelationship r = (MRelationship) o;
			myLines.add(r.getClass().getSimpleName() + " " + r.getId() + " " + r.getType()
					+ " " + r.getSource() + ">" + r.getDestination());
		}
		// Sorting makes the snapshot independent of the order in which the storage returns
		// elements and relationships, so two loads of the same content compare equal.
		Collections.sort(myLines);
		return String.join("\n", myLines);
	}

	private static void describe(MElement inElement, ModelStorage inModel, List<String> ioLines) {
		// Only interfaces add their operation list; for example the line becomes "MInterface I1
		// IOrder interface [place(), cancel()]".
		String myOps = inElement instanceof MInterface ? " " + ((MInterface) inElement).getOperations() : "";
		ioLines.add(inElement.getClass().getSimpleName() + " " + inElement.getId() + " "
				+ inElement.getName() + " " + inElement.getType() + myOps);
		// Children are looked up by the element's id, and the recursion lists the whole
		// containment tree under each root.
		for (Object o : inModel.getChildren(inElement.getId())) {
			describe((MElement) o, inModel, ioLines);
		}
	}

	@Test
	public void exportedFileImportsToSameModel() throws Exception {
		String myBefore = model();
		String myTree = GuiFixture.tree();
		File myDir = Files.createTempDirectory("venice-export").toFile();
		// The click is queued with invokeLater rather than run and waited on, because it opens a
		// modal chooser that would block this thread until choose answers it.
		SwingUtilities.invokeLater(() -> GuiFixture.stAppModule.getGui().mMenuToolBar.mExportGXLFileMenuItem.doClick());
		GuiFixture.choose("GXL files (*.xml)", new File(myDir, "exported"));
		// The chooser is given "exported" with no extension, so the check on exported.xml shows
		// that the export adds the .xml suffix.
		File myFile = new File(myDir, "exported.xml");
		assertTrue(myFile.exists());

		GuiFixture.run(() -> new ImportGXLFileCommand(myFile.getPath()).execute());
		GuiFixture.settle();
		assertEquals(myBefore, model());
		// These two checks show that the snapshot really includes interface operations and
		// relationship ends, so the equality above cannot pass on a snapshot that leaves them out.
		assertTrue(myBefore.contains("MInterface I1 IOrder interface [place(), cancel()]"));
		assertTrue(myBefore.contains("MGeneralization E10 extends C5>C2"));
		assertEquals(myTree, GuiFixture.tree());
	}
}
