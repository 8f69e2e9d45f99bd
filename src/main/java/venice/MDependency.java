package venice;

/**
 * Model representation of a dependency relationship.
 */
public class MDependency extends MRelationship {

  /**
   * Constructor. Nothing special...
   */
  public MDependency(String inId, String inType, String inSrc, String inDest) {
    super(inId, inType, inSrc, inDest);
  }

  /**
   * Returns XML representation of a dependency relationship.
   */
  public String toXML() {
    // Source and destination must be node ids as written by the element toXML methods, since GXL
    // edges refer to nodes by id.
    String outString = "<edge id=\"" + Util.escapeXML(this.getId()) + "\" from=\"" + Util.escapeXML(this.getSource());
    outString += "\" to=\"" + Util.escapeXML(this.getDestination()) + "\">\n";
    outString += "<type xlink:href=\"schema.gxl#dependency\"/>\n";
    outString += "<attr name=\"Type\">\n";
    outString += "<string>" + Util.escapeXML(this.getType()) + "</string>\n";
    outString += "</attr>\n";
    outString += "</edge>\n";
    return outString;
  }

}
