package venice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JFileChooser;

/**
 * extends the LoadCommand class for loading from a file
 */
public class LoadFileCommand extends LoadCommand {

/**
 * default constructor
 */
  public LoadFileCommand() {
    this(null);
  }

/**
 * constructor given a filename as a parameter
 */
  public LoadFileCommand(String inFilename) {
    mSuppliedFilename = inFilename;
  }
  
/**
 * method that loads and returns an inputstream from a specific file
 */
  protected InputStream getInputStream() {
    File myFile;
    // A supplied filename skips the chooser. Otherwise cancelling yields null, which makes
    // LoadCommand return before anything is cleared.
    if (mSuppliedFilename != null) {
      myFile = new File(mSuppliedFilename);
    }
    else {
      JFileChooser myFC = new JFileChooser();
      myFC.addChoosableFileFilter(new VeniceFileFilter());
      int returnVal = myFC.showOpenDialog(null);
      if (returnVal != JFileChooser.APPROVE_OPTION) {
        return null;
      }
      //we have a valid file, so make it so
      myFile = myFC.getSelectedFile();
    }
    // A missing or unreadable file is reported and also yields null.
    try {
      return new FileInputStream(myFile);
    }
    catch (IOException myEx) {
      Util.handleException(myEx);
      return null;
    }
  }


//-----------------------------------------------------------
// PRIVATE
//-----------------------------------------------------------

  private String mSuppliedFilename;

}
