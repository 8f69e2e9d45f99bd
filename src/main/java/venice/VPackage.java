/*
 * Visual package: a container of child elements with a show-content flag and one of three display
 * states.
 */
package venice;

/**
 * Visual representation of a package.
 */
public interface VPackage extends VModelElement
{
  /**
   * Values accepted by setState.
   */
  final int CLOSED = 1;
  final int OPEN = 2;
  final int TRANSPARENT = 3;

  void   addVChild(VModelElement child);
  boolean getShowContent();
  VModelElement[] getVChildren();
  void   removeVChild(VModelElement child);
  void   setShowContent(boolean showContent);
  void   setState(int state);
  int    getState();

}
