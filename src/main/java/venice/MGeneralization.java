/*
 * Serializes a generalization as a GXL edge of schema type inheritance. Its id, source and
 * destination become the edge's id, from and to attributes, and its type becomes a Type string
 * attribute, all XML-escaped.
 */
package venice;

/**
 * Model representation of a generalization.
 */
public class MGeneralization extends MRelationship {

  /**
   * Constructor. Nothing special...
   */
  public MGeneralization(String inId, String inType, String inSrc, String inDest) {
    super(inId, inType, inSrc, inDest);
  }

  /**
   * Returns a XML representation for a generalization.
   */
  public String toXML() {
    // The source and destination must be node ids that appear in the same GXL output.
    String outString = "<edge id=\"" + Util.escapeXML(this.getId()) + "\" from=\"" + Util.escapeXML(this.getSource());
    outString += "\" to=\"" + Util.escapeXML(this.getDestination()) + "\">\n";
    outString += "<type xlink:href=\"schema.gxl#inheritance\"/>\n";
    outString += "<attr name=\"Type\">\n";
    outString += "<string>" + Util.escapeXML(this.getType()) + "</string>\n";
    outString += "</attr>\n";
    outString += "</edge>\n";
    return outString;
  }

}
