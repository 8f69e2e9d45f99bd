/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.util;

import edu.umd.cs.jazz.ZCamera;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;

/**
 * The component a camera paints on. It repaints, prints, and remembers whether the user is
 * dragging or zooming, which the canvas draws faster.
 */
public class ZDrawingSurface {

    private ZCamera camera;
    private JComponent component;
    private boolean interacting = false;

    public ZDrawingSurface(ZCamera inCamera, JComponent inComponent) {
        component = inComponent;
        camera = inCamera;
        camera.setDrawingSurface(this);
    }

    public JComponent getComponent() {
        return component;
    }

    public void repaint() {
        component.repaint();
    }

    public boolean isInteracting() {
        return interacting;
    }

    public void setInteracting(boolean inInteracting) {
        interacting = inInteracting;
        repaint();
    }

    /** Prints the current view, scaled to the page, after the print dialog. */
    public void printSurface() {
        PrinterJob myJob = PrinterJob.getPrinterJob();
        myJob.setPrintable(new Printable() {
            public int print(Graphics g, PageFormat inFormat, int inPage) {
                if (inPage > 0) {
                    return NO_SUCH_PAGE;
                }
                Graphics2D g2 = (Graphics2D) g;
                double myWidth = component.getWidth();
                double myHeight = component.getHeight();
                double myScale = Math.min(inFormat.getImageableWidth() / myWidth,
                        inFormat.getImageableHeight() / myHeight);
                g2.translate(inFormat.getImageableX(), inFormat.getImageableY());
                g2.scale(myScale, myScale);
                g2.clip(new Rectangle2D.Double(0, 0, myWidth, myHeight));
                camera.render(new ZRenderContext(g2, camera));
                return PAGE_EXISTS;
            }
        });
        try {
            if (myJob.printDialog()) {
                myJob.print();
            }
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }
}
