package venice;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Command that moves all existing relationships of the selected element one 
 * level down. 
 * 
 * The subrelationships of the parent's composite relationships that involve
 * the selected element are taken out of the composite relationships and
 * added to the visualization.
 */
public class MoveRelationshipsDownCommand extends Command {

	/**
	 * Do nothing.
	 */
	public MoveRelationshipsDownCommand() {
	}//constructor


	/**
	 * Moves all existing relationships of the selected element one 
	 * level down. 
	 * 
	 * Composite relationships left without subrelationships are
	 * decomposed and removed from the visualization.
	 * 
	 * @see OpenPackageCommand
	 * 
	 */
	public void execute()
	{
		mModel = getAppModule().getModelStorage();
		mVisualization = getAppModule().getGui().getVisualization();
		//Temporary list for selected elements
		VModelElement[] mySelection = mVisualization.getSelection();

		if(mySelection == null){
			return;
		}

		for(int i = 0; i < mySelection.length; i++) {
			//LinkedList of composite relationships of the parent
			VPackage myParent = mySelection[i].getVParent();

			//If selected element is root package, do nothing
			if(myParent == null) {
				continue;
			}

			// Only the parent's composite relationships are searched. The subrelationships
			// involving the selected element are pulled out of them.
			LinkedList myListOfRelationships = myParent.getCompositeRelationships();

			if(myListOfRelationships != null) {
			    ListIterator myIterator = myListOfRelationships.listIterator(0);								

			    while(myIterator.hasNext()) {
			    	//This rel is representing subrelationships	
			    	VRelationship myRel = (VRelationship)myIterator.next();				    	
					//Handle each subrelationship
					ListIterator mySubrelIterator = myRel.getSubrelationships().listIterator(0);

					while(mySubrelIterator.hasNext()) {	
						//Check each subrelationship, if it involves the selected element
						VRelationship mySubrelationship = (VRelationship)mySubrelIterator.next();

						// Ends are compared by identity with the selected element, so a match in
						// either direction counts.
						if(mySubrelationship.getSource() == mySelection[i] || mySubrelationship.getDestination() == mySelection[i]) 
						{
							//Remove this relationship from the old (only the subrelationship)								
							myRel.removeSubrelationship(mySubrelationship);
                                	
							//TODO: instead of handling iteratorlist locally, use remove(obj) method here
							mySubrelIterator.remove();								

							// An emptied composite is removed through myIterator, which keeps the
							// outer loop valid, and from the far end's list, as openPackage does.
							// Decomposing it then takes it off the visualization and adds nothing,
							// since no subrelationships remain.
							if(myRel.getSubrelationships().size() == 0){
								myIterator.remove();
								(myRel.getSource() == myParent ? myRel.getDestination() : myRel.getSource()).getCompositeRelationships().remove(myRel);
								//Clean up the references
								OpenPackageCommand.decomposeVRelationship(myRel);
								mVisualization.removeVRelationship(myRel);									
							}

							//Add relationship to visualization without adding original reference
							mVisualization.addVRelationshipWithoutAddingOriginalReference(mySubrelationship);
						}
					}//while: iterate relationships
			    }//while
			}//if
		}
	}//execute
	
	/**
	 * A reference to a ModelStorage.
	 */
	private ModelStorage mModel = null;

	/**
	 * A reference to a Visualization.
	 */		
	private Visualization mVisualization = null;
}
