package venice;

/**
 * Command to make a package transparent.
 *
 * Moves the child relationships of each selected package to the package,
 * shows its content and sets its state to transparent.
 */
public class MakePackageTransparentCommand extends Command {

	/**
	 * Do nothing.
	 *
	 */
	public MakePackageTransparentCommand() {
	}

	/**
	 * Makes the selected packages transparent.
	 */
	public void execute()
	{
		VModelElement[] mySelection = getAppModule().getGui().getVisualization().getSelection();
		
		if(mySelection == null){
			return;
		}

		// Non-package entries in the selection are skipped.
		for(int i = 0; i < mySelection.length; i++) {
			if(mySelection[i] instanceof VPackage) {
			   VPackage myTempPackage = (VPackage) mySelection[i];	
			   // Child relationships are moved before the content is shown. TRANSPARENT differs
			   // from the OPEN set by OpenPackageCommand.
			   ClosePackageCommand.moveAllChildRelationshipsToThisPackage(myTempPackage);			  
			   myTempPackage.setShowContent(true);
			   myTempPackage.setState(VPackage.TRANSPARENT);
			}
		}
	}	
}
