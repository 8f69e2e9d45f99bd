/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz;

/**
 * A group that a camera shows.
 */
public class ZLayerGroup extends ZGroup {
}
