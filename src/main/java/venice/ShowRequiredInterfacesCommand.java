package venice;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
  * Shows virtual required interfaces for the selected element(s)
  */


public class ShowRequiredInterfacesCommand extends venice.Command
{

  private ModelStorage mModel                   = null;
  private Visualization mVisualization              = null;


  public ShowRequiredInterfacesCommand( ) 
  {

  }

  /**
   * For each selected element, creates a required VInterface and a realization to it for every
   * model dependency from that element to an MInterface.
   */
  public void execute()
  {
    mModel = Command.getAppModule().getModelStorage();
    mVisualization = Command.getAppModule().getGui().getVisualization();

    // According to what is selected on screen
    // make corresponding queries to visual and model data

    VModelElement[] mSelection = mVisualization.getSelection();

    // loop variables
    MRelationship     mRelationship     = null;
    VInterface        mReqInterface     = null;
    MElement          mOrgInterface     = null;
    VRealization      mNewRealization   = null;

    // start from selection
    for (int i = 0;  i < mSelection.length; i++) 
      {
	// get the model level dependencies for this selection
	LinkedList myList = mModel.getDependencies(mSelection[i].getId());
	// set up an iterator to go thru those dependencies
	ListIterator myIterator = myList.listIterator(0);

	// Check if there are realizations previously created
	boolean isEmpty;

	if (mSelection[i] instanceof ZPackage)
	  isEmpty = ((ZPackage)mSelection[i]).getRequiredRealizations().isEmpty();
	else
	  isEmpty = ((ZVisualLeafModelElement)mSelection[i]).getRequiredRealizations().isEmpty();


	// Realizations are created only once per element; a selection that already has required
	// realizations is skipped.
	if (isEmpty)
	  {
	    // dependencies of current element in model
	    while (myIterator.hasNext())
	      {
		try
		  {
		    mRelationship = (MRelationship) myIterator.next();
		  }
		catch (NoSuchElementException e)
		  {
		    break;
		  }

		// Check that the relationship starts from this element
		if ( (mRelationship.getSource().equals(mSelection[i].getId()))  )
		  {
		    // relationship is a dependency and destination is an interface
		    if ( (mRelationship instanceof MDependency) && 
			 ((mOrgInterface = mModel.getElement(mRelationship.getDestination())) 
			  instanceof MInterface) )
		      {
			// Create the new VInterface with an id that associates 
			// it to the selection thru its ID
			mReqInterface = mVisualization.newVInterface(
							  mRelationship.getDestination() + "(RI)" +
							  mSelection[i].getId());
			// Ids join the destination id, "(RI)" and the selection id, e.g. I1 and C1 give
			// "I1(RI)C1" and the realization "I1(RI)C1:REA", so one interface required by two
			// elements gets two visual interfaces.
			mReqInterface.setName(mOrgInterface.getName());
			mReqInterface.setInterfaceType(VInterface.TYPE_REQUIRED);
			// The operations come from the original interface's visual element, which must already
			// be a VInterface in the visualization.
			mReqInterface.setViewMode(VInterface.VIEWMODE_CIRCLE);
			// clone also Operations from original Interface
			mReqInterface.setOperations
			  (((VInterface)mVisualization.findElementById
			    (mOrgInterface.getId())).getOperations());
			//create the bond between VInterface and selection 
			mNewRealization = mVisualization.newVRealization
			  (mRelationship.getDestination() + "(RI)" + 
			   mSelection[i].getId() + ":REA");
			// The new interface is then placed under the original's parent package, which must be
			// shown as a VPackage, or under the root package when the model gives no parent.
			mNewRealization.setDestination(mReqInterface);
			mNewRealization.setSource(mSelection[i]);
			// add realization to selection's list of required realizations



			if (mSelection[i] instanceof ZPackage)
			  ((ZPackage)mSelection[i]).addToRequiredRealizations(mNewRealization);
			else
			  ((ZVisualLeafModelElement)mSelection[i]).addToRequiredRealizations(mNewRealization);

			// Check if parent exists in model
			if (mModel.getParent(mOrgInterface.getId()) != null)
			  {
			    // Add VInterface to parent VElement (not containment).
		    
			    ((VPackage)mVisualization.findElementById(
								      mModel.getParent(mOrgInterface.getId()).getId()
								      )).addVChild(mReqInterface); 
			  }
			else // parent is the root of the container
			  mVisualization.getRootPackage().addVChild(mReqInterface); 


			// show the VRealization
			mVisualization.addVRelationshipWithoutAddingOriginalReference(mNewRealization);
		      }
		  }
	      }


	  }
	else
	  {
	    // skip a selection that already has realizations
	    continue;
	  }

      } // for each selection member
  }
}
