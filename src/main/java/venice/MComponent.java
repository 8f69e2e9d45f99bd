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
    // exactly as given.
    String outString = "<node id=\"" + this.getId() + "\">\n";
    outString += "<type xlink:href=\"schema.gxl#Component\"/>\n";
    outString += "<attr name=\"Name\">\n";
    outString += "<string>" + this.getName() + "</string>\n";
    outString += "</attr>\n";
    outString += "<attr name=\"Type\">\n";
    outString += "<string>" + this.getType() + "</string>\n";
    outString += "</attr>\n";
    outString += "</node>\n";
    return outString;
  }

}
