package venice;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A common superclass for save commands.
 * 
 * Asks for an output stream, and writes both GXL and the
 * visualization layout into the stream.
 */
public abstract class SaveCommand extends Command {

	/**
	 * Returns the output stream for the data.
	 * 
	 * Should be implemented in the subclasses in order to save data into
	 * different streams.
	 * @return the output stream for the data.
	 */
	protected abstract OutputStream getOutputStream();

	
	

	/**
	 * Writes the GXL file and the visualization layout to an output stream.
	 * 
	 */
	public void execute()
	{		
		Visualization myVisualization = getAppModule().getGui().getVisualization();
		ModelStorage myModelStorage = getAppModule().getModelStorage();
		OutputStream myOs = getOutputStream();
		
		// A null stream means nothing is saved. SaveFileCommand returns null on cancel or error.
		if (myOs == null)
	    return;
	    
		try {
			VeniceFileHandler myVfh = new VeniceFileHandler();
			OutputStream myVisOs = myVfh.getVisualizationOutputStream();
			// Layout and GXL are written to separate streams from one VeniceFileHandler, and only
			// after that is writeTo called with myOs.
			myVisualization.saveLayout(myVisOs);
      		OutputStream myGXLOs = myVfh.getGXLOutputStream();
      		myModelStorage.writeGXL(myGXLOs);
      		
      		myVfh.writeTo(myOs); 
		} catch (IOException ex) {
			// I/O failures are reported here and not rethrown, so execute returns normally.
			Util.handleException(ex);
		} finally {
			// writeTo has closed the stream when it succeeded; closing again does nothing.
			try {
				myOs.close();
			} catch (IOException ex) {
				Util.handleException(ex);
			}
		}
	}//execute
}//SaveCommand
