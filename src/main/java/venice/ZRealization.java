package venice;

public class ZRealization extends ZRelationship implements VRealization
{	
	/**
	 * Passes 3 as the fixed second argument for every realization.
	 */
	public ZRealization(String inId, boolean inInitialiListenersEnabled)
	{
		super(inId, 3, inInitialiListenersEnabled);
	}
}
