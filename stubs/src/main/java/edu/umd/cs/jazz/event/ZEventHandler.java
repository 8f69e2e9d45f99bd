/*
 * Stand-in for the Jazz zoomable-UI library, written from the calls the program makes; it is not
 * the library's code.
 */
package edu.umd.cs.jazz.event;

/**
 * A tool that listens to a node while active.
 */
public interface ZEventHandler {

    void setActive(boolean active);

    boolean isActive();
}
