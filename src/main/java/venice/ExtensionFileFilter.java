package venice;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A JFileChooser filter that shows directories and the files with one extension.
 */
public class ExtensionFileFilter extends FileFilter {

	/**
	 * @param inExtension  the extension without the dot, e.g. "xml".
	 * @param inDescription  the text the file chooser shows for this filter.
	 */
	public ExtensionFileFilter(String inExtension, String inDescription) {
		mExtension = inExtension;
		mDescription = inDescription;
	}

	/**
	 * Accepts directories, so the user can browse, and files ending in the extension.
	 */
	public boolean accept(File inFile) {
		return inFile.isDirectory()
			|| inFile.getName().toLowerCase().endsWith(getJoinableExtension().toLowerCase());
	}

	public String getDescription() {
		return mDescription;
	}

	/**
	 * Returns the extension with its dot, ready to be appended to a file name: "venice" gives
	 * ".venice".
	 */
	public String getJoinableExtension() {
		return "." + mExtension;
	}

	private String mExtension;

	private String mDescription;
}
