package venice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Stores all elements and relationships of a model.
 * 
 * Capable of importing and exporting models in GXL format.
 */
public class ModelStorage 
{
	/** Elements of the model. */
	private LinkedList nodes = new LinkedList();
	
	/** Relationships of the model. */
	private LinkedList edges = new LinkedList();
	
	/** Index for fast retrieval of model elements.*/
	private HashMap	mElementIndex =  new HashMap();

	/** Index for fast retrieval of relationships.*/
	private HashMap mRelationshipIndex = new HashMap();	

	/**
	 * Constructs a new ModelStorage object.
	 */
	public ModelStorage()
	{
	}//constructor


	/**
	 * Loads and parses an input stream that contains a GXL document.
	 * 
	 * @param inStream  contains the GXL file.
	 * @throws java.io.IOException  if reading fails for I/O error.
	 * @throws org.xml.sax.SAXException  if a parsing error occurs.
	 * @throws javax.xml.parsers.ParserConfigurationException  if a serious configuration error occurs (normally never).
	 */
	public void loadGXL(InputStream inStream) 
	  throws IOException, SAXException, ParserConfigurationException
	{
		SAXParserFactory myFactory = SAXParserFactory.newInstance();
		// GXLReader matches on localName, which SAX fills only for a namespace-aware parser
		myFactory.setNamespaceAware(true);
		// Do not resolve external entities or fetch the external DTD
		myFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		myFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		myFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    		// The features above are set on the factory before the parser is created, because a
    		// parser takes its settings when it is made.
    		SAXParser mySaxParser = myFactory.newSAXParser();
		
		try {
			mySaxParser.parse(inStream, new GXLReader(nodes,edges) );
		} finally {
			// The stream is closed by this method, so callers must not reuse it.
			inStream.close();
		}

		// Dangling relationships are dropped before indexing, so mRelationshipIndex never receives
		// one that names a missing element.
		checkRelationships();
		createIndex();
		checkRelationships();
	}// loadGXL


	/**
	 * Writes the model to a GXL file.
	 * 
	 * @param ioStream  OutputStream for writing.
	 * @throws java.io.IOException	on a I/O error. 
	 */
	public void writeGXL(OutputStream ioStream)
		throws IOException
	{
		// Elements are written before relationships, so every edge comes after the nodes its from
		// and to ids refer to.
		ListIterator it = nodes.listIterator();	

		ioStream.write( GXLStart().getBytes() );
		ioStream.flush();
		
		while (it.hasNext())
		{
			MElement myTempElement;
			myTempElement = (MElement)it.next();
			ioStream.write( myTempElement.toXML().getBytes() );
			ioStream.flush();
		}

		it = edges.listIterator();

		while ( it.hasNext() )
		{
			MRelationship myTempRel;
			myTempRel = (MRelationship)it.next();
			ioStream.write( myTempRel.toXML().getBytes() );
			ioStream.flush();
		}
		
		ioStream.write( GXLEnd().getBytes() );
		
		ioStream.flush();
		// The stream is closed here, so callers must not write to it afterwards.
		ioStream.close();
	}//writeGXL
	
	//-------------GXL--------------------------------
	/**
	 * Checks all relationships in the ModelStorage.
	 * 
	 * Deletes the relationship from the storage if either one
	 * of the related elements in the relationship is missing.
	 */
	private void checkRelationships(){
		// Removal goes through the iterator, so the list can shrink during the scan without a
		// ConcurrentModificationException.
		ListIterator it = edges.listIterator();
		
		while(it.hasNext())	{
			MRelationship myTempRelationship = (MRelationship)it.next();
			
			// A relationship is kept only when both its source and destination ids resolve to
			// elements. Either one missing removes it.
			if  ( getElement(myTempRelationship.getSource()) == null ) {			
				it.remove();
			} else {
				if ( getElement(myTempRelationship.getDestination()) == null )
				{
					it.remove();
				}
			}
		}		
	}//checkRelationship
	//------------------------------------------------
	// Converts the beginning of GXL file to string.
	private String GXLStart(){
		String outString = "";
		outString = "<?xml version=\"1.0\"?>\n";
		outString +="<!-- generated with Venice (http://www.project.example/) -->\n";
		outString +="<!DOCTYPE gxl SYSTEM \"http://www.project.example/\">\n";
		outString +="<gxl xmlns:xlink=\"http://www.w3.org/1999/xlink\">\n";
		// edgeids="true" matches relationships writing an id attribute on every edge, as
		// MRealization does.
		outString +="<graph id=\"\" edgeids=\"true\">\n"; 
		return outString;	
	}//GXLStart
	//------------------------------------------------
	// Returns the end of GXL file as string.
	private String GXLEnd(){
		String outString = "";
		outString +="</graph>\n"; 		
		outString +="</gxl>\n";
		return outString;	
	}//GXLEnd

	
	/**
	 * Removes all elements and relationship from the ModelStorage.
	 */
	public void clear()
	{		
		// Fresh collections replace the old ones, so a list returned earlier by
		// getAllRelationships keeps the old contents.
		nodes = new LinkedList();
		edges = new LinkedList();
		
		mElementIndex = new HashMap();
		mRelationshipIndex = new HashMap();
	}//clear

