package venice;

import java.util.LinkedList;

/**
 * Interface that represents UML relationship.
 */

public interface VRelationship extends venice.VModelElement
{

  // relationship specific stuff
  VModelElement getDestination();
  VModelElement getSource();

  void setDestination(VModelElement inDest);
  void setSource(VModelElement inSrc);

  boolean leavesVPackage(VPackage inPack);

  boolean isCompositeRelationship();
  // returns all relationships in a composite relationship
  LinkedList getSubrelationships();
  void addVRelationshipAsSubrelationship(VRelationship inSubRel);
  /**
   * The show commands set this to false after putting a hidden relationship back into the
   * visualization.
   */
  void setIsRepresentedBySomeoneElse(boolean b);
  boolean getIsRepresentedBySomeoneElse();
  void removeSubrelationship(VRelationship inSubRel);
  /**
   * The labels command sets this to true for every relationship in the package tree.
   */
  void setLabelVisible(boolean b);
}
