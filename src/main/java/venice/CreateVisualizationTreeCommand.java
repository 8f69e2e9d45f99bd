/*
 * Rebuilds the visualization from the model storage in two passes. The first pass mirrors each
 * model package, component and interface as a visual element under its matching parent. The second
 * creates a visual relationship for each dependency, realization and generalization, after which
 * the result gets a default layout. Both passes use the model and visualization fields that
 * execute sets at its start, so the helpers must only run after that. Relationship ends are looked
 * up by id, and visual elements are created with their model ids, so the two passes line up.
 */
package venice;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Transfers the package tree contained in the model to make up the package tree
 * of the visualization.
 */
public class CreateVisualizationTreeCommand extends Command {
        
    /**
     * Main entry point for transferring the package tree contained in the model to make up the package tree
     * of the visualization.
     * All elements are created throughout the tree before the relationships are transferred,
     * so that every relationship finds its ends.
     */
    public void execute () {
    	mModel = getAppModule ().getModelStorage ();
        mVisualization = getAppModule ().getGui ().getVisualization ();
        // Clearing first drops whatever was built before, so the tree shows only the current
        // model.
        mVisualization.clear ();
        mVisualization.enterNonInteractiveMode ();
        
        addAllModelElements ();
        addAllRelationships ();
        
        mVisualization.makeDefaultLayout ();                
        mVisualization.leaveNonInteractiveMode ();
    }
    
    /**
     * Each root node of the model goes directly under the visualization's root package, and the
     * recursion descends from there.
     */
    protected void addAllModelElements () {
        LinkedList myList = mModel.getRootNodes ();
        ListIterator myIterator = myList.listIterator (0);
        VPackage myRootPackage = mVisualization.getRootPackage ();
        while (myIterator.hasNext ()) {
			addModelObjectToVisualizationTree (myRootPackage, myIterator.next ());
        }
    }
    
    /**
     * Maps one model object into the visual tree under the given package. A package is attached to
     * its parent before its own children are added, so the recursion always adds to an attached
     * package. Objects of any other type are skipped without error. For example, a package P
     * holding a component C yields VPackage P under the parent and VComponent C under P.
     */
    protected void addModelObjectToVisualizationTree (VPackage inVisualizationPackage, Object inModelObject) {
		if (inModelObject instanceof MPackage) {
			MPackage myTempMPackage = (MPackage) inModelObject;
			VPackage myTempVPackage = mVisualization.newVPackage (myTempMPackage.getId ());
			myTempVPackage.setName (myTempMPackage.getName ());
			myTempVPackage.setType (myTempMPackage.getType ());
			inVisualizationPackage.addVChild (myTempVPackage);

			// now add all children recursively
			LinkedList myList = mModel.getChildren (myTempMPackage.getId ());
			ListIterator myIterator = myList.listIterator (0);
			while (myIterator.hasNext ()) {
				addModelObjectToVisualizationTree (myTempVPackage, myIterator.next ());
			}		
		} else if (inModelObject instanceof MComponent) {
		    MComponent myTempMComponent = (MComponent) inModelObject;
            VComponent myTempVComponent = mVisualization.newVComponent (myTempMComponent.getId ());
            myTempVComponent.setName (myTempMComponent.getName ());
            myTempVComponent.setType(myTempMComponent.getType());
            inVisualizationPackage.addVChild (myTempVComponent);
		} else if (inModelObject instanceof MInterface) {
		    MInterface myTempMInterface = (MInterface) inModelObject;
            VInterface myTempVInterface = mVisualization.newVInterface (myTempMInterface.getId ());
            myTempVInterface.setName (myTempMInterface.getName ());
            myTempVInterface.setType(myTempMInterface.getType());
            // The interface's operations list is handed over as an object array.
            myTempVInterface.setOperations(myTempMInterface.getOperations().toArray());
            
            inVisualizationPackage.addVChild (myTempVInterface);
		}
    }
    
    /**
     * Ends are found by id among the visual elements, which works only because addAllModelElements
     * ran first. Relationships of any other model type get no visual counterpart.
     */
    protected void addAllRelationships () {    	
        LinkedList myList = mModel.getAllRelationships ();
        ListIterator myIterator = myList.listIterator (0);
        
        while (myIterator.hasNext ()) {
        	Object myObject = myIterator.next ();
			
				if (myObject instanceof MDependency) {
					MDependency myMDep = (MDependency) myObject;
					VDependency myVDep = mVisualization.newVDependency (myMDep.getId ());
					myVDep.setDestination (mVisualization.findElementById (myMDep.getDestination ()));
					myVDep.setSource (mVisualization.findElementById (myMDep.getSource ()));
					myVDep.setType (myMDep.getType());					
					mVisualization.addVRelationship (myVDep);
				} else if (myObject instanceof MRealization) {
					MRealization myMRealization = (MRealization) myObject;
					VRealization myVRealization = mVisualization.newVRealization (myMRealization.getId ());
					myVRealization.setDestination (mVisualization.findElementById (myMRealization.getDestination ()));
					myVRealization.setSource (mVisualization.findElementById (myMRealization.getSource ()));
					myVRealization.setType (myMRealization.getType ());										
					mVisualization.addVRelationship (myVRealization);
				} else if (myObject instanceof MGeneralization) {
					MGeneralization myMGen = (MGeneralization) myObject;
					VGeneralization myVGen = mVisualization.newVGeneralization (myMGen.getId ());
					myVGen.setDestination (mVisualization.findElementById (myMGen.getDestination ()));
					myVGen.setSource (mVisualization.findElementById (myMGen.getSource ()));
					myVGen.setType (myMGen.getType ());
					mVisualization.addVRelationship (myVGen);
				} 
			}
    }
    	
    /**
     * Set at the start of execute and shared by the helper methods for the whole run.
     */
    private ModelStorage mModel = null;
    
    private Visualization mVisualization = null;
}
