/*
 * Draws a UML-style package as a Jazz scene-graph node: a label box sitting on top of a content
 * box that frames a nested child group holding the package's elements and relationships.
 * dataChanged rebuilds the label and both rectangles from the bounds of the child group's top
 * node. When listeners are enabled, a node listener on that top node calls dataChanged again
 * whenever its bounds change. Methods that add or remove wrapper groups around the child group
 * detach that listener first and reattach it afterwards. Root packages draw no frame and only
 * render their children. Several relationship lists feed getRelationships, and
 * addToCompositeRelationshipList folds relationships that cross the package boundary into shared
 * composite relationships.
 */
package venice;

import edu.umd.cs.jazz.ZFadeGroup;
import edu.umd.cs.jazz.ZGroup;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.component.ZLabel;
import edu.umd.cs.jazz.component.ZRectangle;
import edu.umd.cs.jazz.event.ZNodeEvent;
import edu.umd.cs.jazz.event.ZNodeListener;
import edu.umd.cs.jazz.util.ZBounds;
import edu.umd.cs.jazz.util.ZRenderContext;
import edu.umd.cs.jazz.util.ZSceneGraphPath;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.ListIterator;

public class ZPackage extends ZGroup implements VPackage, ZNodeListener, ListenerStateChangeable, Serializable
{
	/**
	 * Measured once from a sample label and used only by makeDefaultLayout, so the room reserved
	 * above the first row does not depend on the actual package name.
	 */
	private static double stAssumedLabelHeight = (new ZLabel("DUMMYPACKAGE")).getBoundsReference().getHeight();
	private String mModelElementId;
	private String mModelElementName;
	private String mModelElementType;
	private boolean mModelElementVisible;
	private boolean mShowContent;
	private ZGroup mChildGroup;
	private boolean mIsRootPackage;	
	private ZLabel mPackageLabel;
	private ZRectangle mLabelRectangle;
	private ZRectangle mContentRectangle;
	/**
	 * Stays null until the first addRelationship call; the constructor creates the other lists,
	 * but getRelationships still null-checks this one and the composite list.
	 */
	private LinkedList mOriginalRelationships = null;
	private LinkedList mCompositeRelationships = null;
	private LinkedList mOfferedRealizationSubstitutions = null;
	private LinkedList mHiddenOfferedRealizations = null;
	private LinkedList mRequiredRealizations = null;
	private LinkedList mRequiredInterfaceSubstitutions = null;
	/**
	 * Only stored and returned here; no drawing or layout code in this class reads it.
	 */
	private int mState = 0;
	/**
	 * Transient, so a deserialized package starts with listeners disabled and registers none until
	 * setListenersEnabled turns them on.
	 */
	private transient boolean mListenersEnabled = false;

	public ZPackage(String inId, boolean inInitialListenersEnabled)
	{
		super();
		mModelElementId = inId;
		mModelElementName = "";
		mModelElementType = "";
		mModelElementVisible = true;
		mIsRootPackage = false;
		mPackageLabel = new ZLabel();
		mLabelRectangle = new ZRectangle();
		mContentRectangle = new ZRectangle();
	  	mShowContent = true;
		mListenersEnabled = inInitialListenersEnabled;
		mOfferedRealizationSubstitutions = new LinkedList();
		mHiddenOfferedRealizations = new LinkedList();
		mRequiredInterfaceSubstitutions = new LinkedList();
		mRequiredRealizations = new LinkedList();
		mCompositeRelationships = new LinkedList();
		// State starts OPEN; setState accepts only CLOSED, OPEN and TRANSPARENT.
		mState = OPEN;
		
		//
		// The child group contains all actual children,
		// relationships, etc. getVChildren() returns
		// the children of the child group.
		//
		mChildGroup = new ZGroup();
		// The child group must exist and be attached before setFadingEnabled and
		// addChildGroupListener, because both work through its editor.
		addChild(mChildGroup);
		
		setFadingEnabled(true);
		
		// If listener enabled, add a node listener to the child group,
		// this allows us to relayout when size changes
		addChildGroupListener();
				
		setChildrenPickable(true);
		setPickable(true);		
		// Builds the initial frame around the still empty child group and the empty name, so a new
		// package already has a minimum-size outline.
		dataChanged();		
	}
	
