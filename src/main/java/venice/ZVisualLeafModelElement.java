package venice;

import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.ZVisualLeaf;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * The base class for all model elements
 **/
public abstract class ZVisualLeafModelElement extends ZVisualLeaf implements VModelElement {
    /**
     * The unique id of this node. This is kept so that a node can be uniquely
     * identifed in a repository.
     */
    protected String mModelElementId;

    /*
     * The name of this node in a human friendly readable form. It shouldn't be
     * used as the unique identifier of the node, hence the id.
     */
    protected String mModelElementName;

    /**
     * the name of the model elelemtn, e.g. "Component," "Interface," "Package,"
     * etc
     */
    protected String mModelElementType;

    /**
     * true if this model element is shown in the current visualization
     */
    protected boolean mModelElementVisible;

    /**
     * the list of original relationships that are connected to this model element
     */
    private LinkedList mOriginalRelationships = null;

    /**
     * the list of relationships that this model element either originates or
     * terminates at and is a propagated interface from the subcomponent level
     */
    private LinkedList mOfferedRealizationSubstitutions = null;

    /**
     * the list of relationships that this model element either originates or
     * terminates at but some of whose subcomponents it represents and therefore
     * should be hidden
     */
    private LinkedList mHiddenOfferedRealizations = null;

    /**
     * the list of relationships that this model element either originates or
     * terminates at and is a required interface
     */
    private LinkedList mRequiredRealizations = null;

    /**
     * the list of relationships that this model element either originates or
     * terminates at and is a Required interface substitution.
     */
    private LinkedList mRequiredInterfaceSubstitutions = null;


    private LinkedList mCompositeRelationships; // used by getRelationships of packages

    /**
     * Draws the node on canvas according to the member variables.
     * <p>
     * PRE: all model-specific variables are set so that the node can be drawn
     * POST: the node is drawn
     */
    protected abstract void dataChanged();

    /**
     * <b>constructor method</b>
     * <p>
     *
     * @param inId the unique id of the new node
     * <p>
     */
    public ZVisualLeafModelElement(String inId) {
        // Name and type start as empty strings and the setters map null to "", so getType().equals
        // in addToCompositeRelationshipList is never called on null.
        mModelElementId = inId;
        mModelElementName = "";
        mModelElementType = "";
        mModelElementVisible = true;

        mOfferedRealizationSubstitutions = new LinkedList();
        mHiddenOfferedRealizations = new LinkedList();
        mRequiredInterfaceSubstitutions = new LinkedList();
        mRequiredRealizations = new LinkedList();
        // mOriginalRelationships alone is created on demand in addRelationship; these lists exist
        // from construction.
        mCompositeRelationships = new LinkedList();
    }

    /**
     * Return this node's identifier in the repository.
     */
    public String getId() {
        return mModelElementId;
    }

    /**
     * Return this node's name, formatted as it will appear on the screen.
     */
    public String getName() {
        return mModelElementName;
    }

    /**
     * Return this node's class name.
     */
    public String getType() {
        return mModelElementType;
    }

    /**
     * Get the visibility of a model element from the model representation
     * (NOT with respect to interface-level visibility)
     */
    public boolean getVisible() {
        return mModelElementVisible;
    }

    /**
     * Set the name; a null name is stored as an empty string.
     * <p>
     * PRE: TRUE POST: inName is set.
     */
    public void setName(String inName) {
        if (inName == null) {
            inName = "";
        }
        mModelElementName = inName;
        // Every name change redraws, even when the value is unchanged; setVisible skips the redraw
        // on an unchanged state.
        dataChanged();
    }

    /**
     * set the class name (used for "composite" and others); a null type is
     * stored as an empty string.
     */
    public void setType(String inType) {
        if (inType == null) {
            inType = "";
        }
        mModelElementType = inType;
        dataChanged();
    }

    /**
     * set the vislibility of a model element with respect to the content of a model
     * (NOT with respect to interface-level visibility)
     */
    public void setVisible(boolean inState) {
        if (inState == mModelElementVisible) {
            return;
        }
        mModelElementVisible = inState;
        dataChanged();
    }


