package venice;

import edu.umd.cs.jazz.ZGroup;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.component.ZLabel;
import edu.umd.cs.jazz.component.ZLine;
import edu.umd.cs.jazz.event.ZNodeEvent;
import edu.umd.cs.jazz.event.ZNodeListener;
import edu.umd.cs.jazz.util.ZBounds;

import java.awt.BasicStroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.LinkedList;

/**
 * The base class for all Relationships
 * <p>
 * TODO: We need to document the structure of canvas objects, so we can
 * talk about leve one graph, etc
 *
 **/
public abstract class ZRelationship extends ZVisualLeafModelElement implements VRelationship, ZNodeListener, ListenerStateChangeable
{
	// relationships supported by this code; used by the visualization system
	protected final static int TYPE_DEPENDENCY = 1;
	protected final static int TYPE_GENERALIZATION = 2;
	protected final static int TYPE_REALIZATION = 3;
	
	
	// size of the arrowhead on the relationship
	protected final static double HEADLEN = 6.0;
	
	//--------------------------------------------------------------------------------
	// Begin Private Fields
	//--------------------------------------------------------------------------------
	
	private ZNode mSrc;
	private ZNode mDst;
	private ZLine mLine;
	private ZLine mArrowHeadUpLeftLine; 	// the two segments that make up the relationship end arrowhead 
	private ZLine mArrowHeadDownLeftLine; 
	private ZLine mArrowHeadUpDownLine;  	// the other leg of the relationship end arrowhead

	private ZLabel mTypeLabel;
	
	private int mRelationshipType;		 	// stores the type of the relationship

	private boolean mPreviousUseDashed;	 	// if previous state of requires-provides indicator
											// is dashed or solid
	
	private LinkedList mCompositeRelationshipList; 	// used only by package relationships;
													// list of relationships of hidden subpackages
	private boolean mIsRepresentedByOtherRelationship; 	// true if this relationship is currently
														// represented/covered by someone else
														// instead of this originator