	/**
	 * Passing true wraps the child group in a fade group with fade type 1 and minimum
	 * magnification 0.5; passing false removes that wrapper. Either way the child group's top node
	 * can change, so callers should detach the bounds listener first and reattach it afterwards,
	 * as setRootPackage does.
	 */
	private void setFadingEnabled(boolean inState)
	{	
		if (inState == true)
		{	
			ZFadeGroup myFadeGroup = mChildGroup.editor().getFadeGroup();
			myFadeGroup.setFadeType((short) 1);
			myFadeGroup.setMinMag(0.5);
		}
		else
		{
			mChildGroup.editor().removeFadeGroup();
		}
	}
	
	public void addToHiddenOfferedRealizations(VRelationship inRea)
	{
		mHiddenOfferedRealizations.add(inRea);
	}
	
	public void addToOfferedRealizationSubstitutions(VRelationship inRea)
	{
		mOfferedRealizationSubstitutions.add(inRea);
	}
	
	public void addToRequiredInterfaceSubstitutions(VRelationship inRea)
	{
		mRequiredInterfaceSubstitutions.add(inRea);
	}
	
	public void addToRequiredRealizations(VRelationship inRea)
	{
		mRequiredRealizations.add(inRea);
	}
	
	public void clearRequiredRealizations()
	{
		mRequiredRealizations.clear();
	}
	
	public void clearHiddenOfferedRealizations()
	{
		mHiddenOfferedRealizations.clear();
	}
	
	public void clearOfferedRealizationSubstitutions()
	{
		mOfferedRealizationSubstitutions.clear();
	}
	
	/**
	 * Unlike the other clear methods, this removes only the first element equal to inRea and
	 * leaves the rest of the list.
	 */
	public void clearRequiredInterfaceSubstitutions(VRelationship inRea)
	{
		mRequiredInterfaceSubstitutions.remove(inRea);
	}
	
	/**
	 * These getters return the live lists, so any change a caller makes also changes what
	 * getRelationships sees.
	 */
	public LinkedList getRequiredRealizations()
	{
		return mRequiredRealizations;
	}
	
	public LinkedList getHiddenOfferedRealizations()
	{
		return mHiddenOfferedRealizations;
	}
	
	public LinkedList getOfferedRealizationSubstitutions()
	{
		return mOfferedRealizationSubstitutions;
	}
	
	public LinkedList getRequiredInterfaceSubstitutions()
	{
		return mRequiredInterfaceSubstitutions;
	}
		
	/**
	 * Listens on editor().getTop(), the outermost wrapper of the child group, which is why each
	 * removal must happen before a wrapper is added or removed.
	 */
	private void removeChildGroupListener()
	{
		if (mListenersEnabled)
		{
			mChildGroup.editor().getTop().removeNodeListener(this);			
		}
	}
	
	private void addChildGroupListener()
	{
		if (mListenersEnabled)
		{
			mChildGroup.editor().getTop().addNodeListener(this);			
		}
	}
	
	/**
	 * Registers or unregisters only when the flag actually flips, so repeated calls never add the
	 * listener twice. The recursion skips any null slot from getVChildren because instanceof is
	 * false for null. The final dataChanged repairs the frame after bounds changes that were
	 * missed while listening was off.
	 */
	public void setListenersEnabled(boolean inEnabled, boolean inRecurse)
	{
		if (mListenersEnabled && !inEnabled)
		{
			mChildGroup.editor().getTop().removeNodeListener(this);
		}
		else if (!mListenersEnabled && inEnabled)
		{
			mChildGroup.editor().getTop().addNodeListener(this);
		}
		mListenersEnabled = inEnabled;
		
		if (inRecurse)
		{
			VModelElement[] myChilds = getVChildren();
			
			for (    int i = 0; i < myChilds.length; i++)
			{
				VModelElement myElem = myChilds[i];
				
				if (myElem instanceof ListenerStateChangeable)
				{
					ListenerStateChangeable myChangeElem = (ListenerStateChangeable) myElem;
					
					myChangeElem.setListenersEnabled(inEnabled, inRecurse);
				}
			}
		}
				
		dataChanged();
	}
	
