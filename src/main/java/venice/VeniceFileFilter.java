package venice;

/**
 * A file filter for venice binary files.
 * 
 */
public class VeniceFileFilter extends ExtensionFileFilter {

	public VeniceFileFilter() {
		// Matches the venice extension, with this description shown for it.
		super("venice", "Venice visualization (*.venice)");
	}

}
