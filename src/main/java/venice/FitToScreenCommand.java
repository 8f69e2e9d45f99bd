/*
 * Zooms the visualization to its root package, which holds the whole element tree.
 */
package venice;

public class FitToScreenCommand extends Command {
	
	public void execute () {
		mModel = getAppModule ().getModelStorage ();
		mVisualization = getAppModule ().getGui ().getVisualization ();
		mVisualization.zoomTo (mVisualization.getRootPackage ());		
	}
	
	private ModelStorage mModel = null;
	
	private Visualization mVisualization = null;
}
