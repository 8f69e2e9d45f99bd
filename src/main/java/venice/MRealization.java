package venice;

/**
 *  Model class for a realization relationship.
 */
public class MRealization extends MRelationship
{

	/**
	 * Provides information needed to create a realization object.
	 * 
	 * @param inID  ID of the relationship.
	 * @param inType  type of the relationship.
	 * @param inSrc  ID of the source element.
	 * @param inDest  ID of the destination element.
	 *
	 */
	public MRealization(String inID,String inType,String inSrc,String inDest){
		super(inID,inType,inSrc,inDest);
	}//constuctor
	
	/**
	 * Returns the XML presentation of the relationship that
	 * follows the GXL standard.
	 * 
	 * @return the XML presentation of the relationship.
	 */
	public String toXML(){
		// Builds one GXL edge. For id "r1", source "a" and destination "b", the first line is
		// <edge id="r1" from="a" to="b">.
		String outString = "";
		outString = "<edge id=\""+Util.escapeXML(getId())+"\" from=\""+Util.escapeXML(getSource())+"\" to=\""+Util.escapeXML(getDestination())+"\">\n";
		// The schema link marks the edge kind, while the Type attribute carries the free-form type
		// string.
		outString += "<type xlink:href=\"schema.gxl#realize\"/>\n";
		outString += "<attr name=\"Type\">\n";
		outString +="<string>"+Util.escapeXML(getType())+"</string>\n";
		outString +="</attr>\n";
		outString += "</edge>\n";	
		return outString;
	}//toXML
}
