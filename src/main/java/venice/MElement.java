package venice;

/**
 * Abstract super class for all model elements (packages, components, interfaces).
 */
public abstract class MElement {

	/** Id of the element. */
	private String mId;
	/** Name of the element. */
	private String mName;
	/** Type of the element. */
	private String mType;

	/**
	 * Creates a new element.
	 *
	 * @param inId  ID of the element, referred to by the relationships.
	 * @param inName  name of the element.
	 * @param inType  type of the element.
	 */
	public MElement(String inId, String inName, String inType) {
		mId = inId;
		mName = inName;
		mType = inType;
	}//constructor

	/**
	 * Returns the ID of the element.
	 */
	public String getId() {
		return mId;
	}//getId

	/**
	 * Returns the name of the element.
	 */
	public String getName() {
		return mName;
	}//getName

	/**
	 * Returns the type of the element.
	 */
	public String getType() {
		return mType;
	}//getType

	/**
	 * Returns the XML presentation of the element as a GXL node.
	 */
	public abstract String toXML();
}
