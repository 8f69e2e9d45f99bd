package venice;

public class ZRealization extends ZRelationship implements VRealization
{	
	/**
	 * Passes TYPE_REALIZATION as the fixed second argument for every realization.
	 */
	public ZRealization(String inId, boolean inInitialListenersEnabled)
	{
		super(inId, TYPE_REALIZATION, inInitialListenersEnabled);
	}
}
