package venice;

/**
 * This class is a JFileChooser filter for filtering *.xml files.
 */
public class GXLFileFilter extends ExtensionFileFilter {
	
	/**
	 * Matches the "xml" extension; ExportGXLFileCommand appends it when a saved name has no dot.
	 */
	public GXLFileFilter () {
		super ("xml", "GXL files (*.xml)");
	}
	
}