	private static BasicStroke stDashedStroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[] {4, 4}, 0);
	private static BasicStroke stSolidStroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
	
	private transient boolean mListenersEnabled = false;
	
	//--------------------------------------------------------------------------------
	// End Private Fields
	//--------------------------------------------------------------------------------
	
	//--------------------------------------------------------------------------------
	// Begin Public Methods
	//--------------------------------------------------------------------------------
	public ZRelationship(String inId, int inRelationshipType, boolean inInitialListenersEnabled) 
	{
		super(inId);
		
		mSrc = null;
		mDst = null;
	
		mRelationshipType = inRelationshipType;
		// Starting at false means a realization's first dataChanged that decides on dashed sees a
		// change, and only then attaches the dashed stroke and triangle.
		mPreviousUseDashed = false;

		mLine = new ZLine();
		mTypeLabel = new ZLabel();
		mArrowHeadUpLeftLine = new ZLine();
		mArrowHeadDownLeftLine = new ZLine();
		mArrowHeadUpDownLine = new ZLine();
		setSelectable(false);
		
		mListenersEnabled = inInitialListenersEnabled;
		
		mCompositeRelationshipList = null;
		mIsRepresentedByOtherRelationship = false;

		addVisualComponent(mLine);
		
		// Generalization draws all three head segments as a closed triangle. Realization starts
		// with no head; dataChanged attaches one. Any other type value becomes TYPE_DEPENDENCY,
		// with a dashed line and an open two-segment head.
		switch (mRelationshipType) 
		{
			case TYPE_GENERALIZATION:	
				addVisualComponent(mArrowHeadUpLeftLine);	// add the triangle at the end
				addVisualComponent(mArrowHeadDownLeftLine);	// of the relationship endpoint
				addVisualComponent(mArrowHeadUpDownLine);
				break;

			case TYPE_REALIZATION:
				break;
			
			default:
				mLine.setStroke(stDashedStroke);
				// Unknown values are folded into TYPE_DEPENDENCY here, so after construction
				// mRelationshipType holds one of the three constants.
				mRelationshipType = TYPE_DEPENDENCY;
				addVisualComponent(mArrowHeadUpLeftLine);	// 2 bisecting lines at the end of the
				addVisualComponent(mArrowHeadDownLeftLine);	// relationship endpoint
		}
		
		dataChanged();	// call to update the relationship line
	}

	public VModelElement getSource()
	{
		return (VModelElement) mSrc;
	}

	
	public VModelElement getDestination()
	{
		return (VModelElement) mDst;
	}
		

	/**
	 *	Set the source of this relationship.
	 *	inElement must implement the VModelElement interface (to keep the code
	 * 	clean, we have to pass in ZVisualLeaf, so we can cast to ZNode)
	 */
	public void setSource(VModelElement inElement) 
	{
		ZNode myNode = (ZNode) inElement;
		// The same node again causes no listener changes and no redraw.
		if (myNode == mSrc) {
			return;
		}
		
		// The old endpoint is detached before being replaced, so it stops redrawing this
		// relationship. Registration follows mListenersEnabled.
		if (mListenersEnabled && mSrc != null) {
			mSrc.removeNodeListener(this);
		}
		
		mSrc = myNode;
	
		if (mListenersEnabled && mSrc != null) {
			mSrc.addNodeListener(this);
		}
		
	    dataChanged();
	}
	
	/**
	 *	Set the destination of this relationship.
	 *	inElement must implement the VModelElement interface (to keep the code
	 * 	clean, we have to pass in ZVisualLeaf, so we can cast to ZNode)
	 */
	public void setDestination(VModelElement inElement) 
	{
		ZNode myNode = (ZNode) inElement;
		if (myNode == mDst) 
		{
			return;
		}
		
		if (mListenersEnabled && mDst != null) {
			mDst.removeNodeListener(this);
		}
	
		mDst = myNode;
	
		if (mListenersEnabled && mDst != null) {
			mDst.addNodeListener(this);
		}
		
	    dataChanged();
	}	
		
	/**
	 * Adds or removes this relationship as a node listener on its endpoints.
	 * DO NOT USE THIS METHOD UNLESS YOU'RE CERTAIN OF WHAT THIS ~SHOULD~ DO IN JAZZ
	 */
	public void setListenersEnabled(boolean inEnabled, boolean inRecurse)
	{
		// Listeners change only on a real transition, so repeating the same value never registers
		// twice. inRecurse is not read.
		if (mListenersEnabled && !inEnabled) {
			if (mDst != null) {
				mDst.removeNodeListener(this);
			}
			
			if (mSrc != null) {
				mSrc.removeNodeListener(this);
			}
		}
		
		if (!mListenersEnabled && inEnabled) {
			if (mDst != null) {
				mDst.addNodeListener(this);
			}
			
			if (mSrc != null) {
				mSrc.addNodeListener(this);
			}
		}
		
		// The flag is updated after the transitions, so the checks above compare the old state
		// with the requested one.
		mListenersEnabled = inEnabled;
		
		dataChanged();
	}
	
	
	/**
	 *	Used for relationships only.
	 *	Given a model element, return the point from which a relationship
	 *	should attach to it.
	 * 	By default, it's just the center of the bounding box. Overriden for lollipops
	 */
	public Point2D getRelationshipConnectPoint() 
	{
		ZBounds myBounds = getGlobalBounds();
		return myBounds.getCenter2D();
	}

	/**
	 *	Subclasses should update any view-specific data and redraw themselves.
	 */
	protected void dataChanged() 
	{
		// the following makes interface lines (lollipops) disappear when they
		// are hidden by their owner components
		// so the code below looks weird, and it is
		if (!mModelElementVisible) 
		{
			// invisble
			editor().getInvisibleGroup();
		} 
		else 
		{
			// visible
			editor().removeInvisibleGroup();
		}
		
		// The geometry needs both ends. Until both are set only the visibility handling above
		// runs, which is all the constructor's call does.
		if (mSrc == null || mDst == null) 
		{
			return;
		}
	
		Point2D mSrcPoint;	// source point of the relationship line
		Point2D mDstPoint;	// destination point of the relationship line
		
		VModelElement mySource = (VModelElement) mSrc;
		VModelElement myDestination = (VModelElement) mDst;
		
 		// find the source point
		Line2D myLine = new Line2D.Double (mySource.getRelationshipConnectPoint(),
									 myDestination.getRelationshipConnectPoint());
		mSrcPoint = mySource.intersectWithLine(myLine);
 
		// find the destination point
		myLine = new Line2D.Double (myDestination.getRelationshipConnectPoint(),
									 mySource.getRelationshipConnectPoint());
		mDstPoint = myDestination.intersectWithLine(myLine);
	 
		// if for some reason no intersection is found, connect the centers
		if ((mSrcPoint == null) || (mDstPoint == null)) 
		{
			mSrcPoint = mySource.getRelationshipConnectPoint();
			mDstPoint = myDestination.getRelationshipConnectPoint();
		}
		
		// Connect points and intersections are global; the line components need this node's local
		// coordinates.
		globalToLocal(mSrcPoint);
		globalToLocal(mDstPoint);
		
		// set the line endpoints
		mLine.setLine(mSrcPoint, mDstPoint);
	
		// determine the label location
		mTypeLabel.setText(mModelElementType);	
		// The label is centered on the midpoint and raised 20 units. Ends (0,0) and (100,40) with
		// a label 30 wide give x = 50 - 15 = 35 and y = 20 - 20 = 0.
		double myNameLabelX = (mSrcPoint.getX() + mDstPoint.getX()) / 2.0 - (mTypeLabel.getBoundsReference().getWidth() / 2);
		double myNameLabelY = (mSrcPoint.getY() + mDstPoint.getY()) / 2.0 - 20;
		mTypeLabel.setTranslation(myNameLabelX, myNameLabelY);
	
		
		// rendered requires-provides as solid in the interface view
		boolean useDashed = true;
		if (mRelationshipType == TYPE_REALIZATION) 
		{
			//see if the destination is an interface
			if (mDst instanceof VInterface) 
			{
				int view = ((VInterface)mDst).getViewMode();
				// An interface destination in VIEWMODE_CIRCLE gets a solid line with no head; any
				// other mode, or a non-interface destination, keeps the dashed line with the
				// triangle.
				if (view == VInterface.VIEWMODE_CIRCLE) 
				{
					useDashed = false;
				}
			}
			
			// Head segments are only swapped when the style flips, so repeated redraws never add
			// them twice. All three are removed first, so the re-add starts from none.
			if (useDashed != mPreviousUseDashed) 
			{
				//switch over from dashed to solid or vice versa
				mPreviousUseDashed = useDashed;
				
				removeVisualComponent(mArrowHeadUpLeftLine);
				removeVisualComponent(mArrowHeadDownLeftLine);
				removeVisualComponent(mArrowHeadUpDownLine);
				
				if (useDashed) {
					//dashed
					mLine.setStroke(stDashedStroke);
					addVisualComponent(mArrowHeadUpLeftLine);
					addVisualComponent(mArrowHeadDownLeftLine);
					addVisualComponent(mArrowHeadUpDownLine);
				} else {
					//solid
					mLine.setStroke(stSolidStroke);
				}
			}
		}
		
		// Every type gets head geometry except a realization drawn solid.
		if ((mRelationshipType != TYPE_REALIZATION) || useDashed) 
		{
			/* begin calculating arrowhead lines */
			double myTheta;  // the angle the end arrowhead line extends from the ending
			AffineTransform myAT;
			Point2D myTmpPoint = null;
			Point2D myUpLeftPoint = new Point2D.Double();
			Point2D myDownLeftPoint = new Point2D.Double();
			Point2D myLeftPoint = new Point2D.Double();
		
			// Theta is the direction from source to destination. Rotating about mDstPoint turns
			// points laid out as if the line pointed along +x onto the real line. With theta 0 and
			// tip (100,50): up-left (94,56), down-left (94,44), left (94,50).
			myTheta = Math.atan2((mDstPoint.getY() - mSrcPoint.getY()),(mDstPoint.getX() -  mSrcPoint.getX()));
			myAT = AffineTransform.getRotateInstance(myTheta, mDstPoint.getX(), mDstPoint.getY());

			myTmpPoint = new Point2D.Double(mDstPoint.getX() - HEADLEN, mDstPoint.getY() + HEADLEN);
			myAT.transform(myTmpPoint, myUpLeftPoint);

			myTmpPoint = new Point2D.Double(mDstPoint.getX() - HEADLEN, mDstPoint.getY() - HEADLEN);
			myAT.transform(myTmpPoint, myDownLeftPoint);

			myTmpPoint = new Point2D.Double(mDstPoint.getX() - HEADLEN, mDstPoint.getY());
			myAT.transform(myTmpPoint, myLeftPoint);

			mArrowHeadUpLeftLine.setLine(mDstPoint, myUpLeftPoint);
			mArrowHeadDownLeftLine.setLine(mDstPoint, myDownLeftPoint);
			mArrowHeadUpDownLine.setLine(myUpLeftPoint, myDownLeftPoint);
			
			// For generalization and dashed realization, the main line stops at the triangle's
			// base midpoint, HEADLEN before the tip, so it does not cross the triangle. For
			// dependency it runs to the tip under the open head; mArrowHeadUpDownLine is computed
			// there but never added, so it is not drawn.
			if (mRelationshipType != TYPE_DEPENDENCY) 
			{
				mLine.setLine(mSrcPoint, myLeftPoint);
			}
			/* end calculating arrowhead lines */		
		}
	}
	//--------------------------------------------------------------------------------
	// End Public Methods
	//--------------------------------------------------------------------------------
	
	//--------------------------------------------------------------------------------
	// Begin Event Handler Methods
	//--------------------------------------------------------------------------------
	
	/**
	  *<b>ZNodeListener method implementation</b>
	  *<p>
	  * boundsChanged:
	  *<p>
	  *	Gets boudns changed notifications.
	  */
	public void boundsChanged(ZNodeEvent e)
	{
		// do nothing, we'll take care of it in globalBoundsChanged below
	}

	/**
	  *<b>ZNodeListener method implementation</b>
	  *<p>
	  * globalBoundsChanged:
	  *<p>
	  *	Gets global bounds changed notifications so we can notify listeners of the actual change.
	  */
	public void globalBoundsChanged(ZNodeEvent e)
	{
		// Fires for whichever endpoints have this registered as a listener, re-routing the line
		// when one moves.
		dataChanged();
	}
	//--------------------------------------------------------------------------------
	// End Event Handler Methods
	//--------------------------------------------------------------------------------
	
	//--------------------------------------------------------------------------------
	// Begin VRelationship interface methods
	//--------------------------------------------------------------------------------
	
	/**
	 *	Relationships have no shape to intersect with; always returns null.
	 */
	public Point2D intersectWithLine(Line2D inLine)
	{
		return null;
	}

	/**
	 * Relationships do not own relationships; always returns null.
	 */
	public LinkedList getRelationships(VPackage inLeaveThisPackage)
	{
		return null;
	}
	
	/**
	  * Not supported for relationships; only reports an error.
	  */
	public void addRelationship(VRelationship inRelationship)
	{
		System.err.println("addRelationship should never be called for ZRelationship");
	}
	
	/**
	 * returns whether this relationship has any end point that is not
	 * a descendent of inPackage
	 */
	public boolean leavesVPackage(VPackage inPackage)
	{
		// A null package counts as being left by every relationship.
		if (inPackage == null) return true;
		
		ZGroup myGroup = (ZGroup)inPackage;
		
		// Precondition: both endpoints are set.
		if ((((ZNode)(getSource())).isDescendentOf(myGroup) == true) && 
		   (((ZNode)(getDestination())).isDescendentOf(myGroup) == true))
		{
			return false;
		}else
		{
			return true;
		}
	}
	
	/**
	 * makes the inRel a subrelationship of this relationship
	 */
	public void addVRelationshipAsSubrelationship(VRelationship inRel)
	{
		// The list is created on the first add. Until then isCompositeRelationship is false and
		// getSubrelationships returns null.
		if (mCompositeRelationshipList == null)
		{
			mCompositeRelationshipList = new LinkedList();
		}
		mCompositeRelationshipList.add(inRel);
	}
	
	/**
	 * returns true is this is a relationship that hides other relationship
	 */
	public boolean isCompositeRelationship()
	{
		return (mCompositeRelationshipList != null);
	}
	
	/**
	 * returns the list of subrelationships of this relationship
	 */
	public LinkedList getSubrelationships()
	{
		return mCompositeRelationshipList;
		
	}
	
	/**
	 * marks inRelationshipToRemove as no longer represented by someone else;
	 * the sub-relationship list itself is left unchanged
	 */
	public void removeSubrelationship(VRelationship inRelationshipToRemove)
	{
		inRelationshipToRemove.setIsRepresentedBySomeoneElse(false);
	}
		
	/**
	 * returns the relationship type as defined in this class 
	 */
	public int getRelationshipType()
	{
		return mRelationshipType;
	}
	
	/**
	 * sets the value of whether this relationship is represented by someone else currently
	 */
	public void setIsRepresentedBySomeoneElse(boolean inValue)
	{
		mIsRepresentedByOtherRelationship = inValue;
	}
	
	/**
	 * returns true if this relationship is currently represented by someone else
	 */
	public boolean getIsRepresentedBySomeoneElse()
	{
		return mIsRepresentedByOtherRelationship;
	}
	
 	//--------------------------------------------------------------------------------
	// End VRelationship interface methods
	//--------------------------------------------------------------------------------
	
	//--------------------------------------------------------------------------------
	// Begin ZRelationship specific methods
	//--------------------------------------------------------------------------------
	public void setLabelVisible(boolean inLabelVisible)
	{
		// Only the label's presence changes; dataChanged updates its text and position whether it
		// is shown or not.
		if (inLabelVisible)
 		{
 			addVisualComponent(mTypeLabel);
 		}else
 		{
 			removeVisualComponent(mTypeLabel);
 		}
	}
}
