package venice;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Collapses each selected package: its children's relationships are lifted onto the package, its
 * content is hidden and its state set to closed.
 */
public class ClosePackageCommand extends Command {
	
	public void execute () {
		Visualization myVisualization = getAppModule().getGui ().getVisualization ();
		VModelElement[] mySelection = myVisualization.getSelection ();
		// A null selection does nothing; non-package entries are skipped.
		if (mySelection == null) {
			return;
		}
		
		for (int i = 0; i < mySelection.length; i++) {
			if (mySelection[i] instanceof VPackage) {
				VPackage myTempPackage = (VPackage) mySelection[i];
				moveAllChildRelationshipsToThisPackage (myTempPackage);				
				myTempPackage.setShowContent (false);
				myTempPackage.setState (VPackage.CLOSED);
			}
		}
	}
	
	public static void moveAllChildRelationshipsToThisPackage (VPackage inPackage) {
		Visualization myVisualization = getAppModule ().getGui ().getVisualization ();
		VModelElement[] myChildren = inPackage.getVChildren ();
		for (int j = 0; j < myChildren.length; j++) {
			LinkedList myList = myChildren[j].getRelationships (inPackage);
			if (myList != null) {
				ListIterator myIterator = myList.listIterator (0);
				while (myIterator.hasNext ()) {
					VRelationship myRel = (VRelationship) myIterator.next ();
					// copy this relationship to the new container and remove the old one from the viz model
					
					addRelationshipToCompRelListNotifyingOtherEnd (inPackage, myRel);
                    myVisualization.removeVRelationship (myRel);
				}	
			}	
		}
	}
 	
	/**
	 * A null result from addToCompositeRelationshipList leaves both ends unchanged. Otherwise the
	 * new composite relationship is also added at the far end of inRel: its destination when the
	 * new one starts at inElement, else its source.
	 */
	public static void addRelationshipToCompRelListNotifyingOtherEnd (VModelElement inElement, VRelationship inRel) {
        VRelationship myNewCompRel = inElement.addToCompositeRelationshipList(inRel);
        if(myNewCompRel!=null){
            if(myNewCompRel.getSource()==inElement){
                //notify other end
                inRel.getDestination().getCompositeRelationships().add(myNewCompRel);
            }else{
                //notify other end
                inRel.getSource().getCompositeRelationships().add(myNewCompRel);
            }
        }
	}
}
