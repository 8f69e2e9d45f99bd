package venice;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Abstract command for loading a Model into VENICE from GXL.
 *
 * This class is abstract to emphasize the commonality between both types of GXL input.
 * Implementation of only the getInputStream method is required for constructing a derivative
 * GXL input handler. If the input stream is available, execution of the ImportGXLCommand will
 * read the GXL input from the returned stream into the ModelStorage.
 *
 * @see #getInputStream
 */
public abstract class ImportGXLCommand extends Command {

/**
 * Execute method required by Command interface.
 * executes this Command
 */
  public void execute() {

    ModelStorage myModel; //the ModelStorage for this application
    InputStream myGXLIs; //input stream
    
    //get inputStream from derivative class
    myGXLIs = this.getInputStream();
    //if returned input stream is null, no point in continuing
    if (myGXLIs == null) {
      return;
    }

    // Reached only with a stream, so a cancelled choice leaves the model untouched. The model is
    // cleared before loading, so after a parse or read failure it holds only what was read before
    // the failure.
    try {
      myModel = getAppModule().getModelStorage();
      myModel.clear();
      myModel.loadGXL(myGXLIs);
    }
    catch (ParserConfigurationException pce) {
      Util.handleException(pce);
    }
    catch (SAXException se) {
      Util.handleException(se);
    }
    catch (IOException ioe) {
      Util.handleException(ioe);
    }

    // Runs even after a load failure, so the visualization is always rebuilt from whatever the
    // model now holds.
    Command myCreateVisTreeCmd = new CreateVisualizationTreeCommand();
    myCreateVisTreeCmd.execute();

  }


/**
 * Abstract method for the return the iniput stream to be used by the derivative class.
 * Note that implementation of this method should decide where the input stream
 * comes from. Notice that while the actual source may vary, normalizing the result of
 * the input stream optimizes code re-use by creating a single input method for GXL.
 */
   protected abstract InputStream getInputStream();

}
