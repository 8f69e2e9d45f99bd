package venice;

/**
 * Listener for the visual element selection changes.
 */

public interface VSelectionListener
{
  /**
   * Takes no arguments, so listeners must query the current selection themselves.
   */
  public void selectionChanged();
}
