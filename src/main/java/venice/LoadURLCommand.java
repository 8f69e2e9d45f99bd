package venice;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JOptionPane;

/**
 * extends the LoadCommand class for loading from a URL
 */
public class LoadURLCommand extends LoadCommand {

/**
 * gets the name of the supplied URL for the loading
 */
  public LoadURLCommand(String inURL) {
    mSuppliedURL = inURL;
  }

/**
 * default constructor.
 * if it is used, there will be prompted for an URL to load
 */
  public LoadURLCommand() {
    this(null);
  }

/**
 * opens the URLInputStream and returns it
 */
  protected InputStream getInputStream() {
    String myUrlString;
    if (mSuppliedURL == null) {
      //no URL was given... ask user!
      myUrlString = JOptionPane.showInputDialog(null,
                                                "URL of VENICE Visualization file:",
                                                "Open",
                                                JOptionPane.QUESTION_MESSAGE);
    }
    else {
      //url was given
      myUrlString = mSuppliedURL;
    }
    // showInputDialog returns null on Cancel, so this one check covers both a cancelled prompt and
    // a null supplied URL.
    if (myUrlString == null) {
      return null;
    }
    // An empty or malformed string throws MalformedURLException, an IOException, so it is reported
    // and yields null, like an unreachable URL.
    try {
      URL myUrl = new URL(myUrlString);
      return myUrl.openStream();
    }
    catch (IOException ex) {
      Util.handleException(ex);
      return null;
    }
  }

//----------------------------------------------
// PRIVATE
//----------------------------------------------

  private String mSuppliedURL;
}
