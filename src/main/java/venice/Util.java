/*
 * Static helpers for Swing dialogs: error and exception reporting, about and license boxes,
 * running a command later on the event dispatch thread, and XML escaping. handleException prints
 * the stack trace to the console and then passes a one-line message to handleError.
 */
package venice;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Static utility class.
 */
public class Util
{
  /**
   * The private constructor keeps the class from being instantiated.
   */
  private Util()
  {
  }

  public static void handleError(Component myParent, String myShortErr, String myLongErr)
  {
    Object[]  myErrorMessages;

    // The long message is optional; when it is null, only the short one is shown.
    if (myLongErr!=null)
    {
      myErrorMessages = new Object[]{myShortErr, myLongErr};
    } else
    {
      myErrorMessages = new Object[]{myShortErr};
    }

    // JOptionPane shows each array element on its own line, and a null parent centers the dialog
    // on the screen.
    JOptionPane.showMessageDialog(
      myParent,
      myErrorMessages,
      "Error!",
      JOptionPane.ERROR_MESSAGE);
  }

  public static void handleException(Component myParent, Exception myEx)
  {
    System.out.println("--- BEGIN EXCEPTION STACK TRACE ---");
    myEx.printStackTrace();
    System.out.println("--- END EXCEPTION STACK TRACE ---");
    
    String myMsg = "The following error was encountered: " + myEx.toString();
    handleError(myParent, myMsg, null);
  }

  /**
   * Uses a null parent, so the dialog is not tied to any window.
   */
  public static void handleException(Exception inEx)
  {
    handleException(null, inEx);
  }

  /**
   * HTML markup lets a single JLabel show several centered lines.
   */
  private static final String stAboutHTML =
    "<html><body>" +
    "<center>" +
    "<h1>VENICE</h1>" +
    "<p>UML Visualization tool for visualizing" +
    "<br>software architectures" +
    "<br><p>Copyright 2001 Department of Computer Science," +
    "<br>Example University" +
    "<br><p>Venice Team:" +
    "<br>Alex Example" +
    "<br>Robin Sample" +
    "<br>Jamie Placeholder" +
    "<br>Casey Demo" +
    "<br>Morgan Test (client, instructor)" +
    "<br><p>JAZZ Zoomable User Interface library" +
    "<br>Copyright 1998-2001 University of Maryland" +
    "<br><p>" +
    "</center>" +
    "</body></html>";

  public static void showAboutDialog(javax.swing.JFrame inParent)
  {
    JLabel myAboutLabel = new JLabel(stAboutHTML);  //just JLabel to support multiline text
    JOptionPane.showMessageDialog(inParent, myAboutLabel,
        "About VENICE", JOptionPane.PLAIN_MESSAGE);
  }

  public static void showLicenseDialog(javax.swing.JFrame inParent)
  {
    StringBuffer myLicense = new StringBuffer();
    try
    {
      // If the resource is absent this yields null, the reader constructor then throws, and the
      // catch substitutes a short license notice.
      InputStream licenseInputStream
        = Util.class.getClassLoader().getResourceAsStream("venice/gpl.txt");
      BufferedReader myRdr = new BufferedReader(new InputStreamReader(licenseInputStream));
      String s;
      while ((s = myRdr.readLine() ) != null)
      {
        myLicense.append(s + "\n");
      }
      myRdr.close();
    }
    catch (Exception myEx)
    {
      System.out.println("gpl.txt could not be read from archive");
      myLicense = new StringBuffer("This software is distributed under GNU GENERAL PUBLIC LICENSE, VERSION 2.");
    }

    JTextArea myLicenseArea = new JTextArea(myLicense.toString());
    myLicenseArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
    myLicenseArea.setEditable(false);
    // Moving the caret to 0 keeps the scroll view at the top of the text.
    myLicenseArea.setCaretPosition(0);
    JScrollPane myScrollPane = new JScrollPane( myLicenseArea );
    // Fixes the scroll pane at 600 by 400 pixels so that long text scrolls instead of growing the
    // dialog.
    Dimension myDimension = new Dimension(600, 400);
    myScrollPane.setMaximumSize(myDimension);
    myScrollPane.setPreferredSize(myDimension);
    JOptionPane.showMessageDialog(inParent, myScrollPane,
        "VENICE License information", JOptionPane.PLAIN_MESSAGE);
  }

  /**
   * The command runs later on the Swing event dispatch thread, after the currently pending events.
   */
  public static void invokeCommandLater(final Command inCmd)
  {
    Runnable myCmdRunner = new Runnable()
    {
      public void run()
      {
        inCmd.execute();
      }
    };
    SwingUtilities.invokeLater(myCmdRunner);
  }

  /**
   * Returns the text with the characters that XML reserves written as references, so that it can
   * stand as element content or as a quoted attribute value.
   */
  public static String escapeXML(String inText)
  {
    // The ampersand is replaced first so the references added by later replacements are not
    // escaped again; for example "<" becomes "&lt;", not "&amp;lt;". Single quotes are left as
    // they are, and null input throws.
    return inText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
      .replace("\"", "&quot;");
  }

  /**
   * Shows both dialogs in turn for a manual look at them.
   */
  public static void main(String[] args)
  {
    Util.showAboutDialog(null);
    Util.showLicenseDialog(null);
  }
}
