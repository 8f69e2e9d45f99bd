package venice;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Creates all relationships of the nesting level of the package.
 */
public class OpenPackageCommand extends Command {

	/**
	 * Does nothing.
	 * 
	 * Constructs a new OpenPackageCommand object.
	 */
	public OpenPackageCommand() {
	}//constructor


	/**
	 * Opens selected packages if possible.
	 * 
	 * Does nothing if there are no packages selected.
	 */
	public void execute()
	{
		Visualization myVisualization = getAppModule().getGui().getVisualization();
		
		//Temporary list for selected elements
		VModelElement[] mySelection = myVisualization.getSelection();

		if(mySelection == null){
			return;
		}

		// Non-package selections are ignored, so a mixed selection opens only its packages.
		for(int i = 0; i < mySelection.length; i++) {
			if(mySelection[i] instanceof VPackage) {				
				openPackage((VPackage)mySelection[i]);				
			}//if			
		}//for
	}//execute


	/**
	 * Opens the given package.
	 * 
	 * @param inPackage  the package to be opened.
	 */
	public static void openPackage(VPackage inPackage)
	{
		Visualization myVisualization = getAppModule().getGui().getVisualization();

		inPackage.getVChildren();
		
		inPackage.setShowContent(true);
		
		LinkedList myList = inPackage.getCompositeRelationships();
		
		if(myList != null) {		   
			//iterate through the relationships
			ListIterator myIterator = myList.listIterator(0);								 

			// Removal uses myIterator, so the package's own list can shrink during the loop.
			while(myIterator.hasNext()) {
				// Relationships represented by someone else stay in the list untouched.
				VRelationship myRel = (VRelationship)myIterator.next();
				//Decompose the relationship, if not represented by someone else
				if(!myRel.getIsRepresentedBySomeoneElse()) {
					//remove existing composite rel from parent
					myIterator.remove();                                	
					//Remove this relationship from the other end
					if(myRel.getSource() == inPackage){
						// A composite relationship is listed at both end packages, so the end that
						// is not inPackage must drop it as well.
						myRel.getDestination().getCompositeRelationships().remove(myRel);
					}else {					
						myRel.getSource().getCompositeRelationships().remove(myRel);
					}	                                
					myVisualization.removeVRelationship(myRel);
					decomposeVRelationship(myRel);                                								
				}								 
			}//while
		}//if list not null
		//Set state to opened
		inPackage.setState(VPackage.OPEN);
	}//openPackage


	/**
	 * Removes a composite relationship from the visualization and adds
	 * its subrelationships in its place.
	 * 
	 * @param inRel  the composite relationship to be decomposed.
	 */
	public static void decomposeVRelationship(VRelationship inRel)
	{
		Visualization myVisualization = getAppModule().getGui().getVisualization();
		
		// The composite leaves the view before its subrelationships are added in its place.
		myVisualization.removeVRelationship(inRel);
		
		//Add relationships stored in subrelationships to visualization
		ListIterator mySubrelIterator = inRel.getSubrelationships().listIterator(0);               				
		while(mySubrelIterator.hasNext()) {	
			VRelationship mySubrelationship = (VRelationship)mySubrelIterator.next();				
			myVisualization.addVRelationshipWithoutAddingOriginalReference(mySubrelationship);                                	
			// Once the flag is cleared, openPackage no longer skips this subrelationship when it
			// appears in a composite list.
			mySubrelationship.setIsRepresentedBySomeoneElse(false);				
		}//while: iterate relationships
	}//decomposeVRelationship
}//OpenPackageCommand
