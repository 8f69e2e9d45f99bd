/*
 * Draws an interface in one of two layouts: a collapsed form with a fixed-size circle centred
 * above the name, or an expanded box with a stereotype, the name, a separator and one line per
 * operation. Setters for type, operations and view mode each end in dataChanged, which recomputes
 * text and positions for the active layout. setViewMode first swaps the set of visual children, so
 * the parts drawn match the layout being computed. Relationship ends attach at the centre of the
 * circle or box and are clipped where a line crosses the drawn shape.
 */
package venice;

import edu.umd.cs.jazz.component.ZEllipse;
import edu.umd.cs.jazz.component.ZLabel;
import edu.umd.cs.jazz.component.ZLine;
import edu.umd.cs.jazz.component.ZRectangle;
import edu.umd.cs.jazz.component.ZText;
import edu.umd.cs.jazz.util.ZBounds;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

/**
 * VIEWMODE_CIRCLE draws a circle above the name. Any other mode uses the expanded box layout:
 * stereotype, name, separator line and operations.
 */
public class ZInterface extends ZVisualLeafModelElement implements VInterface {

    /**
     * Diameter of the collapsed-mode circle, also used to centre the circle over the label.
     */
    private static final double CIRCLE_SIZE = 15;

    private int mInterfaceType;

    private int mViewMode;

    private Object[] mOperations;

    private ZLabel mInterfaceLabel;

    private ZEllipse mInterfaceEllipse;

    private ZText mExpandedInterfaceOpsText;

    private ZLabel mExpandedInterfaceStereoLabel;

    private ZLabel mExpandedInterfaceLabel;

    private ZRectangle mExpandedInterfaceRectangle;

    private ZLine mExpandedInterfaceSeparator;

    /**
     * Elements recorded by addSubsDeps; duplicates are kept, and the list is emptied only by
     * removeSubsDeps.
     */
    private LinkedList mSubsDeps;

    /**
     * Each call to setHiddenRelationships appends one element rather than replacing the list;
     * getHiddenRelationships hands out this same list, so callers' changes to it show here.
     */
    private LinkedList mHiddenRelationships = new LinkedList();


    public ZInterface(String inId) {
        super(inId);
        mSubsDeps = new LinkedList();
        // Defaults are TYPE_OFFERED (black circle) and VIEWMODE_CIRCLE. The empty operations array
        // lets dataChanged run without a null check.
        mInterfaceType = TYPE_OFFERED;
        mViewMode = VIEWMODE_CIRCLE;
        mOperations = new String[0];
        mInterfaceLabel = new ZLabel();
        mInterfaceEllipse = new ZEllipse(0, 0, CIRCLE_SIZE, CIRCLE_SIZE);
        mExpandedInterfaceOpsText = new ZText();
        mExpandedInterfaceOpsText.setEditable(false);
        mExpandedInterfaceLabel = new ZLabel();
        mExpandedInterfaceStereoLabel = new ZLabel();
        mExpandedInterfaceRectangle = new ZRectangle();
        mExpandedInterfaceRectangle.setFillPaint(null);
        mExpandedInterfaceSeparator = new ZLine();
        // Only the collapsed-mode parts are added here, matching the initial VIEWMODE_CIRCLE.
        addVisualComponent(mInterfaceLabel);
        addVisualComponent(mInterfaceEllipse);
        dataChanged();
    }

    public void addSubsDeps(VModelElement inElement) {
        mSubsDeps.add(inElement);
    }

    public void removeSubsDeps() {
        mSubsDeps.clear();
    }

    public void setHiddenRelationships(VModelElement inElement) {
        mHiddenRelationships.add(inElement);
    }

    public LinkedList getHiddenRelationships() {
        return mHiddenRelationships;
    }

    public void clearHiddenRelationships() {
        mHiddenRelationships.clear();
    }

    public LinkedList getSubsDeps() {
        return mSubsDeps;
    }

    /**
     * Return the interface type.
     * @return interface type
     */
    public int getInterfaceType() {
        return mInterfaceType;
    }

    /**
     * Return the operations associated with this interface.
     * @return array of operations (strings)
     */
    public Object[] getOperations() {
        return mOperations;
    }

