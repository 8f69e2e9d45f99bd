package venice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JComponent;
import javax.swing.JMenu;

/**
 * A graphical visualization of a model.
 */
public interface Visualization {
    /**
     * Visualization tool mode that represents a state without any tool activated.
     */
    int MODE_NONE = 0;

    /**
     * Visualization tool mode representing the panning mode.
     */
    int MODE_PAN = 1;

    /**
     * Visualization tool mode representing the zooming mode.
     */
    int MODE_ZOOM = 2;

    /**
     * Visualization tool mode representing the selection mode.
     */
    int MODE_SELECT = 3;

    /**
     * Add the supplied relationship to the model.
     */
    void addVRelationship(VRelationship inRelationship);

    /**
     * Add the supplied relationship to the model without adding the original reference.
     */
    void addVRelationshipWithoutAddingOriginalReference(VRelationship inRelationship);

    /**
     * Return the underlying VModelElement with the supplied ID.
     */
    VModelElement findElementById(String inId);

    /**
     * Return a debug menu.
     */
    JMenu getDebugMenu();

    /**
     * Return the root package in this visualization.
     */
    VPackage getRootPackage();

    /**
     * Return the array of selected VModelElements.
     */
    VModelElement[] getSelection();

    /**
     * Return the component associated with this visualization.
     */
    JComponent getSwingComponent();

    /**
     * Return the current tool mode.
     */
    int getToolMode();

    /**
     * Load a previously saved layout.
     */
    void loadLayout(InputStream inStream) throws IOException;

    /**
     * Perform a default layout.
     */
    void makeDefaultLayout();

    /**
     * Create a new VComponent and return it.
     */
    VComponent newVComponent(String inId);

    /**
     * Create a new VDependency and return it.
     */
    VDependency newVDependency(String inId);

    /**
     * Create a new VGeneralization and return it.
     */
    VGeneralization newVGeneralization(String inId);

    /**
     * Create a new VInterface and return it.
     */
    VInterface newVInterface(String inId);

    /**
     * Create a new VPackage and return it.
     */
    VPackage newVPackage(String inId);

    /**
     * Create a new VRealization and return it.
     */
    VRealization newVRealization(String inId);

    /**
     * Remove the supplied relationship from the model.
     */
    void removeVRelationship(VRelationship inRelationship);

    /**
     * Remove the VModelElement with the given ID from this visualization.
     */
    void removeElement(String inId);

    /**
     * Save the current layout.
     */
    void saveLayout(OutputStream inStream) throws IOException;

    /**
     * Select the array of VModelElements.
     */
    void setSelection(VModelElement[] inSelection);

    /**
     * Set the listener to be notified when the selection changes.
     */
    void setSelectionListener(VSelectionListener inListener);

    /**
     * Set the current tool mode.
     */
    void setToolMode(int inMode);

    /**
     * Set the current zoom volume.
     */
    void setZoomVolume(int inVolume);

    /**
     * Zoom to the supplied element.
     */
    void zoomTo(VModelElement inElement);

    /**
     * Zoom to the selected elements.
     */
    void zoomToSelection();

    /**
     * Clear this visualization.
     */
    void clear();

    /**
     * Enter non-interactive mode; pair each call with leaveNonInteractiveMode.
     */
    void enterNonInteractiveMode();

    /**
     * Leave the mode entered by enterNonInteractiveMode.
     */
    void leaveNonInteractiveMode();

    /**
     * Print the part of the visualization that is currently in view.
     */
    void printCurrentView();
}
