/*
 * Loads a VENICE file whose stream a subclass supplies through getInputStream. VeniceFileHandler
 * splits it into a layout stream for the visualization and a GXL stream for the model storage, and
 * each target is cleared just before it is loaded. Parse and I/O errors go to
 * Util.handleException.
 */
package venice;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * extends the Command class
 */
public abstract class LoadCommand extends Command {

/**
 * loads into the model storage a valid venice file format
 * contains both Model and VisualizationModel data
 */
  public void execute() {
    Visualization myVisualization = getAppModule().getGui().getVisualization();
    ModelStorage myModelStorage = getAppModule().getModelStorage();

    InputStream myIs;
    myIs = getInputStream();
    // A null stream stops the command before either target is cleared.
    if (myIs == null) {
      return;
    }
    try {
      VeniceFileHandler myVfh = new VeniceFileHandler();
      myVfh.readFrom(myIs);
      InputStream myVisIs = myVfh.getVisualizationInputStream();
      // The layout is loaded first, so if it fails the model storage is never cleared.
      myVisualization.clear();
      myVisualization.loadLayout(myVisIs);
      InputStream myGXLIs = myVfh.getGXLInputStream();
      myModelStorage.clear();
      myModelStorage.loadGXL(myGXLIs);
    }
    catch (ParserConfigurationException pce) {
      Util.handleException(pce);
    }
    catch (SAXException se) {
      Util.handleException(se);
    }
    catch (IOException ex) {
      Util.handleException(ex);
    }
  }

/**
 * abstract method
 */
  abstract protected InputStream getInputStream();

}
