/*
 * Removes the required interfaces of every selected element from the visualization. For each
 * selected ZPackage or ZVisualLeafModelElement, it follows each required realization to its
 * destination interface, detaches that interface from its visual parent and removes the
 * realization relationship, then clears the element's list of required realizations. Elements that
 * are not ZPackage are cast to ZVisualLeafModelElement.
 */
package venice;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Command for removing all required realizations from the selected
 * package(s) and/or leaf model element(s).
 */
public class HideRequiredInterfacesCommand extends Command {

  public void execute() {
    mModel = getAppModule().getModelStorage();
    mVisualization = getAppModule().getGui().getVisualization();
    // A null selection means nothing is selected, so the command returns without changing
    // anything.
    VModelElement mSelection[] = mVisualization.getSelection();
    if (mSelection == null) {
      return;
    }
    LinkedList myList;
    VRelationship mRelationship = null;
    VInterface mReqInterface = null;

    /*For every selected element, remove each required interface and its
      realization from the visualization, then clear the element's
      required realizations.
    */
    for (int i = 0; i < mSelection.length; i++) {
      if (mSelection[i] instanceof ZPackage) {
        myList = ((ZPackage) mSelection[i]).getRequiredRealizations();
      }
      else {
        myList = ((ZVisualLeafModelElement) mSelection[i]).getRequiredRealizations();
      }
      // An element with no required realizations is skipped, so its clear method is never called.
      if (myList.isEmpty()) {
        continue;
      }
      ListIterator myIterator = myList.listIterator(0);
      while (myIterator.hasNext()) {
        try {
          mRelationship = (VRelationship) myIterator.next();
        } catch (NoSuchElementException e) {
            //NoSuchElement exception is possible
          break;
        }
        // Each realization's destination must be a VInterface for this cast to succeed.
        mReqInterface = (VInterface) mRelationship.getDestination();
        if (mReqInterface.getVParent() != null) {
          mReqInterface.getVParent().removeVChild(mReqInterface);
        }
        else {
          // An interface with no visual parent is taken to sit directly under the root package.
          mVisualization.getRootPackage().removeVChild(mReqInterface);
        }
        mVisualization.removeVRelationship(mRelationship);
      }
      // Clearing happens only after the loop, so the list is not changed while the iterator walks
      // it.
      if (mSelection[i] instanceof ZPackage) {
        ((ZPackage) mSelection[i]).clearRequiredRealizations();
      }
      else {
        ((ZVisualLeafModelElement) mSelection[i]).clearRequiredRealizations();
      }
    }
  }

//---------------------------------------
// PRIVATE
//---------------------------------------

  private ModelStorage mModel = null;
  private Visualization mVisualization = null;
}