	public void addVChild(VModelElement inElem)
	{
		mChildGroup.addChild((ZNode)inElem);
		dataChanged();
	}
	
	public boolean getShowContent()
	{
		return mShowContent;
	}
	
	public VModelElement[] getVChildren()
	{
		// Each direct child of the child group is a top wrapper node, and editor().getNode()
		// unwraps it to the node that carries the model element.
		ZNode[] myChildNodes = mChildGroup.getChildren();
		// The array is sized by child count, so any child that is not a VModelElement leaves a
		// null slot that callers must tolerate.
		VModelElement[] myElems = new VModelElement[mChildGroup.getNumChildren()];
			
		for (    int i = 0; i < myChildNodes.length; i++)
		{
			ZNode myNode = myChildNodes[i];
			ZNode myRealNode = myNode.editor().getNode();
			
			if (myRealNode instanceof VModelElement)
			{
				myElems[i] = (VModelElement)myRealNode;
			}
			else
			{
				System.err.println("ZPackage.getVChildren: myRealNode is not a VModelElement. Check scenegraph.");
				
				System.err.println("\tZPackage: " + this.toString());
				System.err.println("\tMyNode: " + myNode.toString());
				System.err.println("\tMyRealNode: " + myRealNode.toString());
				System.err.println("\tReturned array will include a null pointer!");
			}
		}
						
		return myElems;	
	}
		
	/**
	 * Compares by identity and removes the wrapper node found in the child group rather than the
	 * inner node, so decorations such as its transform go with it. It stops after the first match
	 * and ignores null.
	 */
	public void removeVChild(VModelElement inElem)
	{
		if (inElem == null)
		{
			return;
		}
		
		ZNode[] myChildNodes = mChildGroup.getChildren();
		
		for (    int i = 0; i < myChildNodes.length; i++)
		{
			ZNode myNode = myChildNodes[i];
			ZNode myRealNode = myNode.editor().getNode();
			
			if (myRealNode instanceof VModelElement)
			{
				VModelElement myFoundElem = (VModelElement)myRealNode;

				if (myFoundElem == inElem)
				{
					mChildGroup.removeChild(myNode);
					return;
				}
			}
			else
			{
				System.err.println("ZPackage.removeVChild: myRealNode is not a VModelElement. Check scenegraph.");
				
				System.err.println("\tZPackage: " + this.toString());
				System.err.println("\tMyNode: " + myNode.toString());
				System.err.println("\tMyRealNode: " + myRealNode.toString());
			}
		}
	}	
	
	/**
	 * Walks up through the intermediate groups (the child group and its wrappers) until it reaches
	 * an enclosing ZPackage. It returns null at the root of the scene graph.
	 */
	public VPackage getVParent()
	{
		ZNode myPackage = this;
		
		do
		{
			myPackage = myPackage.getParent();
		}
		while (((myPackage != null) && (!(myPackage instanceof ZPackage))));
		
		if (myPackage != null && (myPackage instanceof ZPackage))
		{
			return (VPackage)myPackage;	
		}
		else
		{
			return null;
		}
	}
	
	public void setShowContent(boolean inState)
	{
		if (inState == mShowContent)
		{
			return;
		}
		
		mShowContent = inState;
		
		// Adding or removing the invisible group changes the child group's top node, so the
		// listener is detached here and then reattached to the new top.
		removeChildGroupListener();
		
		if (mShowContent == false)
		{
			// Hide the children
			mChildGroup.editor().getInvisibleGroup();
		}
		else
		{
			// Show the children
			mChildGroup.editor().removeInvisibleGroup();
		}
		
		addChildGroupListener();
			
		dataChanged();
	}
		