    public int getViewMode() {
        return mViewMode;
    }

    /**
     * Set the interface type.
     * @param inType interface type
     */
    public void setInterfaceType(int inType) {
        // Returning early on an unchanged type skips a relayout.
        if (inType == mInterfaceType) {
            return;
        }
        mInterfaceType = inType;
        dataChanged();
    }

    /**
     * Set the operations associated with this interface.
     * @param inOps operations
     */
    public void setOperations(Object[] inOps) {
        // The array is stored as given, and null entries are allowed because dataChanged skips
        // them when building the operations text.
        mOperations = inOps;
        dataChanged();
    }

    /**
     * Set the view mode for this interface.
     * @param inMode view mode
     */
    public void setViewMode(int inMode) {
        if (inMode == mViewMode) {
            return;
        }
        mViewMode = inMode;
        // The current children are removed before the new mode's set is added, so the old layout's
        // parts are not left behind.
        clearVisualComponents();

        /* add new ones */
        if (mViewMode == VIEWMODE_CIRCLE) {
            addVisualComponent(mInterfaceLabel);
            addVisualComponent(mInterfaceEllipse);
        } else {
            addVisualComponent(mExpandedInterfaceStereoLabel);
            addVisualComponent(mExpandedInterfaceLabel);
            addVisualComponent(mExpandedInterfaceRectangle);
            addVisualComponent(mExpandedInterfaceOpsText);
            addVisualComponent(mExpandedInterfaceSeparator);
        }
        dataChanged();
    }

    protected void dataChanged() {
        if (!mModelElementVisible) {
            editor().getInvisibleGroup();
        } else {
            editor().removeInvisibleGroup();
        }
        if (mViewMode != VIEWMODE_CIRCLE) {
            mExpandedInterfaceLabel.setText(mModelElementName);
            mExpandedInterfaceStereoLabel.setText("<<interface>>");
            // Joins the non-null operations with newlines, so operations {a, null, b} give "a\nb";
            // the flag keeps a newline from being written before the first added entry, even when
            // leading entries are null.
            StringBuffer myOps = new StringBuffer();
            boolean myFirstAdded = false;
            for (int i = 0; i < mOperations.length; i++) {
                if (mOperations[i] == null) {
                    continue;
                }
                if (myFirstAdded) {
                    myOps.append("\n");
                }
                myOps.append(mOperations[i].toString());
                myFirstAdded = true;
            }
            mExpandedInterfaceOpsText.setText(myOps.toString());
            ZBounds myLabelBounds = mExpandedInterfaceLabel.getBoundsReference();
            ZBounds myStereoLabelBounds = mExpandedInterfaceStereoLabel.getBoundsReference();
            ZBounds myOpsBounds = mExpandedInterfaceOpsText.getBoundsReference();
            // Width is the widest of name, stereotype and operations plus 8, leaving 4 units of
            // margin on each side; widths 50, 70 and 90 give 98.
            double myClassWidth = Math.max(myLabelBounds.width, myStereoLabelBounds.width);
            myClassWidth = Math.max(myClassWidth, myOpsBounds.width);
            myClassWidth += 8;
            // Stereotype and name are centred horizontally; with a width of 98 and a stereotype 70
            // wide, the stereotype starts at x = 14.
            double myStereoX = (myClassWidth / 2) - (myStereoLabelBounds.width / 2);
            double myStereoY = 4;
            double myLabelX = (myClassWidth / 2) - (myLabelBounds.width / 2);
            // Parts stack downward with 4-unit gaps: stereotype at y = 4, the name below it, the
            // full-width separator below the name, the operations 4 below the separator, and the
            // rectangle ending 4 below the operations.
            double myLabelY = myStereoY + myStereoLabelBounds.height + 4;
            double mySeparatorX1 = 0;
            double mySeparatorY1 = myLabelY + myLabelBounds.height + 4;
            double mySeparatorX2 = myClassWidth;
            double mySeparatorY2 = mySeparatorY1;
            double myOpsX = 4;
            double myOpsY = mySeparatorY1 + 4;
            double myRectX = 0;
            double myRectY = 0;
            double myRectW = myClassWidth;
            double myRectH = myOpsY + myOpsBounds.height + 4;
            mExpandedInterfaceStereoLabel.setTranslation(myStereoX, myStereoY);
            mExpandedInterfaceLabel.setTranslation(myLabelX, myLabelY);
            mExpandedInterfaceSeparator.setLine(mySeparatorX1, mySeparatorY1, mySeparatorX2, mySeparatorY2);
            mExpandedInterfaceOpsText.setTranslation(myOpsX, myOpsY);
            mExpandedInterfaceRectangle.setRect(myRectX, myRectY, myRectW, myRectH);
            return;
        } else {
            mInterfaceLabel.setText(mModelElementName);
            // TYPE_OFFERED fills the circle black; any other type fills it white.
            if (mInterfaceType == TYPE_OFFERED) {
                mInterfaceEllipse.setFillPaint(Color.black);
            } else {
                mInterfaceEllipse.setFillPaint(Color.white);
            }
            ZBounds myLabelBounds = mInterfaceLabel.getBoundsReference();
            // Centres the circle over the label; a label 45 wide gives x = 15, and a label
            // narrower than 15 gives a negative x, so the circle overhangs the label's left edge.
            double myEllipseX = (myLabelBounds.getWidth() - CIRCLE_SIZE) / 2;
            mInterfaceEllipse.setFrame(myEllipseX, 0, CIRCLE_SIZE, CIRCLE_SIZE);
            ZBounds myEllipseBounds = mInterfaceEllipse.getBoundsReference();
            // The label is placed 5 units below the circle's height, putting the name under the
            // symbol.
            mInterfaceLabel.setTranslation(0, (myEllipseBounds.getHeight() + 5));
        }
    }

