package venice;

/**
 * Interface for objects whose node listeners can be switched on and off.
 */
public interface ListenerStateChangeable {
  /**
   * Adds or removes the node listeners that keep this object's drawing up to date.
   * Switching them off reduces the overhead of many changes in a row.
   *
   * @param inEnabled true to register the listeners, false to remove them
   * @param inRecurse true to pass the call on to the children as well
   */
  public void setListenersEnabled(boolean inEnabled, boolean inRecurse);
}
