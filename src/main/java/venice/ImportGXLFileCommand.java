package venice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JFileChooser;

/**
 * loads a GXL model from a file that may or may not be a VENICE file
 */
public class ImportGXLFileCommand extends ImportGXLCommand {

  private String mSuppliedFilename;

/**
 * constructor given a specific filename as a String
 */
  public ImportGXLFileCommand(String inFilename) {
    mSuppliedFilename = inFilename;
  }

/**
 * constructor with no parameters, filename will need to be specified manually
 */
  public ImportGXLFileCommand() {
    this(null);
  }

/**
 * gets inputstream from file
 */
  protected InputStream getInputStream() {
    File myFile;
    // With no supplied filename the user picks a file. Cancelling yields null, which stops the
    // import before the model is cleared.
    if (mSuppliedFilename == null) {
      JFileChooser fc = new JFileChooser();
      fc.addChoosableFileFilter(new GXLFileFilter());
      int returnVal = fc.showOpenDialog(null);
      if (returnVal != JFileChooser.APPROVE_OPTION) {
        return null;
      }
      //we have a valid file, so make it so
      myFile = fc.getSelectedFile();
    }
    else {
      myFile = new File(mSuppliedFilename);
    }
    // A missing or unreadable file is reported and yields null, with the same effect as
    // cancelling.
    try {
      return new FileInputStream(myFile);
    }
    catch (IOException myEx) {
      Util.handleException(myEx);
      return null;
    }
  }
}
