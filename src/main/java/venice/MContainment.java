package venice;

/**
 * Model representation of a containment relationship.
 */
public class MContainment extends MRelationship {

  /**
   * Constructor. Nothing special...
   */
  public MContainment(String inID, String inType, String inSrc, String inDest) {
    super(inID, inType, inSrc, inDest);
  }

  /**
   * Returns XML representation of a containment relationship.
   */
  public String toXML() {
    // Source and destination must be node ids as written by the element toXML methods, since GXL
    // edges refer to nodes by id.
    String outString = "<edge id=\"" + Util.escapeXML(this.getId()) + "\" from=\"" + Util.escapeXML(this.getSource());
    outString += "\" to=\"" + Util.escapeXML(this.getDestination()) + "\">\n";
    outString += "<type xlink:href=\"schema.gxl#contain\"/>\n";
    outString += "<attr name=\"Type\">\n";
    outString += "<string>" + Util.escapeXML(this.getType()) + "</string>\n";
    outString += "</attr>\n";
    outString += "</edge>\n";
    return outString;
  }

}