    public Point2D getRelationshipConnectPoint() {
        if (getViewMode() == VIEWMODE_CIRCLE) {
            // Uses the circle's centre rather than the whole element's, so collapsed-mode lines
            // aim at the symbol and not at the middle of symbol plus label.
            ZBounds myEllipseBounds = mInterfaceEllipse.getBounds();
            localToGlobal(myEllipseBounds);
            return (myEllipseBounds.getCenter2D());
        } else {
            ZBounds myRectBounds = mExpandedInterfaceRectangle.getBounds();
            localToGlobal(myRectBounds);
            return (myRectBounds.getCenter2D());
        }
    }

    public Point2D intersectWithLine(Line2D inLine) {
        if (getViewMode() == VIEWMODE_CIRCLE) {
            // The label and the circle are tested separately, since a line can cross either the
            // name's rectangle or the circle's outline.
            Rectangle2D myLabelBounds =  mInterfaceLabel.getBounds();
            Rectangle2D myEllipseBounds =  mInterfaceEllipse.getBounds();
            localToGlobal(myLabelBounds);
            localToGlobal(myEllipseBounds);

            Point2D myLabelIntersectionPoint  = Intersections.lineIntersectsRectangle(inLine, myLabelBounds);
            Point2D myEllipseIntersectionPoint = Intersections.lineIntersectsEllipse(inLine, myEllipseBounds);
            if (myLabelIntersectionPoint == null && myEllipseIntersectionPoint == null) {
                return null;
            } else if (myLabelIntersectionPoint == null && myEllipseIntersectionPoint != null) {
                return myEllipseIntersectionPoint;
            } else if (myLabelIntersectionPoint != null && myEllipseIntersectionPoint == null) {
                return myLabelIntersectionPoint;
            } else {
                // When both shapes are hit, the point nearer the line's second end wins, compared
                // by squared distance; a label hit 3 units away and a circle hit 5 away give 9 <
                // 25, so the label point is returned.
                double myLabelPointDistance = myLabelIntersectionPoint.distanceSq(inLine.getP2());
                double myEllipsePointDistance = myEllipseIntersectionPoint.distanceSq(inLine.getP2());
                if (myLabelPointDistance < myEllipsePointDistance) {
                    return myLabelIntersectionPoint;
                } else {
                    return myEllipseIntersectionPoint;
                }
            }
        } else {
            // Expanded mode clips against the element's whole global bounds, which match the drawn
            // box.
            ZBounds myBounds = getGlobalBounds();
            return Intersections.lineIntersectsRectangle(inLine, myBounds);
        }
    }
}
