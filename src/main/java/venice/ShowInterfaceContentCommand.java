package venice;

/**
 * Command for switching the view mode of the selected interfaces.
 */
public class ShowInterfaceContentCommand extends Command {

	/**
	 * Does nothing.
	 */
	public ShowInterfaceContentCommand() {
	}//constructor

	/**
	 * Calls VInterface.setViewMode(VIEWMODE_EXPANDED) for each interface in
	 * current selection.
	 */
	public void execute() {
		Visualization mVisualization =
			getAppModule().getGui().getVisualization();

		VModelElement[] mSelection = mVisualization.getSelection();
		if(mSelection == null)
			return;

		for(int i = 0; i < mSelection.length; i++) {
			// Null entries and non-interface selections are skipped. VIEWMODE_EXPANDED is set on each
			// interface independently.
			if (null != mSelection[i] && mSelection[i] instanceof VInterface) {
				VInterface myInterface = (VInterface) mSelection[i]; 
				myInterface.setViewMode(VInterface.VIEWMODE_EXPANDED);
			}
		}		
	}//execute

}//ShowInterfaceContentCommand
