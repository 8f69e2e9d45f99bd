package venice;

/**
 * This class represents the entire application context in which
 * Venice is to be run. It contains references to global
 * application components like the GUI.
*/
public class AppModule {

	/**
	 * Returns a reference to the ModelStorage to which information
	 * about the model is read in and from which information about
	 * the model is read out for the GUI layer to visualize and for the
	 * layout algorithm to layout.
	 */
	public ModelStorage getModelStorage () {
		return mModelStorage;
	}

	/**
	 * Returns a reference to the GUI through which the application is usually 
	 * controlled.
	 */
	public GUI getGui () {
		return mGui;
	}

	/**
	 * Registers this module with the commands and creates the model storage and the GUI.
	 */
	public AppModule(boolean inIsApplet) {
		// Registered before the storage and GUI are built, so any command run during their
		// construction already finds this module.
		Command.setAppModule(this);
        	mModelStorage = new ModelStorage ();
    		mGui = new GUI (inIsApplet);
    }
    
    /**
     * Both fields stay null until the constructor assigns them.
     */
    private GUI mGui = null;
    
    private ModelStorage mModelStorage = null;
}
