package venice;

public class HideInterfaceContentCommand extends Command {
	
	public void execute () {
		Visualization mVisualization = getAppModule().getGui ().getVisualization ();
		VModelElement[] mSelection = mVisualization.getSelection ();
		
		if (mSelection == null) {
			return;		
		}
		

        for (int i = 0; i < mSelection.length; i++) {
            // Null and non-interface entries are skipped; each selected interface gets view mode
            // VIEWMODE_CIRCLE.
            if(mSelection[i]!=null && mSelection[i] instanceof VInterface){
			((VInterface) mSelection[i]).setViewMode (VInterface.VIEWMODE_CIRCLE);
		} 
	
	}
}
}
