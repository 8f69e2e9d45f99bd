/*
 * Runs the application as a browser applet. Construction builds the application context in applet
 * mode. The init method shows a centered label with a border and, when the initialmodelurl
 * parameter is given, loads that model once, choosing the loader by the file ending.
 */
package venice;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class Applet extends JApplet  {
    
    public Applet () {
        // Creating the module registers it with Command, which is how the load commands started in
        // init reach the application context.
        mAppModule = new AppModule (true);
    }           
    
    public void init () {
        JLabel textLabel = new JLabel ("VENICE!");
        textLabel.setHorizontalAlignment (SwingConstants.CENTER);
        textLabel.setBorder (BorderFactory.createMatteBorder (1, 1, 2, 2, Color.black));
        getContentPane().add (textLabel, BorderLayout.CENTER);            
            
          // load an initial model if the applet parameter names one
        String myURLString = getParameter (INITIAL_MODEL_URL_STRING);
        // Without the parameter nothing is loaded. A value ending in ".venice" is loaded as a
        // native document; any other value is imported as GXL.
        if (myURLString != null) {
        	if (myURLString.endsWith (".venice")) {
        		// read venice specific document
        		new LoadURLCommand (myURLString).execute ();
        	} else {
        		// try to read document to be converted to Venice
        		new ImportGXLURLCommand (myURLString).execute ();
        	}
        }
    }
    
    /**
     * Describes the only parameter the applet reads, as a name, type and description triple.
     */
    public String[][] getParameterInfo() {        
   	    String[][] myInfo = {
         	{INITIAL_MODEL_URL_STRING, "url", "location of initial model"}
    	};
        return myInfo;
    }
    
    AppModule mAppModule = null;
    
    static final String INITIAL_MODEL_URL_STRING = "initialmodelurl";
}
