/*
 * Visual interface element: it carries type and view-mode constants and a list of operations, plus
 * a hidden-relationship list and a substitution-dependency list that the show commands read and
 * then clear.
 */
package venice;

import java.util.LinkedList;

/**
 * Visual representation of an interface.
 */

public interface VInterface extends VModelElement
{
  /**
   * Values passed to setInterfaceType; the required-interface command sets TYPE_REQUIRED.
   */
  int TYPE_OFFERED      = 1;
  int TYPE_REQUIRED     = 2;

  /**
   * Values passed to setViewMode.
   */
  int VIEWMODE_CIRCLE   = 1;
  int VIEWMODE_EXPANDED = 2;
  
  void setHiddenRelationships(VModelElement relationship);
  LinkedList getHiddenRelationships();
  void clearHiddenRelationships();
  void addSubsDeps(VModelElement relationship);
  LinkedList getSubsDeps();
  void removeSubsDeps();
  int    getInterfaceType();
  Object[]    getOperations();
  int    getViewMode();
  void   setInterfaceType(int inType);
  void   setOperations(Object[] inOperations);
  void   setViewMode(int inViewMode);
}
