package venice;

/**
 * Interface for object that can change the state of the listener
 * registered to a ZoomPanMouseHandler.
 */
public interface ListenerStateChangeable {
  /**
   * Sets the state of the listener registered to the ZoomPanMouseHandler.
   * This method allows control for adjusting the viewpoint in response
   * to mouse actions (by setting inPanScroll flag), or allowing the
   * selection or moving of objects (by setting inSelectAndMove).
   *
   * @param inSelectAndMove Flag to enabling/disabling features
   * @param inPanScroll Flag to enabling/disabling features
   */
  public void setListenersEnabled(boolean inSelectAndMove, boolean inPanScroll);
}
