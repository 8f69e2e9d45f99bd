package venice;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/** This command hides the offered interfaces of the selected elements.
 * The realizations from the selected elements to their offered interfaces are hidden,
 * and every dependency on such an interface is replaced by a substitutive dependency
 * on the selected element itself.
 * The model remains unchanged.
 */

public class HideOfferedInterfacesCommand extends Command {

    public void execute() {

        mModel = getAppModule().getModelStorage();
        mVisualization = getAppModule().getGui().getVisualization();
        VModelElement[] mSelection = mVisualization.getSelection();
        VRelationship mRealization = null;
        VRelationship mDependency = null;
        VInterface mOffInterface = null;
        VDependency mNewDependency = null;

        if (mSelection == null) {
            return;
        }

        for (int i = 0; i < mSelection.length; i++) {


            // Each selected element's relationships are scanned for the realizations it provides.
            LinkedList myRealizationList = mSelection[i].getRelationships(null);


            // An element without relationships gives null and has nothing to hide.
            if (myRealizationList == null || myRealizationList.isEmpty()) {
                continue;
            }

            ListIterator myReaIterator = myRealizationList.listIterator(0);
            while (myReaIterator.hasNext()) {
                try {
                    mRealization = (VRelationship) myReaIterator.next();
                } catch (NoSuchElementException e) {
                    break;
                }
                // instanceof is tested first, so the casts run only on realizations; a
                // realization's destination must be a VInterface. Only interfaces of interface
                // type TYPE_OFFERED whose realization starts at the selected element, matched by
                // id, are hidden.
                if ((mRealization instanceof VRealization) &&
                        (mRealization.getSource().getId().equals(mSelection[i].getId())) &&
                        (((VInterface) mRealization.getDestination()).getInterfaceType() == VInterface.TYPE_OFFERED)) {

                    // hide the offered interface
                    mOffInterface = (VInterface) mRealization.getDestination();
                    mOffInterface.setVisible(false);

                    // remember the hidden realization at the interface
                    mOffInterface.setHiddenRelationships(mRealization);
                    // the realization is now represented by the selected element
                    mRealization.setIsRepresentedBySomeoneElse(true);

                    // Selected elements must be ZPackage or ZVisualLeafModelElement; any other
                    // type fails the cast.
                    if (mSelection[i] instanceof ZPackage) {
                        ((ZPackage) mSelection[i]).addToHiddenOfferedRealizations(mRealization);
                    } else {
                        ((ZVisualLeafModelElement) mSelection[i]).addToHiddenOfferedRealizations(mRealization);
                    }
                    // remove the realization from the visualization
                    mVisualization.removeVRelationship(mRealization);

                    // The dependencies are read from the interface after its realization has left
                    // the visualization.
                    LinkedList myDependencyList = mOffInterface.getRelationships(null);
                    if (myDependencyList == null) {
                        continue;
                    }
                    ListIterator myDepIterator = myDependencyList.listIterator(0);
                    while (myDepIterator.hasNext()) {
                        try {
                            mDependency = (VRelationship) myDepIterator.next();
                        } catch (NoSuchElementException e) {
                            break;
                        }
                        // We don't want dependencies for the realization
                        if (mDependency instanceof VRealization) {
                            continue;
                        } else {

                            // The substitute id joins the dependency source id and the selected
                            // id, e.g. "A(subsDep)B".
                            mNewDependency = mVisualization.newVDependency(mDependency.getSource().getId() + "(subsDep)" + mSelection[i].getId());

                                //source is the same

                                    mNewDependency.setSource(mDependency.getSource());

                                    //save the hidden relationship

                            mOffInterface.setHiddenRelationships(mDependency);

                            //the destination is the current node
                            mNewDependency.setDestination(mSelection[i]);

                        // The substitute keeps the original dependency's type.
                        mNewDependency.setType(mDependency.getType());
                                // add only the dependency, without a reference to the original relationship

                                    mVisualization.addVRelationshipWithoutAddingOriginalReference(mNewDependency);    
                                    
                                    //Stores substitutive dependencies coming from an interface.
                            mOffInterface.addSubsDeps(mNewDependency);
                            // The substitute is recorded at the interface, at the dependency
                            // source and at the selected element; the source must also be a
                            // ZPackage or ZVisualLeafModelElement.
                            if (mDependency.getSource() instanceof ZPackage) {
                                ((ZPackage) mDependency.getSource()).addToRequiredInterfaceSubstitutions(mNewDependency);
                            } else {
                                ((ZVisualLeafModelElement) mDependency.getSource()).addToRequiredInterfaceSubstitutions(mNewDependency);
                            }

                            if (mSelection[i] instanceof ZPackage) {
                                ((ZPackage) mSelection[i]).addToOfferedRealizationSubstitutions(mNewDependency);
                            } else {
                                ((ZVisualLeafModelElement) mSelection[i]).addToOfferedRealizationSubstitutions(mNewDependency);
                            }

                            //the original dependency is now represented by the substitutive one
                                mDependency.setIsRepresentedBySomeoneElse(true);

                            // The original is removed only after its substitute has been added and
                            // recorded.
                            mVisualization.removeVRelationship(mDependency);

                        }
                    }
                }
            }
        }
    }

    private ModelStorage mModel = null;
    private Visualization mVisualization = null;
  
}
