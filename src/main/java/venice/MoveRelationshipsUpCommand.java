package venice;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Moves all relationships of the selected model element one level up in 
 * the composite relationship tree.
 */
public class MoveRelationshipsUpCommand extends Command {

	/**
	 * Do nothing.
	 */
	public MoveRelationshipsUpCommand() {
	}//constructor



	/**
	 * Moves all relationships of the selected element 
	 * one level up.
	 * 
	 * The relationships at the element level are moved to parents level. 
	 * The implementation removes the relationships from their current 
	 * representations and adds those to the parent.
	 * 
	 * @see ClosePackageCommand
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

		// A root package has no parent and is left unchanged. Each other selected element is
		// processed on its own.
		for(int i = 0; i < mySelection.length; i++) {		   
			VPackage myParent = mySelection[i].getVParent();
			
			//If selected element is root package, do nothing
			if(myParent != null) {
				LinkedList myListOfRelationships = mySelection[i].getRelationships(myParent);
				             				
				if(myListOfRelationships != null) {														
					ListIterator myIterator = myListOfRelationships.listIterator(0);	
												
					while(myIterator.hasNext()) {	
						VRelationship myRel = (VRelationship)myIterator.next();						
						//Remove this relationship from the view
						mVisualization.removeVRelationship(myRel);						
						// Each relationship leaves the view first and is then added to the
						// parent's composite list. This is the reverse of
						// MoveRelationshipsDownCommand.
						ClosePackageCommand.addRelationshipToCompRelListNotifyingOtherEnd(myParent,myRel);                                						
					}//while iterator has next
				}//if list is not null
			}//if parent is not null
		}//for 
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