    /**
     * This method should return a list of relationships including original relationships
     * and composite relationships but each relationship must leave inThisPackage and
     * relationship.getIsRepresentedBySomeoneElse() must be false
     */
    public LinkedList getRelationships(VPackage inCrossThisPackage) {
        // Only original, composite, offered-substitution and required-substitution relationships
        // are gathered. Hidden offered realizations and required realizations are never included.
        LinkedList myTempList = new LinkedList();

        if (mOriginalRelationships != null) {
			ListIterator myIterator = mOriginalRelationships.listIterator(0);
			while (myIterator.hasNext()) {
				// Entries of the original and both substitution lists are cast to ZRelationship;
				// composite entries need only be VRelationship.
				ZRelationship myRel = (ZRelationship) myIterator.next();
				if (myRel.leavesVPackage(inCrossThisPackage) == true &&
					myRel.getIsRepresentedBySomeoneElse() == false) {
					myTempList.add(myRel);
				}
			}
		}

		if (mCompositeRelationships != null) {
			ListIterator myIterator = mCompositeRelationships.listIterator(0);
			while (myIterator.hasNext()) {
				VRelationship myRel = (VRelationship) myIterator.next();
				if (myRel.leavesVPackage(inCrossThisPackage) == true &&
					myRel.getIsRepresentedBySomeoneElse() == false) {
					myTempList.add(myRel);
				}
			}
		}

		// These two lists are built in the constructor, so they are tested for emptiness rather
		// than null.
		if (mOfferedRealizationSubstitutions.isEmpty() != true) {
			ListIterator myIterator = mOfferedRealizationSubstitutions.listIterator(0);
			while (myIterator.hasNext()) {
				ZRelationship myRel = (ZRelationship) myIterator.next();
				if (myRel.leavesVPackage(inCrossThisPackage) == true &&
					myRel.getIsRepresentedBySomeoneElse() == false) {
					myTempList.add(myRel);
				}
			}
		}

		if (mRequiredInterfaceSubstitutions.isEmpty() != true) {
			ListIterator myIterator = mRequiredInterfaceSubstitutions.listIterator(0);
			while (myIterator.hasNext()) {
				ZRelationship myRel = (ZRelationship) myIterator.next();
				if (myRel.leavesVPackage(inCrossThisPackage) == true &&
					myRel.getIsRepresentedBySomeoneElse() == false) {
					myTempList.add(myRel);
				}
			}
		}

		//	now check if the list is empty
		if (myTempList.isEmpty()) {
			return null;
		} else {
			return myTempList;
		}
	}

    /**
     * adds inRelationship to the original relationships if inRelationship.getSource()
     * or inRelationship.getDestination() is this object
     */
    public void addRelationship(VRelationship inRelationship) {
        if (mOriginalRelationships == null) {
			mOriginalRelationships = new LinkedList();
		}

		// A relationship touching neither end of this element is dropped without notice, though
		// the list is still created.
		if ((inRelationship.getSource() == this) || (inRelationship.getDestination() == this)) {
			mOriginalRelationships.add(inRelationship);
		}
    }

    /**
     * adds a Realization to the list of Realizations that this component is hiding
     * due to one of its inside subcomponents hiding this realization by providing
     * that service themselves
     */
    public void addToHiddenOfferedRealizations(VRelationship inRea) {
        mHiddenOfferedRealizations.add(inRea);
    }

    /**
     * add a Realization to the list of Realizations that are sustituting one of the
     * Realizations of an inside subcomponent
     */
    public void addToOfferedRealizationSubstitutions(VRelationship inRea) {
        mOfferedRealizationSubstitutions.add(inRea);
    }

    /**
     * add a Realization to the list of requires interface substitution list
     */
    public void addToRequiredInterfaceSubstitutions(VRelationship inRea) {
        mRequiredInterfaceSubstitutions.add(inRea);
    }

    /**
     * add a realization to the list of realizations that a composite component requires
     * and it is exposing them as requires interfaces at its interface view
     */
    public void addToRequiredRealizations(VRelationship inRea) {
        mRequiredRealizations.add(inRea);
    }

    /**
     * clear the list of Realizations that this component is hiding
     */
    public void clearHiddenOfferedRealizations() {
        mHiddenOfferedRealizations.clear();
    }

    /**
     * clear the list of Realizations that are sustituting one of the
     * Realizations of an inside subcomponent
     */
    public void clearOfferedRealizationSubstitutions() {
        mOfferedRealizationSubstitutions.clear();
    }

    /**
     * removes the inRea from the list of requires interface substitution list
     */
    public void clearRequiredInterfaceSubstitutions(VRelationship inRea) {
        // Removes only the first matching entry, following LinkedList.remove(Object).
        mRequiredInterfaceSubstitutions.remove(inRea);
    }

    /**
     * clear the list of realizations that a composite component requires
     * and it is exposing them as requires interfaces at its interface view
     */
    public void clearRequiredRealizations() {
        mRequiredRealizations.clear();
    }

    /**
     * get the list of realizations that a composite component requires
     */
    public LinkedList getRequiredRealizations() {
        // These getters return the stored lists themselves, so a caller's changes alter this
        // element's state.
        return mRequiredRealizations;
    }

    /**
     * get the list of Realizations that this component is hiding
     */
    public LinkedList getHiddenOfferedRealizations() {
        return mHiddenOfferedRealizations;
    }

    /**
     * get the list of Realizations that are sustituting one of the
     * Realizations of an inside subcomponent
     */
    public LinkedList getOfferedRealizationSubstitutions() {
        return mOfferedRealizationSubstitutions;
    }

    /**
     * get the list of requires interface substitution list
     */
    public LinkedList getRequiredInterfaceSubstitutions() {
        return mRequiredInterfaceSubstitutions;
    }