	/**
	 * Lays out the non-relationship children in a grid with floor(sqrt(n)) children per row. For
	 * example, with 5 children, (int) sqrt(5) = 2, giving rows of 2, 2 and 1. Nested packages are
	 * laid out first, so their sizes are final before this level reads their bounds.
	 */
	public void makeDefaultLayout(boolean inRecurse, int level)
	{
		// If listener enabled, remove our node listener from the child group
		removeChildGroupListener();
				
		VModelElement[] myChildren = getVChildren();

		if (inRecurse)
		{
			for (    int i = 0; i < myChildren.length; i++)
			{
				if (myChildren[i] instanceof ZPackage)
				{
					((ZPackage)myChildren[i]).makeDefaultLayout(true, level+1);
				}
			}
		}
		
		// Add up all children that are not relationships
		int myLayoutCount = 0;
		
		for (int i = 0; i < myChildren.length; i++)
		{
			if (!(myChildren[i] instanceof VRelationship))
			{
				myLayoutCount++;
			}
		}
		
		int myChildsPerRow = (int) Math.sqrt(myLayoutCount);
		int myChildsInThisRow = 0;
		// The first row starts below the space reserved for the label: a 4 pad, the label height,
		// a 4 pad and a 4 gap, matching the paddings in dataChanged.
		double myThisRowY = 4.0 + stAssumedLabelHeight + 4.0 + 4.0;
		double myThisRowX = 8.0;
		double myThisRowHeight = 0.0;
		
		for (    int i = 0; i < myChildren.length; i++)
		{
			VModelElement myChild = myChildren[i];
						
			if (!(myChild instanceof ZRelationship))
			{
				ZNode myNode = (ZNode) myChild;
				ZBounds myChildBounds = myNode.getBoundsReference();
				myNode.editor().getTransformGroup().setTranslation(myThisRowX, myThisRowY);
				// Each child is placed at the current X, and X then advances by that child's width
				// plus a 40 gap. The row height tracks the tallest child, and the next row starts
				// that height plus 40 lower, back at X = 8.
				myThisRowX += myChildBounds.getWidth() + 40.0;
				
				if (myThisRowHeight < myChildBounds.getHeight())
				{
					myThisRowHeight = myChildBounds.getHeight();
				}
				
				myChildsInThisRow++;
				
				if (myChildsInThisRow == myChildsPerRow)
				{
					myThisRowY += myThisRowHeight + 40.0;
					myThisRowX = 8.0;
					myChildsInThisRow = 0;
					myThisRowHeight = 0.0;
				}
			}
		}
		
		// Nested calls pass level+1, so a top call with level 1 leaves its content unscaled, while
		// a package at level 4 shrinks its content by 1/sqrt(4) = 0.5.
		mChildGroup.editor().getTransformGroup().scale(1 / Math.sqrt(level));
		
		// If listener enabled, add our node listener to the child group
		addChildGroupListener();
		
		dataChanged();
	}
	
	/**
	 * For a non-root package, the bounds are exactly the union of the label and content
	 * rectangles. Because dataChanged sizes the content rectangle from the children, the bounds
	 * still cover them.
	 */
	protected void computeBounds() 
	{
		if (mIsRootPackage == true)
		{
			super.computeBounds();
			return;
		}
		
		bounds.reset();
		bounds.add(mContentRectangle.getBoundsReference());
		bounds.add(mLabelRectangle.getBoundsReference());
	}


	public void render(ZRenderContext ctx) 
	{
		// The frame is painted before super.render, so children draw on top of the rectangles, and
		// the label draws last over its own box.
		if (mIsRootPackage == false)
		{
			mLabelRectangle.render(ctx);
			mContentRectangle.render(ctx);
			mPackageLabel.render(ctx);
		}
		
		super.render(ctx);
	}	
	
