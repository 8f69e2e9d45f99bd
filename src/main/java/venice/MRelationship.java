package venice;

/**
 * Abstract super class for all relationship classes.
 */
public abstract class MRelationship
{	
	/** Id of the relationship. */
	private String mId;
	/** Type of the relationship. */
	private String mType;
	/** Id of the source Element. */
	private String mSource;
	/** Id of the destination Element. */
	private String mDestination;

	/**
	 * Creates a new Relationship.
	 * 
	 * @param inId  ID of the relationship.
	 * @param inType  type of the relationship.
	 * @param inSrc  ID of the source Element.
	 * @param inDest  ID of the destinatio Element.
	 *
	 */
	public MRelationship(String inId, String inType, String inSrc,String inDest)
	{
		// Values are stored as given, null included. No setter exists, so they stay fixed after
		// construction.
		mId = inId;
		mType = inType;
		// Source and destination hold element ids, not elements. ModelStorage resolves them with
		// getElement and drops relationships whose ids match no element.
		mSource = inSrc; 
		mDestination = inDest;
	}//constructor
	
	/**
	 * Returns the ID of the relationship.
	 * 
	 * @return the ID of the relationship.
	 */
	public String getId(){
		return mId;
	}//getId
	
	
	/**
	 * Returns the ID of the source Element of the relationship. 
	 * 
	 * @return the ID of the source Element of the relationship.
	 */	
	public String getSource(){
		return mSource;
	}//getSource

	/**
	 * Returns the ID of the destination Element of the relationship.
	 * 
	 * @return the ID of the destination Element of the relationship.
	 */	
	public String getDestination(){
		return mDestination;
	}//getDestination
	
	/**
	 * Returns the type of the relationship.
	 * @return the type of the relationship.
	 */
	public String getType(){
		return mType;
	}//getType

	/**
	 * Returns the XML presentation of the relationship 
	 * according to GXL standard.
	 * 
	 * @return the XML presentation of the relationship.
	 */
	public abstract String toXML();
}
