/*
 * Mutable holder for one GXL edge while it is parsed: its id, edge type, type and the from and to
 * ids, each starting as an empty string. The toString method prints them one per line.
 */
package venice;

public class Edge {
    
    Edge()
    {

    }
    
    public void setID(String id)
    {
        this.id = id;
    }
    
    public void setEdgeType(String edgeType)
    {
        this.edgeType = edgeType;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }    

    public void setTo(String to)
    {
        this.to = to;
    }    

    public String getID()
    {
        return(this.id);
    }

    public String getEdgeType()
    {
        return(this.edgeType);
    }
    
    public String getType()
    {
        return(this.type);
    }

    public String getFrom()
    {
        return(this.from);
    }

    public String getTo()
    {
        return(this.to);
    }
    

    /**
     * Prints each field as "LABEL: value" on its own line, then a dashed line closes the block.
     * For example, id e1 prints "ID: e1" first.
     */
    public String toString()
    {
        String rvalue = "";
        String sep = "\n";
        
        rvalue += "ID: " + getID() + sep;
        rvalue += "EDGE_TYPE: " + getEdgeType() + sep;
        rvalue += "TYPE: " + getType() + sep;
        rvalue += "FROM: " + getFrom() + sep;
        rvalue += "TO: " + getTo() + sep;
        
        rvalue += "-----------\n";
        return(rvalue);
    }
    
    /**
     * Fields start as empty strings, so the getters return null only after a setter has stored
     * null.
     */
    private String id = "";
    private String edgeType = "";
    private String type = "";
    private String from = "";
    private String to = "";
}