	/**
	 * Returns all relationships in the ModelStorage.
	 * 
	 * @return all relationships in the ModelStorage.
	 */
	public LinkedList getAllRelationships(){
		// The live list is returned. Changes made through it alter the model directly and do not
		// update the indexes.
		return edges;
	}//getAllRelationships

	/**
	 * Returns the parent of the Element.
	 *
	 * Always returns null if the Element has no parent.
	 *
	 * @param inId  ID of the Element whose parent is requested.
	 * @return the parent of the Element.
	 */
	public MElement getParent(String inId){
		MRelationship temp;
		ListIterator itEdge = edges.listIterator();
		
		while(itEdge.hasNext()) {
			temp = (MRelationship)itEdge.next();
			// The first containment whose destination matches wins. Null also comes back when that
			// containment's source names no element.
			if ( ( temp instanceof MContainment ) && (temp.getDestination().equals(inId)) )
			{
				return getElement(temp.getSource());
			}
		}
		return null;	
	}//getParent

	/**
	 * Returns all children of the Element.
	 * 
	 * @param inId  ID of the Element whose children are requested.
	 * @return all children of the Element.
	 */
	public LinkedList getChildren(String inId){
		LinkedList out = new LinkedList();
		ListIterator it = edges.listIterator();
		
		while ( it.hasNext() ) {
			MRelationship temp;
			temp = (MRelationship)it.next();
			if ( (temp instanceof MContainment) && (temp.getSource().equals(inId)) )
			{
				// A destination id with no element adds null to the result.
				out.addLast( getElement( temp.getDestination() ) );	
			}	
		}//while
		
		return out;		
	}//getChildren

	/**
	 * Returns the Element whose ID is specified.
	 *
	 * Always returns null if the element is not found.
	 * 
	 * @param inId  ID of the required element.
	 * @return the Element whose ID is specified.
	 */
	public MElement getElement(String inId){
		MElement temp;
		ListIterator it = nodes.listIterator();

		// Linear scan over the nodes. With duplicate ids the earliest element is returned.
		while(it.hasNext()) {
			temp = (MElement)it.next();
			if( temp.getId().equals(inId))
			{
				return temp;
			}
		}
		return null;
	}//getElement

	/**
	 * Returns the relationship whose ID is specified.
	 * 
	 * Always returns null if the relationship is not found.
	 * 
	 * @param inId  ID of the required relationship.
	 * @return the relationship whose ID is specified.
	 */
	public MRelationship getRelationship(String inId){
		MRelationship temp;
		ListIterator it = edges.listIterator();

		while ( it.hasNext() )
		{
			temp = (MRelationship)it.next();
			if( ( temp instanceof MRelationship ) && (temp.getId().equals(inId) ) )
			{
				return temp;
			}
		}
		return null;		
	}//getRelationship
		
	/**
	 * Returns elements without parents.
	 *
	 * Can be used for collecting a list of elements that should be
	 * visualized at the beginning.
	 * 
	 * @return elements without parents.
	 */
	public LinkedList getRootNodes(){
		LinkedList out = new LinkedList();
		ListIterator it = nodes.listIterator();

		while ( it.hasNext() )
		{
			MElement temp;
			temp = (MElement)it.next();
			MElement tempParent;
			// Each element costs a full scan of edges through getParent, so the total work grows
			// with nodes times edges.
			tempParent = getParent(temp.getId());
			if ( tempParent == null )
			{
				out.addLast(temp);
			}
		}
		return out;		
	}//getRootNodes
	
	/**
	 * Returns all dependences of an element.
	 * 
	 * @param inId  id of the Element whose dependencies are requested.
	 * @return all dependences of an element.
	 */
	public LinkedList getDependencies(String inId){
		LinkedList out = new LinkedList();
		ListIterator it = edges.listIterator();
		
		while ( it.hasNext() )
		{
			MRelationship temp;
			temp = (MRelationship)it.next();
			// Only outgoing dependencies count, meaning the element must be the source. The
			// realization and generalization lookups follow the same rule.
			if ( (temp instanceof MDependency) && (temp.getSource().equals(inId)) )
			{
				out.addLast(temp);
			}
		}	
		return out;
	}//getDependencies