	public boolean pick(Rectangle2D rect, ZSceneGraphPath path) 
	{
		// Children are tested first, so a click on a child never selects the surrounding package.
		if (super.pick(rect, path) == true)
		{
			// Children are picked before the package itself
			return true;
		}
		
		if (mIsRootPackage == true)
		{
			return false;
		}
		
		// A hit on either rectangle selects the package itself; the label is covered because it
		// lies inside the label rectangle.
		if ((mLabelRectangle.pick(rect, path) == true) || (mContentRectangle.pick(rect, path)))
		{
			path.setObject(this);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Recomputes the frame from the child group's bounds. For example, children at x=10, y=50,
	 * w=100, h=60 with a 40x12 label give a content rectangle of (6,46,108,68), a label at y =
	 * 46-4-12 = 30, and a label rectangle of (6,26,48,20), whose bottom edge 26+20 = 46 meets the
	 * content top.
	 */
	protected void dataChanged()
	{
		if (mModelElementVisible == false)
		{
			// Hide this ZPackage
			editor().getInvisibleGroup();
		}
		else
		{
			// Show this ZPackage
			editor().removeInvisibleGroup();
		}
	
		// Root packages still apply visibility but skip the frame, which matches computeBounds and
		// render ignoring the rectangles for the root.
		if (mIsRootPackage == true)
		{
			reshape();
			return;
		}
		
		mPackageLabel.setText(mModelElementName);

		// Uses the top node's bounds, so any transform or wrapper around the child group, such as
		// the layout scale, is included.
		ZBounds myChildBounds = mChildGroup.editor().getTop().getBoundsReference();
		ZBounds myLabelBounds = mPackageLabel.getBoundsReference();

		double myContentRectX = myChildBounds.getX() - 4.0;
		double myContentRectY = myChildBounds.getY() - 4.0;
		double myContentRectW = 4.0 + myChildBounds.getWidth() + 4.0;
		double myContentRectH = 4.0 + myChildBounds.getHeight() + 4.0;
		
		double myLabelX = myChildBounds.getX();
		double myLabelY = myContentRectY - 4.0 - myLabelBounds.getHeight();
		double myLabelRectX = myContentRectX;
		double myLabelRectY = myLabelY - 4.0;
		double myLabelRectW = 4.0 + myLabelBounds.getWidth() + 4.0;
		double myLabelRectH = 4.0 + myLabelBounds.getHeight() + 4.0;
		
		mPackageLabel.setTranslation(myLabelX, myLabelY);
		mLabelRectangle.setRect(myLabelRectX, myLabelRectY, myLabelRectW, myLabelRectH);
		
		// With an empty child group the content width is only 8, so it is raised to the label
		// rectangle width plus 20. In the example above that gives 48 + 20 = 68.
		if (myContentRectW < myLabelRectW + 20.0)
		{
			myContentRectW = myLabelRectW + 20.0;
		}
		
		// Package must be at least 2 * label rectangle height
		if (myContentRectH < 2.0 * myLabelRectH )
		{
			myContentRectH = 2.0 * myLabelRectH;
		}
		
		mContentRectangle.setRect(myContentRectX, myContentRectY, myContentRectW, myContentRectH);

		// Called last, after both rectangles are set, so computeBounds sees the new geometry.
		reshape();
	}
	
	/**
	 * Runs whenever the listened-to top node of the child group changes bounds. dataChanged only
	 * moves the label and rectangles outside that group, so it does not feed back into another
	 * event from it.
	 */
	public void boundsChanged(ZNodeEvent e)
	{
		dataChanged();
	}
	
	public void globalBoundsChanged(ZNodeEvent e)
	{
		// Don't care, no implementation
	}	
	
	public void removeAllVChildren(boolean inRecurse)
	{
		// Takes a snapshot of the children first, so removing them does not disturb the iteration.
		// Nested packages are emptied before they are detached, and null slots pass harmlessly
		// through removeVChild.
		VModelElement[] myChildren = getVChildren();
		
		for (    int i = 0; i < myChildren.length; i++)
		{
			if ((myChildren[i] instanceof ZPackage) && (inRecurse == true))
			{
				((ZPackage)myChildren[i]).removeAllVChildren(true);
			}
			
			removeVChild(myChildren[i]);
		}
	}
	
	public void setRootPackage(boolean inIsRootPackage)
	{
		mIsRootPackage = inIsRootPackage;
		
		// If listener enabled, remove our node listener from the child group
		removeChildGroupListener();
		
		// Root packages turn fading off and other packages turn it back on. This swaps the wrapper
		// around the child group, which is why the listener is moved around the call.
		setFadingEnabled(!inIsRootPackage);
		
		// If listener enabled, add our node listener back to the child group
		addChildGroupListener();
		
		dataChanged();
	}
	
	public boolean isRootPackage()
	{
		return mIsRootPackage;
	}
		
	public String getId()
	{
		return mModelElementId;
	}
	
	public String getName()
	{
		return mModelElementName;
	}
	
	public String getType()
	{
		return mModelElementType;
	}

	public boolean getVisible()
	{
		return mModelElementVisible;
	}
		
	public void setName(String inName)
	{
		// A null name or type is stored as an empty string, so the label text is never null.
		if (inName == null)
		{
			inName = "";
		}
		
		mModelElementName = inName;
		dataChanged();
	}
		
	public void setType(String inType)
	{
		if (inType == null)
		{
			inType = "";
		}
		
		mModelElementType = inType;
		dataChanged();
	}
	
	public void setVisible(boolean inState)
	{
		// Returns early when nothing changes, avoiding a needless frame rebuild.
		if (inState == mModelElementVisible)
		{
			return;
		}
		
		mModelElementVisible = inState;
		
		dataChanged();
	}
		
	public Point2D getRelationshipConnectPoint()
	{
		// For a non-root package, the global bounds span both rectangles, so the connect point is
		// the centre of the label and content boxes together.
		ZBounds myBounds = getGlobalBounds();
		return (myBounds.getCenter2D());
	}
	
	public Point2D intersectWithLine(Line2D inLine)
	{
		Rectangle2D myContentBounds = mContentRectangle.getBounds();
		Rectangle2D myLabelBounds = mLabelRectangle.getBounds();
		
		// Both rectangles are in local coordinates and must be converted to global coordinates to
		// match the line.
		localToGlobal(myContentBounds);
		localToGlobal(myLabelBounds);
		
		Point2D myContentIntersectionPoint = Intersections.lineIntersectsRectangle(inLine, myContentBounds);
		Point2D myLabelIntersectionPoint = Intersections.lineIntersectsRectangle(inLine, myLabelBounds);
		
		if ((myContentIntersectionPoint == null) && (myLabelIntersectionPoint == null))
		{
			return null;
		}
		
		if ((myContentIntersectionPoint == null) && (myLabelIntersectionPoint != null))
		{
			return myLabelIntersectionPoint;
		}
		
		if ((myContentIntersectionPoint != null) && (myLabelIntersectionPoint == null))
		{
			return myContentIntersectionPoint;
		}
		
		// Return the point that is closer to the p2 coordinate of the intersected line. 
		double myContentPointDistance = myContentIntersectionPoint.distanceSq(inLine.getP2());				
		double myLabelPointDistance = myLabelIntersectionPoint.distanceSq(inLine.getP2());
				
		if (myContentPointDistance < myLabelPointDistance)
		{
			return myContentIntersectionPoint;
		}
		
		return myLabelIntersectionPoint;
	}
	
	/**
	 * Collects relationships not already represented by another relationship. When asked about
	 * itself, original and composite relationships are taken as they are, and substitutions only
	 * if they leave this package. For any other package, all four lists need
	 * leavesVPackage(inCrossThisPackage) to be true. Each child's results for the same argument
	 * are then appended, which recurses through nested packages.
	 */
	public LinkedList getRelationships(VPackage inCrossThisPackage)
	{
		// This package will only return relationships that are NOT
		// currently represented by another relationship. (getIsRepresentedBySomeoneElse()).
		LinkedList myTempList = new LinkedList();
		ListIterator myIterator;
		
		if (inCrossThisPackage == this)
		{
			if (mOriginalRelationships != null)
			{
				ListIterator myTempIterator = mOriginalRelationships.listIterator(0);
				
				while (myTempIterator.hasNext() == true)
				{
					VRelationship myTempRelationship = (VRelationship) myTempIterator.next();
					
					if (myTempRelationship.getIsRepresentedBySomeoneElse() == false)
					{
						myTempList.add(myTempRelationship);
					}
				}
			}
			
			if (mCompositeRelationships != null)
			{
				ListIterator myTempIterator = mCompositeRelationships.listIterator(0);
				
				while (myTempIterator.hasNext() == true)
				{
					VRelationship myTempRelationship = (VRelationship) myTempIterator.next();
					
					if (myTempRelationship.getIsRepresentedBySomeoneElse() == false)
					{
						System.out.println("Added composite relationship");
						myTempList.add(myTempRelationship);
					}
				}
			}
			
			if (!mOfferedRealizationSubstitutions.isEmpty())
			{
				for (myIterator = mOfferedRealizationSubstitutions.listIterator(0); myIterator.hasNext();)
				{
					VRelationship myRel = (VRelationship) myIterator.next();
					
					if ((myRel.leavesVPackage(inCrossThisPackage) == true) && (myRel.getIsRepresentedBySomeoneElse() == false))
					{
						myTempList.add(myRel);
					}
				}
			}
			
			if (!mRequiredInterfaceSubstitutions.isEmpty())
			{
				for (myIterator = mRequiredInterfaceSubstitutions.listIterator(0); myIterator.hasNext();)
				{
					VRelationship myRel = (VRelationship) myIterator.next();
					
					if ((myRel.leavesVPackage(inCrossThisPackage) == true) && (myRel.getIsRepresentedBySomeoneElse() == false))
					{
						myTempList.add(myRel);
					}
				}
			}
		}
		else
		{
			// This is not a call for this package itself, 
			// so we're looking for relationships that leave the
			// cross package
			if (mOriginalRelationships != null)
			{
				for (myIterator = mOriginalRelationships.listIterator(0); myIterator.hasNext();)
				{
					VRelationship myRel = (VRelationship) myIterator.next();
						
					if ((myRel.leavesVPackage(inCrossThisPackage) == true) && (myRel.getIsRepresentedBySomeoneElse() == false))
					{
						myTempList.add(myRel);
					}
				}
			}
			
			if (mCompositeRelationships != null)
			{
				for (myIterator = mCompositeRelationships.listIterator(0); myIterator.hasNext();)
				{
					VRelationship myRel = (VRelationship) myIterator.next();
						
					if ((myRel.leavesVPackage(inCrossThisPackage) == true) && (myRel.getIsRepresentedBySomeoneElse() == false))
					{						
						myTempList.add(myRel);
					}
				}
			}
		
			if (!mOfferedRealizationSubstitutions.isEmpty())
			{
				for (myIterator = mOfferedRealizationSubstitutions.listIterator(0); myIterator.hasNext();)
				{
					VRelationship myRel = (VRelationship) myIterator.next();
					
					if ((myRel.leavesVPackage(inCrossThisPackage) == true) && (myRel.getIsRepresentedBySomeoneElse() == false))
					{
						myTempList.add(myRel);
					}
				}
			}
			
			if (!mRequiredInterfaceSubstitutions.isEmpty())
			{
				for (myIterator = mRequiredInterfaceSubstitutions.listIterator(0); myIterator.hasNext();)
				{
					VRelationship myRel = (VRelationship) myIterator.next();
					
					if ((myRel.leavesVPackage(inCrossThisPackage) == true) && (myRel.getIsRepresentedBySomeoneElse() == false))
					{
						myTempList.add(myRel);
					}
				}
			}
		}
		
		// Add the relationships of all children. 
		VModelElement[] myChildList = getVChildren();
		
		for (    int i = 0; i < myChildList.length; i++)
		{
			LinkedList myVeryTempList = myChildList[i].getRelationships(inCrossThisPackage);
			
			if (myVeryTempList != null)
			{
				myTempList.addAll(myVeryTempList);
			}
		}
		
		return myTempList;
	}
	
	public void addRelationship(VRelationship inRelationship)
	{
		// The list is created even when the relationship is then rejected because this package is
		// neither its source nor its destination.
		if (mOriginalRelationships == null)
		{
			mOriginalRelationships = new LinkedList();
		}
		
		if ((inRelationship.getSource() == this) || (inRelationship.getDestination() == this))
		{
			mOriginalRelationships.add(inRelationship);
		}
		
	}
	
	/**
	 * Marks inRel as represented by someone else, so getRelationships hides it, and then merges it
	 * into a composite. It looks for a composite with the same type string and relationship type
	 * whose outside end matches: the destination when the source lies inside this package,
	 * otherwise the source. A match takes inRel as a subrelationship and the method returns null.
	 * Otherwise a new composite is built with this package as the inner end, registered with the
	 * visualization and returned.
	 */
	public VRelationship addToCompositeRelationshipList(VRelationship inRel)
	{
		boolean isSourceInThisPackage;
		
		if (((ZNode)inRel.getSource()).isDescendentOf(this) == true)
		{
			isSourceInThisPackage = true;
		}
		else
		{
			isSourceInThisPackage = false;
		}
		
		inRel.setIsRepresentedBySomeoneElse(true);
		
		for (ListIterator myIterator = mCompositeRelationships.listIterator(0); myIterator.hasNext();)
		{
			ZRelationship myZRelationship = (ZRelationship) myIterator.next();
			
			if (isSourceInThisPackage == true)
			{
				if (myZRelationship.getType().equals(inRel.getType())
					&& myZRelationship.getDestination() == inRel.getDestination()
					&& myZRelationship.getRelationshipType() == ((ZRelationship)inRel).getRelationshipType())
				{
					myZRelationship.addVRelationshipAsSubrelationship(inRel);
					return null;					
				}
			}
			else
			{
				if (myZRelationship.getType().equals(inRel.getType())
					&& myZRelationship.getSource() == inRel.getSource()
					&& myZRelationship.getRelationshipType() == ((ZRelationship)inRel).getRelationshipType())
				{
					myZRelationship.addVRelationshipAsSubrelationship(inRel);
					return null;
				}
			}
		}
		 
		ZRelationship myZRelationship = null;
		
		// A new composite is built only for a ZRealization, ZGeneralization or ZDependency; inRel
		// must be one of these kinds.
		if (inRel instanceof ZRealization)
		{
			// The composite gets a null id and inherits this package's current listener flag.
			myZRelationship = new ZRealization(null, mListenersEnabled);
		}
		else if (inRel instanceof ZGeneralization)
		{
			myZRelationship = new ZGeneralization(null, mListenersEnabled);
		}
		else if (inRel instanceof ZDependency)
		{
			myZRelationship= new ZDependency(null, mListenersEnabled);
		}
		
		myZRelationship.setType(inRel.getType());
		myZRelationship.setName("Composite relationship");
		
		if (isSourceInThisPackage == true)
		{
			myZRelationship.setSource(this);
			myZRelationship.setDestination(inRel.getDestination());
		}
		else
		{
			myZRelationship.setSource(inRel.getSource());
			myZRelationship.setDestination(this);
		}

		myZRelationship.addVRelationshipAsSubrelationship(inRel);
		mCompositeRelationships.add(myZRelationship);
					
		ZVisualization myVis = ZVisualization.getZVisualizationInstance();
		myVis.addVRelationshipWithoutAddingOriginalReference(myZRelationship);
		
		return myZRelationship;
	}	
	
	public LinkedList getCompositeRelationships()
	{
		return mCompositeRelationships;
	}
	
	public void setState(int inState)
	{
		// Any value other than the three states is reported and ignored, leaving the previous
		// state in place.
		if ((inState != OPEN) && (inState != CLOSED) && (inState != TRANSPARENT))
		{
			System.err.println("Tried to set package state to invalid value " + inState);
			return;
		}
		else
		{
			mState = inState;
		}
	}
	
	public int getState()
	{
		return mState;
	}
	
	/**
	 * Prints each composite relationship's source id, destination id and represented flag, in list
	 * order.
	 */
	public void debugDump() 
	{
		VRelationship myRel = null;
		
		for (    ListIterator it = mCompositeRelationships.listIterator(); it.hasNext();)
		{
			myRel = (VRelationship) it.next();
			
			System.out.println("comp rel src " + myRel.getSource().getId() + " dst " + myRel.getDestination().getId() + " " + myRel.getIsRepresentedBySomeoneElse());
		}
	}
}
