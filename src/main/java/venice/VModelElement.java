package venice;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.LinkedList;

/**
 * Visual representation of a model element.
 */

public interface VModelElement
{

  // these are simple getters
  String   getId();
  String   getName();
  String   getType();
  boolean  getVisible();


  // these are simple setters

  void setName(String inName);

  void setType(String inType);

  /**
   * The offered-interface command sets this to true when it re-shows a hidden interface.
   */
  void setVisible(boolean inVisible);


  // handle my relationships

  Point2D getRelationshipConnectPoint();

  Point2D intersectWithLine(Line2D inLine);


  // my relationships
  /**
   * Returns LinkedList of all types of relationships that this element is engaged with inside
   * VPackage.
   */

  LinkedList getRelationships(VPackage inPackage);

  void       addRelationship(VRelationship inRel);


  // my parent

  VPackage getVParent();

  // my local compositions

  LinkedList getCompositeRelationships();

  VRelationship  addToCompositeRelationshipList(VRelationship inCompVRel);

  // debug

  void debugDump();
}