	/**
	 * Returns all realizations of an element.
	 * @param inId  id of the Element whose realizations are requested.
	 * @return all realizations of an element.
	 */
	public LinkedList getRealizations(String inId){
		LinkedList out = new LinkedList();
		ListIterator it = edges.listIterator();
		
		while ( it.hasNext() )
		{
			MRelationship temp;
			temp = (MRelationship)it.next();
			if ( ( temp instanceof MRealization) && (temp.getSource().equals(inId)) )
			{
				out.addLast(temp);
			}
		}
		
		return out;
	}//getRealizations

	/**
	 * Returns all generalizations of an Element.
	 * 
	 * @param inId  id of the Element whose generalizations are requested.
	 * @return all generalizations of an Element.
	 */
	public LinkedList getGeneralizations(String inId){
		LinkedList out = new LinkedList();
		ListIterator it = edges.listIterator();
		
		while ( it.hasNext() )
		{
			MRelationship temp;
			temp = (MRelationship)it.next();
			if ( ( temp instanceof MGeneralization) && (temp.getSource().equals(inId)) )
			{
				out.addLast(temp);
			}
		}
		
		return out;
	}//getGeneralizations

	/**
	 * Provides information of a new element to the module.
	 *
	 * Adds the element to an index in order to make faster retrieval of elements.
	 * 
	 * @param inElement  element that are to be added to the index
	 */
	public void addElementToIndex(MElement inElement){
		// The first element registered under an id stays. Later ones with the same id are ignored.
		if ( !mElementIndex.containsKey(inElement.getId() ) ) {
			mElementIndex.put( inElement.getId(), inElement);
		}
	}//addElement
	
	/**
	 * Provides information about a new relationship to the module.
	 * 
	 * Adds the relationship to an index in order to make faster retrieval of relationships.
	 *
	 * @param inRel new relationship that is to be added to the index. 
	 */
	public void addRelationshipToIndex(MRelationship inRel) {
		LinkedList myTempList = null;

		//Add relationship to index
		if ( mRelationshipIndex.get(inRel.getSource()) == null ) {
			myTempList = new LinkedList();
			myTempList.addLast(inRel);
			mRelationshipIndex.put(inRel.getSource(),myTempList);
		} else if ( mRelationshipIndex.get(inRel.getSource()) instanceof LinkedList ) {
			myTempList = (LinkedList)mRelationshipIndex.get(inRel.getSource());
			// contains compares with equals, which MRelationship does not override, so distinct
			// objects with equal ids are both kept.
			if ( !myTempList.contains(inRel) ) {
				myTempList.addLast(inRel);
				mRelationshipIndex.put(inRel.getSource(), myTempList);
			}
		}

		if ( mRelationshipIndex.get(inRel.getDestination()) == null ) {
			myTempList = new LinkedList();
			myTempList.addLast(inRel);
			mRelationshipIndex.put(inRel.getDestination(),myTempList);
		} else if ( mRelationshipIndex.get(inRel.getDestination()) instanceof LinkedList ) {
			myTempList = (LinkedList)mRelationshipIndex.get(inRel.getDestination());
			if ( !myTempList.contains(inRel) ) {
				myTempList.addLast(inRel);
				mRelationshipIndex.put(inRel.getDestination(), myTempList);
			}
		}	
	}//addRelationship
	
	/**
	 * Creates indexes for elements and relationships 
	 * from the contents of the module.
	 */
	public void createIndex(){
		MElement myTempElement;
		ListIterator it = nodes.listIterator();	

		while ( it.hasNext() ) {
			myTempElement = (MElement)it.next();	
			addElementToIndex(myTempElement);
		}//while

		it = edges.listIterator();		
		MRelationship myTempRelationship;

		while ( it.hasNext() ) {
			myTempRelationship = (MRelationship)it.next();
			addRelationshipToIndex(myTempRelationship);
		}//while
	}//createIndex

	/**
	 * Returns the source elements of all incoming relationships of an element.
	 * 
	 * @param inElemId  id of target element.
	 * @return the source elements of all incoming relationships, or null if the element is not indexed.
	 */
	public LinkedList getIncomingRelationships(String inElemId) {
		LinkedList out = new LinkedList();

		// Null means the id has no index entry at all. An indexed id with no incoming relationship
		// gives an empty list.
		if ( mRelationshipIndex.get(inElemId) == null )	{
			return null;
		}
		
		if ( mRelationshipIndex.get(inElemId) instanceof LinkedList ) {
			LinkedList myTempList = (LinkedList)mRelationshipIndex.get(inElemId);
			ListIterator it = myTempList.listIterator();
			MRelationship myTempRelationship;

			while ( it.hasNext() ) {
				myTempRelationship = (MRelationship)it.next();
				if ( myTempRelationship.getDestination().equals(inElemId) ) {
					// Entries are source elements, not relationships. A source id without an
					// element adds null.
					out.addLast(getElement(myTempRelationship.getSource()));
				}
			}//while

		return out;
		} else {
			return out;
		}	
	}//getIncomingRelationships
}//ModelStorage
