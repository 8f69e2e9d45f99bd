package venice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JFileChooser;

public class ExportGXLFileCommand extends Command {

	public void execute () {
		JFileChooser myFC = new JFileChooser ();
		GXLFileFilter myFF = new GXLFileFilter ();
		myFC.addChoosableFileFilter (myFF);
		
		// Pop up a file chooser
		int returnVal = myFC.showSaveDialog (null);
		
    	// Cancelling or a dialog error writes nothing.
    	if (returnVal != JFileChooser.APPROVE_OPTION) {
    	    return;		    
    	}

		try {		
            File mySaveFile = myFC.getSelectedFile ();
				
			// append the GXL extension if the name has none and the GXL file filter is selected
			if ((mySaveFile.getName ().indexOf ('.') == -1) &&
			(myFC.getFileFilter () == myFF)) {
				// A dot anywhere in the name, such as "model.v2", suppresses the extension, as
				// does choosing another filter.
				String myCanonicalFN = mySaveFile.getCanonicalPath () + myFF.getJoinableExtension ();
				mySaveFile = new File (myCanonicalFN);	
			}
			
            OutputStream myOs = new FileOutputStream (mySaveFile);
            getAppModule ().getModelStorage ().writeGXL (myOs);
        } catch (IOException ex) {
        	// Any IOException, including one from resolving the canonical path, goes to
        	// handleException and the command returns normally.
        	Util.handleException (ex);       
        }
	}
	
}
