/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.component;

import edu.umd.cs.jazz.ZVisualComponent;
import edu.umd.cs.jazz.util.ZRenderContext;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

/**
 * Black text at an offset in its owner, measured without a screen, so it works headless. Each
 * line of the text is one row.
 */
public class ZLabel extends ZVisualComponent {

    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private String text = "";
    private Font font = new Font("SansSerif", Font.PLAIN, 12);
    private double translateX = 0;
    private double translateY = 0;

    public ZLabel() {
        reshape();
    }

    public ZLabel(String inText) {
        text = inText;
        reshape();
    }

    public void setText(String inText) {
        text = inText;
        reshape();
    }

    public void setTranslation(double dx, double dy) {
        translateX = dx;
        translateY = dy;
        reshape();
    }

    private String[] getLines() {
        return text.split("\n", -1);
    }

    /** Bounds: (dx, dy, widest row, rows times the row height). */
    protected void computeBounds() {
        String[] myLines = getLines();
        double myWidth = 0;
        for (int i = 0; i < myLines.length; i++) {
            myWidth = Math.max(myWidth, font.getStringBounds(myLines[i], FRC).getWidth());
        }
        double myHeight = font.getLineMetrics(text, FRC).getHeight();
        bounds.setRect(translateX, translateY, myWidth, myLines.length * myHeight);
    }

    public void render(ZRenderContext ctx) {
        Graphics2D g2 = ctx.getGraphics2D();
        g2.setFont(font);
        g2.setPaint(Color.black);
        LineMetrics myMetrics = font.getLineMetrics(text, FRC);
        String[] myLines = getLines();
        for (int i = 0; i < myLines.length; i++) {
            g2.drawString(myLines[i], (float) translateX,
                    (float) (translateY + i * myMetrics.getHeight() + myMetrics.getAscent()));
        }
    }
}