    /**
     * Return the nearest enclosing package, or null if there is none.
     */
    public VPackage getVParent() {
        // The search starts at the parent, so a ZPackage returns the package enclosing it, not
        // itself. It stops with null at the root.
        ZNode myPackage = this;
	do
	{
		myPackage = myPackage.getParent();
	} while ((myPackage != null) && !(myPackage instanceof ZPackage));

	if ((myPackage != null) && (myPackage instanceof ZPackage))
	{
		return (VPackage)myPackage;
	}else
	{
		return null;
	}
    }

    /**
     * returns the list of composite relationships for this package
     */
    public LinkedList getCompositeRelationships() {
        return mCompositeRelationships;
    }

	/**
     * See if we can find a composite rel to merge this in to
     * if not, create one, and add this relationship to it as
     * a subrelationship, and return the composite relationship
     * if we merge it with an existing composite relationship, we return null.
     */
    public VRelationship addToCompositeRelationshipList(VRelationship inRel) {
        // determine if the source of inRel is within this element or not
		boolean isSourceInThisPackage;
		// This decides which end the composite stands in for. With the source inside, the
		// composite runs from this element to inRel's destination; otherwise from inRel's source
		// to this element.
		if (((ZNode)inRel.getSource()).isDescendentOf(this)) {
			isSourceInThisPackage = true;
		} else {
			isSourceInThisPackage = false;
		}

		// inRel is marked as represented before the search, so the flag is set whether it is
		// merged or wrapped in a new composite.
		inRel.setIsRepresentedBySomeoneElse(true);

		ListIterator myIterator = mCompositeRelationships.listIterator(0);
		while (myIterator.hasNext()) {
			ZRelationship myZRelationship = (ZRelationship) myIterator.next();
			if (isSourceInThisPackage) {
				// Merge key: equal type string, the same outside endpoint, and the same
				// relationship type constant. Two dependencies from different inner elements to
				// one outside destination share a composite.
				if ((myZRelationship.getType().equals(inRel.getType())) &&
				    (myZRelationship.getDestination() == inRel.getDestination()) &&
					// below is hard coded
					(myZRelationship.getRelationshipType() == ((ZRelationship)inRel).getRelationshipType())) {
					myZRelationship.addVRelationshipAsSubrelationship(inRel);
					// Null tells the caller an existing composite absorbed inRel and nothing new
					// was created.
					return null;
                }
			} else {
				if ((myZRelationship.getType().equals(inRel.getType())) &&
				    (myZRelationship.getSource() == inRel.getSource()) &&
					//  below is hard coded
					(myZRelationship.getRelationshipType() == ((ZRelationship)inRel).getRelationshipType())) {
					myZRelationship.addVRelationshipAsSubrelationship(inRel);
					return null;
				}
			}
        }

		// not found, create a new composite relationship & add to the list
		// HARD CODED FOR NOW
		// create a duplicate relationship, and add inRel to that duplicate
		ZRelationship myZRelationship = null;

		// inRel is expected to be one of these three classes; the composite is the same class with
		// a null id.
		if (inRel instanceof ZRealization) {
			myZRelationship = new ZRealization(null, true);
		} else if (inRel instanceof ZGeneralization) {
			myZRelationship = new ZGeneralization(null, true);
		} else if (inRel instanceof ZDependency) {
			myZRelationship = new ZDependency(null, true);
		}

		// The copied type is what later calls compare on, so matching relationships merge into
		// this composite.
		myZRelationship.setType(inRel.getType());
		myZRelationship.setName("Composite relationship");

		if (isSourceInThisPackage) {
			myZRelationship.setSource(this);
			myZRelationship.setDestination(inRel.getDestination());
		} else {
			myZRelationship.setSource(inRel.getSource());
			myZRelationship.setDestination(this);
		}

		inRel.setIsRepresentedBySomeoneElse(true);
		myZRelationship.addVRelationshipAsSubrelationship(inRel);
		// Once listed here, the next matching call merges instead of creating another composite.
		// getRelationships reports it while it is not itself represented elsewhere.
		mCompositeRelationships.add(myZRelationship);

		ZVisualization myVis = ZVisualization.getZVisualizationInstance();
		myVis.addVRelationshipWithoutAddingOriginalReference(myZRelationship);
		return myZRelationship;
    }

	
    /**
     * Print the composite relationship list.
     */
    public void debugDump() {
        VRelationship myRel = null;
        ListIterator it = mCompositeRelationships.listIterator();
		while (it.hasNext()) {
			// Every listed relationship must have both source and destination set.
			myRel = (VRelationship)it.next();
			System.out.println("comp rel src " + myRel.getSource().getId()
				+ " dst " + myRel.getDestination().getId() + " " + myRel.getIsRepresentedBySomeoneElse());
		}
    }


    /**
     * Get the point at which a relationship should connect to this element.
     * <p>
     */

    abstract public Point2D getRelationshipConnectPoint();

    /**
     * Returns the point where inLine crosses this element's outline.
     * <p>
     */
    public abstract Point2D intersectWithLine(Line2D inLine);
}
