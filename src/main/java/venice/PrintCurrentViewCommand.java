package venice;

/**
 * this command calls the visualizations printCurrentView()
 * -method 
 */
public class PrintCurrentViewCommand extends Command {

	/**
	 * does nothing
	 */
	public PrintCurrentViewCommand() {
	}//constructor

	/**
	 * print the current view (can/will be called from the GUI)
	 */
	public void execute() {

		// Delegates entirely to the visualization. No printer selection or error handling happens
		// here.
		getAppModule().getGui().getVisualization().printCurrentView();

		
	}//execute

}//PrintCurrentViewCommand
