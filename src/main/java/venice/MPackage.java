/*
 * Serializes a package as a GXL node of schema type Package. Its id becomes the node id, and its
 * name and type become Name and Type string attributes, all XML-escaped.
 */
package venice;

/**
 * Model representation of a package.
 */
public class MPackage extends MElement {

  /**
   * Constructor. Nothing special...
   */
  public MPackage(String inId, String inName, String inType) {
    super(inId, inName, inType);
  }

  /**
   * Returns XML representation of a package.
   */
  public String toXML() {
    // Edges that point at this package use this id in their from and to attributes.
    String outString = "<node id=\"" + Util.escapeXML(this.getId()) + "\">\n";
    outString += "<type xlink:href=\"schema.gxl#Package\"/>\n";
    outString += "<attr name=\"Name\">\n";
    outString += "<string>" + Util.escapeXML(this.getName()) + "</string>\n";
    outString += "</attr>\n";
    outString += "<attr name=\"Type\">\n";
    outString += "<string>" + Util.escapeXML(this.getType()) + "</string>\n";
    outString += "</attr>\n";
    outString += "</node>\n";
    return outString;
  }

}
