/*
 * Zooms the visualization to its current selection: one element is zoomed to directly, several use
 * zoomToSelection, and an empty selection does nothing.
 */
package venice;

/**
 * Zoom to one or more selected elements.
 */

public class ZoomToSelectionCommand extends Command
{
	public void execute()
	{
		mModel = getAppModule().getModelStorage();
		mVisualization = getAppModule().getGui().getVisualization();

		// ZVisualization returns null, not an empty array, when nothing is selected.
		VModelElement [] mySelection = mVisualization.getSelection();
		if (mySelection != null) {
			if (mySelection.length == 1) {
				mVisualization.zoomTo(mySelection[0]);
			} else if (mySelection.length > 1) {
				mVisualization.zoomToSelection();
			}
		}
	}

	private ModelStorage mModel = null;
	private Visualization mVisualization = null;

}
