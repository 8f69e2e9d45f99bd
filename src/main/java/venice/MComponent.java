package venice;

/**
 * Model representation of a component.
 */
public class MComponent extends MElement {

  /**
   * Constructor. Nothing special...
   */
  public MComponent(String inId, String inName, String inType) {
    super(inId, inName, inType);
  }

  /**
   * Returns XML representation of a component.
   */
  public String toXML() {
    // The id becomes the GXL node id that edges refer to in from and to. Name and type are written
    // with the characters that XML reserves escaped.
    String outString = "<node id=\"" + Util.escapeXML(this.getId()) + "\">\n";
    outString += "<type xlink:href=\"schema.gxl#Component\"/>\n";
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
