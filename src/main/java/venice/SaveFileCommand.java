package venice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JFileChooser;

/**
 * Saves the model to a .venice file.
 */
public class SaveFileCommand extends SaveCommand {

	/**
	 * Returns an output stream for the file user has selected.
	 * <br><b>Note:</b> null is returned if save action was cancelled,
	 *                  or an exception occurred.
	 * <br>{@inheritDoc}
	 */
	protected OutputStream getOutputStream()
	{
		JFileChooser myFC = new JFileChooser();
		VeniceFileFilter myFF = new VeniceFileFilter();
		
		// Add our "venice format" filter to the accepted file filters
		myFC.addChoosableFileFilter(myFF);
		// Pop the chooser dialog to the user, get his return value.
		int returnVal = myFC.showSaveDialog(null);
		
		// If the return value was not approve (ok) value, cancel
    	if(returnVal != JFileChooser.APPROVE_OPTION) 
        	return null;
		
		try {
			File mySaveFile = myFC.getSelectedFile();
			
			// If there is no dot (no filename extension suffix), and the correct filter is selected,
			// add the filename extension 
			if (     (mySaveFile.getName().indexOf('.') == -1)
			      && (myFC.getFileFilter() == myFF)
			      ) {
				// Create a name which has an extension appended
				String myCanonicalFN = mySaveFile.getCanonicalPath() + myFF.getJoinableExtension();
				// A chosen name "model" becomes its canonical path plus the filter's extension. A
				// name with a dot, such as "my.model", or any other selected filter leaves the
				// name unchanged.
				mySaveFile = new File(myCanonicalFN);
			}
		
            //Create output stream
            // FileOutputStream truncates an existing file at this path without asking for
            // confirmation.
            return new FileOutputStream(mySaveFile);
            
		}catch (IOException ex) {
		    Util.handleException(ex);
		    // Here we just return null, the caller is taking care of null return values.
		    return null;
		}
	}//getOutputStream


}//SaveFileCommand
