package venice;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

/**
 * This class provides static methods for calculating intersections of
 * mathematical items (lines, rectangles, circles...)Most methods work on the
 * Java.Awt.geom classes.
 */
public class Intersections {

 /**
  * given two lines, inLine1, inLine2, this method computes whether or not they
  * intersect, and if so, it returns the Point of intersection
  * 
  * @param inLine1
  *          first line
  * @param inLine2
  *          second line
  * @return a Point that is found on both inLine1 and inLine2 lines. If there is
  *         no intersection, it returns null
  */
  public static Point2D lineIntersectLine(Line2D inLine1, Line2D inLine2) {
    //r and s are the parameters of the intersection point along
    //inLine1 and inLine2 respectively (0..1 means within the segment)
    double r = (((inLine1.getY1() - inLine2.getY1()) * (inLine2.getX2() - inLine2.getX1())) -
                ((inLine1.getX1() - inLine2.getX1()) * (inLine2.getY2() - inLine2.getY1()))) /
        (((inLine1.getX2() - inLine1.getX1()) * (inLine2.getY2() - inLine2.getY1())) -
         ((inLine1.getY2() - inLine1.getY1()) * (inLine2.getX2() - inLine2.getX1())));
    double s = (((inLine1.getY1() - inLine2.getY1()) * (inLine1.getX2() - inLine1.getX1())) -
                ((inLine1.getX1() - inLine2.getX1()) * (inLine1.getY2() - inLine1.getY1()))) /
        (((inLine1.getX2() - inLine1.getX1()) * (inLine2.getY2() - inLine2.getY1())) -
         ((inLine1.getY2() - inLine1.getY1()) * (inLine2.getX2() - inLine2.getX1())));
         
    // Both lines share one denominator. For parallel or collinear lines it is zero, so r and s
    // become infinite or NaN, every comparison fails and null is returned. Only crossings within
    // both segments count, and touching at an end point counts.
    if ((0 <= r && r <= 1) &&
        (0 <= s && s <= 1)) {
      // Example from main: (1,1)-(6,2) against (5,2)-(4,1) gives a denominator of -4, r = 0.75 and
      // s = 0.25, so the point is (4.75, 1.75).
      return new Point2D.Double(inLine1.getX1() + r * (inLine1.getX2() - inLine1.getX1()),
                                inLine1.getY1() + r * (inLine1.getY2() - inLine1.getY1()));
    }
    else {
      return null;
    }
  }

/**
 * deturmines whether a line segment (defined by inLine)intersects with an
 * inRectangle
 * 
 * @param inLine
 *          the line segment to test against
 * @param inRectangle
 *          the rectangle/parallelogram to test for intersections
 * @return the intersection point between inLine and the perimiter of
 *         inRectangle that is closest to the end point of inLine, if there is
 *         no interection, return null
 */
  public static Point2D lineIntersectsRectangle(Line2D inLine,RectangularShape inRectangle) {
  
    // Edges are tried in the order top, right, bottom, left, and the search stops once two hits
    // are found. A line through a corner can hit two edges at the same point.
    Point2D myPoint = null,myPoint2 = null;
    Line2D myLine = null;
    myLine = new Line2D.Double(new Point2D.Double(inRectangle.getMinX(), inRectangle.getMinY()),
                               new Point2D.Double(inRectangle.getMaxX(), inRectangle.getMinY()));
    myPoint = lineIntersectLine(inLine, myLine);
    myLine.setLine(new Point2D.Double(inRectangle.getMaxX(), inRectangle.getMinY()),
                   new Point2D.Double(inRectangle.getMaxX(), inRectangle.getMaxY()));
    if (myPoint == null) {
      myPoint = lineIntersectLine(inLine, myLine);
    } else {
      myPoint2 = lineIntersectLine(inLine, myLine);
    }
    if (myPoint == null || myPoint2 == null) {
      myLine.setLine(new Point2D.Double(inRectangle.getMaxX(), inRectangle.getMaxY()),
                     new Point2D.Double(inRectangle.getMinX(), inRectangle.getMaxY()) );
      if (myPoint == null) {
        myPoint = lineIntersectLine(inLine, myLine);
      } else if (myPoint2 == null) {
        myPoint2 = lineIntersectLine(inLine, myLine);
      }
      if (myPoint == null || myPoint2 == null) {
        myLine.setLine(new Point2D.Double(inRectangle.getMinX(), inRectangle.getMaxY()),
                       new Point2D.Double(inRectangle.getMinX(), inRectangle.getMinY()));
        if (myPoint == null) {
          myPoint = lineIntersectLine(inLine, myLine);
        } else if (myPoint2 == null) {
          myPoint2 = lineIntersectLine(inLine, myLine);
        }
      }
    }
     
    // Of two hits, the one nearer the end point P2 wins. Squared distances order the same as
    // distances, and on a tie the second hit is returned.
    if (myPoint == null) {
      return null;
    } else if (myPoint2 == null) {
      // Example from main: (1,1)-(6,2) against the rectangle x 4..10, y 0.5..6.5 hits only the
      // left edge, at (4, 1.6).
      return myPoint;
    } else {
      double dist1 = myPoint.distanceSq(inLine.getP2());
      double dist2 = myPoint2.distanceSq(inLine.getP2());
      if (dist1 < dist2) {
        return myPoint;
      } else {
        return myPoint2;
      }
    } 
  }

/**
 * deturmines where a line segment (defined by inLine) intersects with an
 * inEllipse
 * 
 * @param inLine
 *          line segrment to test against
 * @param inEllipse
 *          ellipse (circle) to test for intersections
 * @return Point on the circle in the direction of the point where the line
 *         intersects the bounding rectangle, Null if no interception is found
 */
  public static Point2D lineIntersectsEllipse(Line2D inLine, RectangularShape inEllipse) {
  
    Point2D myPoint = null;
    // The hit on the bounding rectangle is moved along the ray from the center onto the circle of
    // radius width/2. The height is not used.
    myPoint = Intersections.lineIntersectsRectangle(inLine, inEllipse);
    if (myPoint != null) {
      Point2D myEllipseCenter = new Point2D.Double(inEllipse.getCenterX(), inEllipse.getCenterY());
      Point2D myVector = new Point2D.Double(myPoint.getX() - myEllipseCenter.getX(), myPoint.getY() -
                                            myEllipseCenter.getY());
      double myVectorLength = myVector.distance(new Point2D.Double(0,0)); 
      double myEllipseRadius = (inEllipse.getWidth() / 2);
      myVector.setLocation(myVector.getX() * myEllipseRadius / myVectorLength,
                          (myVector.getY()) * myEllipseRadius / myVectorLength);
      // Example from main: center (7, 3.5), radius 3, rectangle hit (4, 1.6). The ray (-3, -1.9)
      // has length about 3.551, so the result is about (4.47, 1.89). myPoint is a fresh object
      // from lineIntersectLine, so moving it in place touches no caller's point.
      myPoint.setLocation(myEllipseCenter.getX() + myVector.getX(), myEllipseCenter.getY() + myVector.getY());
      return myPoint;
    } else {
      return null;
    }
    
  }

/**
 * The main method, for testing the class
 */
  public static void main(String[] argv) {
  
  // check Line-Line intersection
    Line2D.Double myLine1 = new Line2D.Double(new Point2D.Double(1, 1), new Point2D.Double(6, 2));
    Line2D.Double myLine2 = new Line2D.Double(new Point2D.Double(5, 2), new Point2D.Double(4, 1));
    Point2D myTempPoint = null;
    myTempPoint = lineIntersectLine(myLine1, myLine2);
    System.out.println(myTempPoint);
    
  // check Line-Rect intersection
    Rectangle2D.Double myRect = new Rectangle2D.Double();
    myRect.setFrame(4, 0.5, 6, 6);
    myTempPoint = lineIntersectsRectangle(myLine1, myRect);
    System.out.println(myTempPoint);
    
  // check Line-Ellipse intersection
    Ellipse2D.Double myEllipse = new Ellipse2D.Double();
    myEllipse.setFrame(4, 0.5, 6, 6);
    myTempPoint = lineIntersectsEllipse(myLine1, myEllipse);
    System.out.println(myTempPoint);
  }
}
