/*
 * Represents an interface model element that carries a list of operations. toXML writes it as a
 * GXL Interface node with Name and Type attributes, then adds one Operation attribute for each
 * list entry, in list order.
 */
package venice;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Model representation of an interface.
 */
public class MInterface extends MElement {
  /**
   * Constructor. Nothing special...
   */
  public MInterface(String inId, String inName, String inType, LinkedList inOps) {
    super(inId, inName, inType);
    // The list is stored as given, and getOperations returns that same list, so a caller's changes
    // to it show up in later toXML output.
    mOperations = inOps;
  }

  /**
   * Returns operations associated with the interface.
   */
  public LinkedList getOperations() {
    return mOperations;
  }

  /**
   * Returns a XML representation of an interface.
   */
  public String toXML() {
    String outString = "<node id=\"" + Util.escapeXML(this.getId()) + "\">\n";
    outString += "<type xlink:href=\"schema.gxl#Interface\"/>\n";
    outString += "<attr name=\"Name\">\n";
    outString += "<string>" + Util.escapeXML(this.getName()) + "</string>\n";
    outString += "</attr>\n";
    outString += "<attr name=\"Type\">\n";
    outString += "<string>" + Util.escapeXML(this.getType()) + "</string>\n";
    outString += "</attr>\n";
    ListIterator it = mOperations.listIterator();
    String myTemp;
    // An empty list yields a node with only the Name and Type attributes.
    while (it.hasNext()) {
      // Every entry must be a String, or this cast fails.
      myTemp = (String) it.next();
      outString += "<attr name=\"Operation\">\n";
      outString += "<string>" + Util.escapeXML(myTemp) + "</string>\n";
      outString += "</attr>\n";
    }
    outString += "</node>\n";
    return outString;
  }

//---------------------------------------
// PRIVATE
//---------------------------------------
  private LinkedList mOperations;

}
