/*
 * Parses a GXL document with SAX into model objects. Each node element becomes a package,
 * component or interface, and each edge element becomes a realization, dependency, containment or
 * generalization; all are appended to the two lists given to the constructor. Boolean flags track
 * whether parsing is inside a node or edge, an attr and a string element: startElement sets them,
 * characters reads text only while they are set, and endElement clears them. A node or edge
 * collects its data in a temporary holder, is turned into a model object at its closing tag, and
 * is then replaced by a fresh holder.
 */
package venice;

import java.io.InputStream;
import java.io.Writer;
import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class GXLReader extends DefaultHandler   {
 static private Writer out;
    /**
     * Set between the opening and closing tag of a node or edge. The attr and string flags below
     * are only read together with one of them.
     */
    private boolean node = false;
    private boolean edge = false;
    
    private boolean attr = false;
    private boolean attrName = false;
    private boolean attrType = false;
    /**
     * These flags choose which holder field the next string text fills; the first attribute of the
     * attr element decides them.
     */
    private boolean attrOperation = false;
    
    private boolean str = false;
    /** True once the open string element has given text. */
    private boolean strText = false;
    
    /**
     * Each holder collects one element's data. endElement swaps in a new holder after every node
     * or edge, so nothing carries over between elements.
     */
    private Node tempNode = new Node();
    private Edge tempEdge = new Edge();
    
    /**
     * These are the caller's own lists, and results are appended to them directly.
     */
    private LinkedList nodeList;
    private LinkedList edgeList;
    
 public GXLReader(LinkedList nodes, LinkedList edges )
     {
        nodeList = nodes;
        edgeList = edges;
     }
    
     /**
      * The node type is matched case-insensitively against three schema types, so
      * "Schema.gxl#Package" also yields an MPackage. A node of any other type is dropped without
      * error.
      */
     protected void constructMElement( Node inNode )
     {
         if( inNode.getNodeType().toLowerCase().equals("schema.gxl#package"))
         {            
         	nodeList.addLast(new MPackage( inNode.getID(), inNode.getName(), inNode.getType()));
         }
         else if( inNode.getNodeType().toLowerCase().equals("schema.gxl#component"))
         {
             nodeList.addLast(new MComponent( inNode.getID(), inNode.getName(), inNode.getType()));            
         }
         else if( inNode.getNodeType().toLowerCase().equals("schema.gxl#interface"))
            nodeList.addLast(new MInterface( inNode.getID(), inNode.getName(), inNode.getType(), inNode.getOperations()));
     }
  
    /**
     * Unlike node types, edge types are compared case-sensitively, so "Schema.gxl#realize" creates
     * nothing. Unknown edge types are dropped as well.
     */
    protected void constructMRelationship( Edge inEdge )
    {
       
      if( inEdge.getEdgeType().equals("schema.gxl#realize"))
       {          
           edgeList.addLast(new MRealization( inEdge.getID(), inEdge.getType(),
                                     inEdge.getFrom(), inEdge.getTo()));
       }
        else if( inEdge.getEdgeType().equals("schema.gxl#dependency"))
        {
            edgeList.addLast(new MDependency( inEdge.getID(), inEdge.getType(),
                                     inEdge.getFrom(), inEdge.getTo()));
        }
       
       else if( inEdge.getEdgeType().equals("schema.gxl#contain"))
       {          
           edgeList.addLast(new MContainment( inEdge.getID(), inEdge.getType(),
                                     inEdge.getFrom(), inEdge.getTo()));
       }
       else if( inEdge.getEdgeType().equals("schema.gxl#inheritance"))
       {          
           edgeList.addLast(new MGeneralization( inEdge.getID(), inEdge.getType(),
                                     inEdge.getFrom(), inEdge.getTo()));
       }
       
    }
    
// ===========================================================
//  Event Handlers
// ===========================================================
 
   
    public void startDocument()
    throws SAXException
    {
        
    }
    
   
    public void endDocument()
    throws SAXException
    {
       
    }
    
    
    /**
     * An opening node or edge tag sets its flag and copies the identifying attributes into the
     * holder. While inside one, the type, attr and string children update the holder or the flags.
     */
    public void startElement(String uri, String localName, String qName,
    		Attributes attributes)
    throws SAXException
    {
       
        if( localName.toLowerCase().equals("node"))
        {
            setNode( true );
            
            
            // For nodes, only the id attribute is kept.
            for( int i=0; i<attributes.getLength(); ++i )
            {
                String attr = attributes.getLocalName(i);
                
                if( attr.equals("id"))
                    tempNode.setID( attributes.getValue(i) );
            }
            
        }
       
            else if( localName.toLowerCase().equals("edge"))
        {
            setEdge( true );            
            
            for( int i=0; i<attributes.getLength(); ++i )
            {
                String attr = attributes.getLocalName(i);
                
                if( attr.equals("id"))
                    tempEdge.setID( attributes.getValue(i) );
                else if( attr.equals("from"))
                    tempEdge.setFrom( attributes.getValue(i) );
                else if( attr.equals("to"))
                    tempEdge.setTo( attributes.getValue(i) );
            }
        }
        
        
        // This also runs for the node or edge tag itself, but those names match none of the child
        // cases.
        if( isNode() )
        {
            if( localName.toLowerCase().equals("type"))
            {
               
                // Only the first attribute of the type element is read. The node type is taken
                // from it only when its local name is href.
                String attrLocalName = attributes.getLocalName(0);                
                
                String attrValue = attributes.getValue(0);
                if( attrLocalName.toLowerCase().equals("href"))
                    tempNode.setNodeType( attrValue );                
            }
            else if( localName.toLowerCase().equals("attr"))
            {
               
                setAttr( true );
                
                String attrLocalName = attributes.getLocalName(0);
                String attrAttr = attributes.getValue(0);
                // An attr named name, type or operation, in any case, routes the following string
                // text. Any other attr name leaves all three flags false, so its text is ignored.
                if( attrLocalName.toLowerCase().equals("name"))
                {
                    if( attrAttr.toLowerCase().equals("name"))
                        setAttrName( true );
                    else if( attrAttr.toLowerCase().equals("type"))
                        setAttrType(true);
                    else if( attrAttr.toLowerCase().equals("operation"))
                        setAttrOperation( true );
                }
            }
            else if( localName.toLowerCase().equals("string"))
                setStr( true );
        }       
        else if( isEdge() )
        {
           
            if( localName.toLowerCase().equals("type"))
            {
               
                String attrLocalName = attributes.getLocalName(0);
                String attrValue = attributes.getValue(0);
                
                if( attrLocalName.toLowerCase().equals("href"))
                    tempEdge.setEdgeType( attrValue );
                
            }
            else if( localName.toLowerCase().equals("attr"))
            {
              
                setAttr( true );
                
                String attrLocalName = attributes.getLocalName(0);
                String attrAttr = attributes.getValue( 0 );
                // Edges keep only the type attr; any other attr's text is ignored.
                if( attrLocalName.toLowerCase().equals("name") && attrAttr.toLowerCase().equals("type"))
                    setAttrType(true);              
            }            
            else if( localName.toLowerCase().equals("string"))
                setStr( true );
        }
    }
    
   
    public void endElement(String uri, String localName, String qName)
    throws SAXException
    {
      
        // A closing node or edge tag first turns the finished holder into a model object, then
        // starts a fresh holder and clears the flag.
        if( localName.toLowerCase().equals("node" ))
        {           
            constructMElement( tempNode );            
            tempNode = new Node();
            setNode( false );
        }
        else if( localName.toLowerCase().equals("edge"))
        {                      
            constructMRelationship( tempEdge );
            tempEdge = new Edge();
            setEdge( false );           
        }
        
        if( isNode())
        {
            // Closing an attr clears all three selectors, so text in a later attr with an unknown
            // name is not filed under the previous one.
            if( localName.toLowerCase().equals("attr"))
            {         
                setAttr( false );
                setAttrOperation( false );
                setAttrName(false);
                setAttrType(false);
            }
            else if( localName.toLowerCase().equals("string"))
                setStr( false );
        }
        else if( isEdge() )
        {
            if( localName.toLowerCase().equals("attr"))
            {                
                setAttr( false );
                setAttrType( false );
            }
            else if( localName.toLowerCase().equals("string"))
                setStr( false );
        }
    }
      
    /**
     * Only text inside a string element counts. SAX may split one text run across several calls,
     * as around an entity reference. The first call in a string element replaces the name or
     * type, or adds an operation; later calls in the same element append to it.
     */
    public void characters(char ch[], int start, int length)
    throws SAXException
    {
        if( !isStr() )
            return;
        // If one string delivers "Foo" and then "Bar", the first call sets the name to "Foo" and
        // sets strText; the second call sets it to "FooBar".
        String text = new String( ch, start, length );
       
        if( isNode() )
        {
            if( isAttrName())
                tempNode.setName( strText ? tempNode.getName() + text : text );
            else if( isAttrType( ))
                tempNode.setType( strText ? tempNode.getType() + text : text );
            else if( isAttrOperation())
                tempNode.addOperation( strText ? tempNode.getOperations().removeLast() + text : text );
        }
        if( isEdge() )
        {          
            if( isAttrType() )
                tempEdge.setType( strText ? tempEdge.getType() + text : text );            
        }
        // Set after any text in a string element, even when no field matched. setStr clears it
        // when the next string element opens or closes.
        strText = true;
    }
    
    /**
     * Every external entity, whatever its public or system id, is answered with the bundled
     * venice/gxl.dtd from the class path.
     */
    public InputSource resolveEntity( String publicId, String systemId )
    throws SAXException
    {
        
       InputStream dtdInputStream = this.getClass().getClassLoader().getResourceAsStream("venice/gxl.dtd");
                     
        return(new InputSource( dtdInputStream ));
    }
         
   private void setNode( boolean val )
            { node = val; }
      
    private void setEdge( boolean val )
            { edge = val; }            
    private void setAttr( boolean val )
            { attr = val; }
    private void setAttrName( boolean val )
            { attrName = val; }
    private void setAttrType( boolean val)
            { attrType = val; }
    private void setAttrOperation( boolean val )
            { attrOperation = val; }    
    /**
     * Opening or closing a string element resets strText, so each string element starts by
     * replacing the field rather than appending to it.
     */
    private void setStr( boolean val )
            { str = val; strText = false; }
   
   private boolean isNode()
            { return(node);}
   private boolean isEdge()
            { return(edge); }
   private boolean isAttr()
            { return(attr); }
   private boolean isAttrName()
            { return(attrName);}
   private boolean isAttrType()
            { return(attrType); }
   private boolean isAttrOperation()
            { return(attrOperation);}
   private boolean isStr()
            { return(str);}
    
}
