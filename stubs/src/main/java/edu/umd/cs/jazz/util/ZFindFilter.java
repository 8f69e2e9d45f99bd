/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.util;

import edu.umd.cs.jazz.ZNode;

/**
 * Chooses the nodes a camera's search returns, and where it goes down.
 */
public interface ZFindFilter {

    boolean accept(ZNode node);

    boolean childrenFindable(ZNode node);
}
