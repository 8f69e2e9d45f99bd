package venice;

import java.util.LinkedList;
import java.util.ListIterator;

/**A storage class for values parsed from the
 * metadata. Operation is a LinkedList of Strings.
 */
public class Node
{
  /**Id of the node*/
  private String id = "";
  
  /**Type of the node*/
  private String nodeType = "";
  
  /**Name of the node*/
  private String name = "";
  
  /**Type*/
  private String type = "";
  
  /**Operations of the node*/
  private LinkedList operation = new LinkedList();
  
  /**Constructs an empty Node*/  
  Node(){}
  
  //SET
  
  /**Sets the id of the "Node"*/
  public void setID(String id){
    // Setters accept null, so the empty-string defaults only hold until a setter replaces them.
    this.id = id;
  }
  
  /**Sets the "nodeType"*/
  public void setNodeType(String nodeType){
    this.nodeType = nodeType;
  }  

  /**Sets the "name"*/  
  public void setName(String name){
    this.name = name;
  }
  
  /**Sets the "type"*/  
  public void setType(String type){
    this.type = type;
  }

  /**Adds to the LinkedList of "operations" */  
  public void addOperation(String operation){
    // Operations keep insertion order, and duplicates are kept.
    this.operation.addLast(operation);
  }
  
  //GET
  
  /**Gets the id of the "Node"*/    
  public String getID(){
    return id;
  }
  
  /**Gets the "nodeType"*/      
  public String getNodeType(){
    return nodeType;
  }
  
  /**Gets the "name"*/    
  public String getName(){
    return name;
  }  
  
   /**Gets the "type"*/      
  public String getType(){
    return type;
  }  

  /**Gets the LinkedList of "operations" */      
  public LinkedList getOperations(){
    // The live list is returned, so callers can change the node's operations through it.
    return operation;
  }
  
  /**toString*/  
  public String toString(){  
    
    String rvalue = "";
    LinkedList ops = getOperations();    
    ListIterator it = ops.listIterator();
    String sep = "\n";
    
    // For id "n1", name "A" and one operation "f", the lines are "ID: n1", "NODE_TYPE: ",
    // "NAME:A", "TYPE:", "OPERATION:f", then the dashed separator.
    rvalue += "ID: "+ getID() + sep;
    rvalue += "NODE_TYPE: "+ getNodeType() + sep;
    rvalue += "NAME:"+ getName() + sep;
    rvalue += "TYPE:"+ getType() + sep;
    
    while (it.hasNext()){
      
      // The cast throws ClassCastException if a non-String was added through getOperations.
      rvalue += "OPERATION:"+ (String) it.next();     
	  rvalue += sep;
    }
    
    rvalue += "-----------\n";
    return rvalue;
  }//toString
  
}//Node
