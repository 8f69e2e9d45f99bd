/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.component;

/**
 * Text of several lines, separated by newlines. Editing is not offered; the flag is only kept.
 */
public class ZText extends ZLabel {

    private boolean editable = false;

    public void setEditable(boolean inEditable) {
        editable = inEditable;
    }
}
