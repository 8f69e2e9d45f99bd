package venice;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Implements the ImportGXLCommand abstract class for GXL loading from a URL
 */
public class ImportGXLURLCommand extends ImportGXLCommand {

/**
 * constructor given a String object representing an URL
 */
  public ImportGXLURLCommand(String inURL) {
    mSuppliedURL = inURL;
  }

/**
 * default constructor when no URL is known (prompts user)
 */
  public ImportGXLURLCommand() {
    this(null);
  }

/**
 * gets the open stream from the given URL or the one from the user
 */
  public InputStream getInputStream() {
    String myURLString;
    if (mSuppliedURL == null) {
      //no URL was given... ask user!
      AskUserURLDialog myDialog =
          new AskUserURLDialog(this, getAppModule().getGui(), "Load GXL Model from URL",
                               true);
      // The dialog is modal, so show() blocks until Load or Cancel disposes it, and the result can
      // be read right after.
      myDialog.show();
      // Closing the window without a button also leaves this false, so it counts as a cancel.
      if (!myDialog.userWantedToLoad()) {
        return null;
      }
      myURLString = myDialog.getURL();
    }
    else {
      //url was given
      myURLString = mSuppliedURL;
    }
    // A malformed URL string throws MalformedURLException, an IOException, so it is reported and
    // yields null like an unreachable URL.
    try {
      URL myURL = new URL(myURLString);
      return myURL.openStream();
    }
    catch (IOException myEx) {
      Util.handleException(myEx);
      return null;
    }
  }

  //----------------------------------------
  // PRIVATE
  //----------------------------------------

  private String mSuppliedURL;

/**
 * This is the class of the dialog that prompts user for an URL if none has been given
 */
  private static class AskUserURLDialog extends JDialog implements ActionListener {

  /**
   * standard constructor for a JDialog
   */
    public AskUserURLDialog(
        final ImportGXLURLCommand inCommand,
        Frame inFrame, String inName, boolean inIsModal) {
      // mDefaultURL must be set before initialize(), which copies it into the text field.
      super(inFrame, inName, inIsModal);
      mCommand = inCommand;
      mDefaultURL = "http://www.venice.example/models/example.xml";
      this.initialize();
    }

    /**
     * Method used by constructor to initialize user's dialog and handle cursors and buttons
     */
    protected void initialize() {
        // Reset here so that a dialog dismissed without pressing Load reports no URL and no wish
        // to load.
        mURL = "";
        mUserDidWantToLoad = false;
        
        // Placed 100 pixels right of and below the main window's top-left corner, 520 by 115
        // pixels.
        this.setBounds(Command.getAppModule().getGui().getBounds().x+100, 
		       Command.getAppModule().getGui().getBounds().y+100, 520, 115);

        JPanel myPanel = new JPanel(new FlowLayout());
        JPanel mySecPanel = new JPanel(new FlowLayout());
        JPanel myTriPanel = new JPanel(new BorderLayout());
        JPanel myFouPanel = new JPanel(new BorderLayout());
        
        JLabel myLabel = new JLabel("URL:");
        mURLField = new JTextField();
        mURLField.setText(mDefaultURL);
        mURLField.setEditable(true);
        mURLField.setPreferredSize(new Dimension(450,26));
        mURLField.setMaximumSize(new Dimension(450,26));
        mLoad = new JButton("Load");
        mLoad.addActionListener(this);
        mLoad.setPreferredSize(new Dimension(100,26));
        mLoad.setMaximumSize(new Dimension(100,26));
        mCancel = new JButton("Cancel");
        mCancel.addActionListener(this);
        mCancel.setPreferredSize(new Dimension(100,26));
        mCancel.setMaximumSize(new Dimension(100,26));

        myPanel.add( mLoad);
        myPanel.add( mCancel);
        mySecPanel.add( myLabel);
        
        mySecPanel.add( mURLField);
        
        // The buttons sit at the right edge, under the URL row.
        myFouPanel.add( myPanel, BorderLayout.EAST);
        
        myTriPanel.add( mySecPanel, BorderLayout.NORTH);
        myTriPanel.add( myFouPanel, BorderLayout.SOUTH);
        getContentPane().add(myTriPanel);

        setResizable( false);
    }

    /**
     * public accessor to check if the user wanted to load an url or get out
     * and cancel the loading
     */
    public boolean userWantedToLoad() {
      return mUserDidWantToLoad;
    }

    /**
     * public accessor for the url the user decided to choose for the loading
     */
    public String getURL() {
      return mURL;
    }

/**
 * implementation of the actionPerformed method required by the ActionListener interface
 */
    public void actionPerformed(ActionEvent inEvent) {
      Object myEventSource = inEvent.getSource();

      if (myEventSource == mLoad) {
        mUserDidWantToLoad = true;
        // The text is taken as typed. It is checked only when the URL is built.
        mURL = mURLField.getText();
        this.dispose();
      }
      else if (myEventSource == mCancel) {
        mUserDidWantToLoad = false;
        this.dispose();
      }

    }

//---------------------------------------
// PRIVATE
//---------------------------------------

    private String mURL;
    private boolean mUserDidWantToLoad;
    private JTextField mURLField;
    private JButton mLoad;
    private JButton mCancel;
    private String mDefaultURL;
    private final ImportGXLURLCommand mCommand;
  }
}
