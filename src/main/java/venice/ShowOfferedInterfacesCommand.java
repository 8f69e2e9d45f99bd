/*
 * For each selected element, restores the offered-interface realizations that were hidden for it.
 * Each realization is added back to the visualization and its destination interface is made
 * visible, along with that interface's hidden dependencies. Substitution dependencies recorded on
 * the interface are then removed, and the matching required-interface substitutions are cleared on
 * each dependency's source. Finally the interface's lists and the selection's hidden-offered and
 * offered-substitution lists are emptied. A selected element that is not a ZPackage is cast to
 * ZVisualLeafModelElement, so any other kind throws ClassCastException.
 */
package venice;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
  * Clears substitutions and shows if some have been previously hidden
  */

public class ShowOfferedInterfacesCommand extends venice.Command
{

  /**
   * Both fields are looked up again on every execute call, so they always reflect the current
   * application module.
   */
  private ModelStorage mModel = null;
  private Visualization mVisualization = null;


  public ShowOfferedInterfacesCommand( ) 
  {
  }


  public void execute()
  {
    mModel = Command.getAppModule().getModelStorage();
    mVisualization = Command.getAppModule().getGui().getVisualization();

    // According to what is selected on screen
    // make corresponding queries to visual and model data

    VModelElement[] mSelection = mVisualization.getSelection();
    // With nothing selected the command does nothing.
    if (mSelection == null) return;

    // loop variables
    VRelationship       mRealization      = null;
    LinkedList          myRealizationList = null;
    VInterface          mOffInterface     = null;
    VRelationship       mHiddenRelationship = null;


	// start from selection
    for (int i = 0;  i < mSelection.length; i++) 
      {

	// The element's type decides which class supplies its hidden offered realizations; both
	// branches return the same kind of list.
	if (mSelection[i] instanceof ZPackage)
	  myRealizationList = ((ZPackage)mSelection[i]).getHiddenOfferedRealizations();	  
	else
	  myRealizationList = ((ZVisualLeafModelElement)mSelection[i]).getHiddenOfferedRealizations();	  

	// A null list returns from execute, so any selected elements after this one are left
	// unprocessed.
	if (myRealizationList == null) return;

	ListIterator myReaIterator = myRealizationList.listIterator(0);

	System.out.println(myRealizationList.size());
	while (myReaIterator.hasNext())
	  {
	    try 
	      {
		mRealization = (VRelationship) myReaIterator.next();
	      }
	    catch (NoSuchElementException e) 
	      {
		break;
	      }
	
	 
	    // Show those destination interfaces whose relationships have
	    // been hidden
	 
	    System.out.println("+" + mRealization.getDestination().getId());
	    mVisualization.addVRelationshipWithoutAddingOriginalReference(mRealization);
	    // Clearing the flag marks the realization as drawn on its own again rather than
	    // represented by another relationship.
	    mRealization.setIsRepresentedBySomeoneElse(false);
	    
	    // The realization's destination must be a VInterface or this cast throws.
	    mOffInterface = (VInterface)mRealization.getDestination();
	    mOffInterface.setVisible(true);	    
	    LinkedList myDependencyList = mOffInterface.getHiddenRelationships();
	 
	    ListIterator myDepIterator;
	 
	    // Show all hidden dependencies that go to/from this interface
	 
	    if (!myDependencyList.isEmpty())
	      {
		myDepIterator = myDependencyList.listIterator(0);
		while (myDepIterator.hasNext())
		  {
		    try 
		      {
			mHiddenRelationship = (VRelationship) myDepIterator.next();
		      }
		    catch (NoSuchElementException e) 
		      {
			break;
		      } 
		    // Only dependencies are re-added; other hidden relationships stay undrawn and are
		    // dropped when the list is cleared below.
		    if (mHiddenRelationship instanceof VDependency)
		      {
			mVisualization.addVRelationshipWithoutAddingOriginalReference(mHiddenRelationship);
			mHiddenRelationship.setIsRepresentedBySomeoneElse(false);
		      }
		  }
	      }
	 
	    //DEPENDENCIES
	    
	    // Remove substitutions from required realizations to this offered interface
	    
	    myDependencyList = mOffInterface.getSubsDeps();
	    if (!myDependencyList.isEmpty())
	      {
		myDepIterator = myDependencyList.listIterator(0);
		while (myDepIterator.hasNext())
		  {
		    try 
		      {
			mHiddenRelationship = (VRelationship) myDepIterator.next();
		      }
		    catch (NoSuchElementException e) 
		      {
			break;
		      } 
		    
		    if (mHiddenRelationship instanceof VDependency)
		      {
			// The substitution dependency is taken off the screen, and its source is told to
			// forget the matching required-interface substitution.
			mVisualization.removeVRelationship(mHiddenRelationship);
			if (mHiddenRelationship.getSource() instanceof ZPackage)
			  {
			    ((ZPackage)mHiddenRelationship.getSource()).clearRequiredInterfaceSubstitutions(mHiddenRelationship);
			    
			    System.out.println(mHiddenRelationship.getSource().getId() + "pois reqinfsubs" + mHiddenRelationship.getDestination().getId());
			  }
			else
			  {
			    ((ZVisualLeafModelElement)mHiddenRelationship.getSource()).clearRequiredInterfaceSubstitutions(mHiddenRelationship);
			    System.out.println(mHiddenRelationship.getSource().getId() + "pois reqinfsubs" + mHiddenRelationship.getDestination().getId());
			    
			  }

		      }
		    
		  }
	      }
	    // Both lists are emptied only after the loops above have finished iterating them, so they
	    // are not modified while being traversed.
	    mOffInterface.clearHiddenRelationships();
	    mOffInterface.removeSubsDeps();
	  }
			
	// The selection's hidden list is cleared after its iterator is exhausted; clearing it inside
	// the loop would disturb that iteration.
	if (mSelection[i] instanceof ZPackage)
	  {
	    ((ZPackage)mSelection[i]).clearHiddenOfferedRealizations();
	    ((ZPackage)mSelection[i]).clearOfferedRealizationSubstitutions();
	  }
	else
	  {
	    ((ZVisualLeafModelElement)mSelection[i]).clearHiddenOfferedRealizations();
	    ((ZVisualLeafModelElement)mSelection[i]).clearOfferedRealizationSubstitutions();
	  }
	
      } 
  }
}
