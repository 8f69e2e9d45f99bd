/*
 * Draws a component as its name label inside an unfilled rectangle, which dataChanged resizes
 * around the label whenever the name changes. Relationships attach at the centre of the element's
 * global bounds and are clipped where a line crosses those bounds.
 */
package venice;

import edu.umd.cs.jazz.component.ZLabel;
import edu.umd.cs.jazz.component.ZRectangle;
import edu.umd.cs.jazz.util.ZBounds;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class ZComponent extends ZVisualLeafModelElement implements VComponent {

    private ZLabel mComponentLabel = new ZLabel();

    private ZRectangle mComponentRectangle = new ZRectangle();

    public ZComponent(String inId) {
        super(inId);
        mComponentLabel.setTranslation(4, 4);
        mComponentRectangle.setFillPaint(null);
        addVisualComponent(mComponentRectangle);
        addVisualComponent(mComponentLabel);
        dataChanged();
    }

    protected void dataChanged() {
        if (!mModelElementVisible) {
            editor().getInvisibleGroup();
        } else {
            editor().removeInvisibleGroup();
        }
        mComponentLabel.setText(mModelElementName);
        ZBounds myLabelBounds = mComponentLabel.getBoundsReference();
        // The label sits at offset 4,4, so adding 4 on each side leaves equal padding all round; a
        // label 60 wide and 14 high gives a 68 by 22 rectangle.
        double myRectWidth = 4 + myLabelBounds.getWidth() + 4;
        double myRectHeight = 4 + myLabelBounds.getHeight() + 4;
        mComponentRectangle.setRect(0, 0, myRectWidth, myRectHeight);
    }

    public Point2D getRelationshipConnectPoint() {
        ZBounds myBounds = getGlobalBounds();
        return (myBounds.getCenter2D());
    }

    public Point2D intersectWithLine(Line2D inLine) {
        ZBounds myBounds = getGlobalBounds();
        return Intersections.lineIntersectsRectangle(inLine, myBounds);
    }
}
