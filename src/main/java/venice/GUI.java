/*
 * Builds the main application window: a frame that holds a MenuToolBar and the canvas of a
 * Visualization from VisualizationFactory, plus four right-click popups for package, component,
 * interface and relationship selections. The constructor wires everything in a fixed order. After
 * that, all work happens in Swing listeners: toolbar buttons and the zoom slider set the
 * visualization's tool mode and zoom, and menu items run new command objects. Opening a top-level
 * menu or pressing the popup trigger reads the current selection, which getSelectionType
 * classifies and getInterfaceInformation reduces to four flags for updateMenuBar and
 * updatePopupMenu. The fields mMode and mTmpMode are shared by the toolbar handlers and the Ctrl
 * key listener, which switches to zoom while Ctrl is held.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * This class serves as the main base for creating the user interface of the visualization application. It creates the
 * popup menus and adds the menu event handlers
 */
public class GUI extends JFrame {

   // current mode -> used for mode switching via the Ctrl Key (a Visualization.MODE_ value)
   int mMode = Visualization.MODE_SELECT;
   /**
    * The mode to go back to when Ctrl is released. The toolbar handlers set it together with
    * mMode, so a release after a button click restores the clicked mode.
    */
   int mTmpMode = mMode;

   /**
    * Stays null until the constructor calls VisualizationFactory, so nothing may use it before
    * that step; listeners only reach it once an event fires.
    */
   Visualization mVisualization = null;

   /**
    * Created in the constructor before initListeners, because that method adds listeners to its
    * buttons, slider and menus.
    */
   MenuToolBar mMenuToolBar;

   /**
    * Popup for package selections. Its items and submenus are only attached in initCanvasPopup;
    * updatePopupMenu sets the two interface checkboxes before showing it.
    */
   JPopupMenu mPackagePopup = new JPopupMenu();
   JMenuItem mPDUMP = new JMenuItem("Dump");
   JMenuItem mPDepupMenuItem = new JMenuItem("Relationships up");
   JMenuItem mPDepdownMenuItem = new JMenuItem("Relationships down");
   JMenuItem mPShowInformationMenuItem = new JMenuItem("Show information");
   /**
    * Submenu whose Open, Close and Transparent items run the package open, close and transparency
    * commands.
    */
   JMenu mPStatusMenu = new JMenu("Package");
   JMenuItem mPOpenMenuItem = new JMenuItem("Open");
   JMenuItem mPClosedMenuItem = new JMenuItem("Close");
   JMenuItem mPTransparentMenuItem = new JMenuItem("Transparent");
   JMenu mPInterfaceMenu = new JMenu("Interfaces");
   /**
    * Enabled from the "has required" flag and checked from the "required shown" flag of
    * getInterfaceInformation.
    */
   JCheckBoxMenuItem mPShowReqIntMenuItem = new JCheckBoxMenuItem("Show required");
   /**
    * Enabled from the "has offered" flag and checked from the "offered shown" flag.
    */
   JCheckBoxMenuItem mPShowOffIntMenuItem = new JCheckBoxMenuItem("Show offered");
   JMenu mPZoomMenu = new JMenu("Zoom");
   JMenuItem mPFitToScreenMenuItem = new JMenuItem("Fit to screen");
   JMenuItem mPZoomToSelectionMenuItem = new JMenuItem("To selection");
   ButtonGroup mStatusItemsButtonGroup = new ButtonGroup();

   /**
    * Popup for component selections, and also for mixed package/component selections, since
    * getSelectionType reports those as type 2. It mirrors the package popup without the status
    * submenu.
    */
   JPopupMenu mComponentPopup = new JPopupMenu();
   JMenuItem mCDUMP = new JMenuItem("Dump");
   JMenuItem mCDepupMenuItem = new JMenuItem("Relationships up");
   JMenuItem mCDepdownMenuItem = new JMenuItem("Relationships down");
   JMenuItem mCShowInformationMenuItem = new JMenuItem("Show information");
   JMenu mCInterfaceMenu = new JMenu("Interfaces");
   JCheckBoxMenuItem mCShowReqIntMenuItem = new JCheckBoxMenuItem("Show required");
   JCheckBoxMenuItem mCShowOffIntMenuItem = new JCheckBoxMenuItem("Show offered");
   JMenu mCZoomMenu = new JMenu("Zoom");
   JMenuItem mCFitToScreenMenuItem = new JMenuItem("Fit to screen");
   JMenuItem mCZoomToSelectionMenuItem = new JMenuItem("To selection");

   /**
    * Popup for relationship selections. updatePopupMenu also falls back to it for multi-selections
    * of mixed types.
    */
   JPopupMenu mDependencyPopup = new JPopupMenu();
   JMenuItem mDShowInformationMenuItem = new JMenuItem("Show information");
   JMenu mDZoomMenu = new JMenu("Zoom");
   JMenuItem mDFitToScreenMenuItem = new JMenuItem("Fit to screen");
   JMenuItem mDZoomToSelectionMenuItem = new JMenuItem("To selection");

   /**
    * Popup for interface selections. Its content checkbox reflects whether any selected interface
    * is in expanded view mode.
    */
   JPopupMenu mInterfacePopup = new JPopupMenu();
   JMenuItem mIDUMP = new JMenuItem("Dump");
   JMenuItem mIShowInformationMenuItem = new JMenuItem("Show information");
   JCheckBoxMenuItem mIShowContentMenuItem = new JCheckBoxMenuItem("Show interface content");
   /**
    * Created but never added to any popup in initCanvasPopup.
    */
   JMenuItem mIHideSelectedMenuItem = new JMenuItem("Hide interface");
   JMenu mIZoomMenu = new JMenu("Zoom");
   JMenuItem mIFitToScreenMenuItem = new JMenuItem("Fit to screen");
   JMenuItem mIZoomToSelectionMenuItem = new JMenuItem("To selection");

   /**
     * Constructs the GUI of the Venice application
     * @param inIsApplet If false, this class will also react to close events (e.g. for standalone applications). If it
     *                                         finds that it is running inside an Applet, then only required menus needed for an applet
     *                                         are shown.
    *
     */
   public GUI(boolean inIsApplet) {

      // Attach a window listener to react to close events - not required if we are running
      // inside an Applet
      if (!inIsApplet) {
         // Only standalone runs get this handler, so closing the frame ends the whole JVM with
         // exit status 0.
         addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
               System.exit(0);
            }
         }
               );
      }


      //Frame einstellen
      setBounds(100, 100, 800, 600);
      // The frame is placed at 100,100 with an 800 by 600 size before any content is added.
      setTitle("Venice - UML visualization tool");

      // create the menubar/toolbar
      mMenuToolBar = new MenuToolBar(inIsApplet, this);

      // add listeners to the interactive menu elements
      initListeners();

      // create the actual visualization component (platform independant)
      mVisualization = VisualizationFactory.newVisualization();

      // add the debug menu to the menubar
      mMenuToolBar.getDebugMenu().add(mVisualization.getDebugMenu());

      // create the popup menus
      initCanvasPopup();

      // switch the visualization into selection mode
      mVisualization.setToolMode(Visualization.MODE_SELECT);

      //Canvas anmelden
      getContentPane().add(mVisualization.getSwingComponent());


      // Called last, so the frame first appears with the menu bar, listeners, popups and canvas
      // already in place.
      setVisible(true);
   }



   /**
    * Gives other classes the visualization this frame created. It is non-null once the constructor
    * has returned.
    */
   public Visualization getVisualization() {
      return mVisualization;
   }


   /**
    * Adjusts the menubar to the current selection
    */
   private void updateMenuBar() {
      // A null selection means nothing is selected. An empty array matches neither branch below
      // and leaves the menu bar unchanged.
      VModelElement[] mSelection = mVisualization.getSelection();

      boolean[] table;
      // Safe to call before the null check, because getInterfaceInformation returns null itself
      // for a null selection. The table is only read in branches where the selection is non-null.
      table = getInterfaceInformation(mSelection);

      if (mSelection == null) {
         // With no selection, the menu bar falls back to its default layout and the flags are not
         // needed.
         mMenuToolBar.setDefaultMenuBar();
         return;
      }

      if (mSelection.length == 1) {
         if (mSelection[0] instanceof VPackage) {
            // The four flags are passed in order: has offered, has required, offered shown,
            // required shown.
            mMenuToolBar.setVPackageMenuBar(table[0], table[1], table[2], table[3]);
         }
         else if (mSelection[0] instanceof VComponent) {
            mMenuToolBar.setVComponentMenuBar(table[0], table[1], table[2], table[3]);
         }
         else if (mSelection[0] instanceof VInterface) {
            // Interfaces do not use the flag table. Their menu bar only needs to know whether any
            // selected interface shows its content.
            mMenuToolBar.setVInterfaceMenuBar(getInterfaceVisualization(mSelection));
         }
         else {
            // Any single element that is not a package, component or interface, such as a
            // relationship, gets the dependency menu bar.
            mMenuToolBar.setDependencyMenuBar();
         }
      }
      else if (mSelection.length > 1) {
         // Several elements are first classified into one of five codes. Code 0 (mixed types)
         // falls to the default menu bar.
         final int mSelectionType = getSelectionType(mSelection);
         switch (mSelectionType) {
            case 1:
               mMenuToolBar.setVPackageMenuBar(table[0], table[1], table[2], table[3]);
               break;
            case 2:
               mMenuToolBar.setVComponentMenuBar(table[0], table[1], table[2], table[3]);
               break;
            case 3:
               mMenuToolBar.setVInterfaceMenuBar(getInterfaceVisualization(mSelection));
               break;
            case 4:
               mMenuToolBar.setDependencyMenuBar();
               break;
            default:
               mMenuToolBar.setDefaultMenuBar();
         }
      }
   }


   /**
    * Adjusts and shows the popup menu for the current selection
    */
   final void updatePopupMenu(MouseEvent e) {

      // Called from the mouse listener only when the event is a popup trigger. The popup opens at
      // the click point on the component that received the event.
      VModelElement[] mSelection = mVisualization.getSelection();

      boolean[] table;
      table = getInterfaceInformation(mSelection);

      // With no selection there is nothing to act on, so no popup is shown.
      if (mSelection == null) {
         return;
      }
      if (mSelection.length == 1) {
         if (mSelection[0] instanceof VPackage) {
            // Each checkbox is enabled only if matching interfaces exist, and checked only if they
            // are shown. For example, flags {true,false,true,false} give a disabled required item
            // and an enabled, checked offered item.
            mPShowReqIntMenuItem.setEnabled(table[1]);
            mPShowReqIntMenuItem.setSelected(table[3]);
            mPShowOffIntMenuItem.setEnabled(table[0]);
            mPShowOffIntMenuItem.setSelected(table[2]);
            mPackagePopup.show(e.getComponent(), e.getX(), e.getY());
         }
         else if (mSelection[0] instanceof VComponent) {
            mCShowReqIntMenuItem.setEnabled(table[1]);
            mCShowReqIntMenuItem.setSelected(table[3]);
            mCShowOffIntMenuItem.setEnabled(table[0]);
            mCShowOffIntMenuItem.setSelected(table[2]);
            mComponentPopup.show(e.getComponent(), e.getX(), e.getY());
         }
         else if (mSelection[0] instanceof VInterface) {
            // Sets the checkbox before showing, so the next click toggles from the current view
            // state.
            mIShowContentMenuItem.setSelected(getInterfaceVisualization(mSelection));
            mInterfacePopup.show(e.getComponent(), e.getX(), e.getY());
         }
         else {
            // Any other single element, such as a relationship, gets the dependency popup.
            mDependencyPopup.show(e.getComponent(), e.getX(), e.getY());
         }
      }
      else if (mSelection.length > 1) {
         // Same classification as updateMenuBar. The one difference is that code 0 (mixed types)
         // opens the dependency popup here rather than showing nothing.
         final int mSelectionType = getSelectionType(mSelection);
         switch (mSelectionType) {
            case 1:
               mPShowReqIntMenuItem.setEnabled(table[1]);
               mPShowReqIntMenuItem.setSelected(table[3]);
               mPShowOffIntMenuItem.setEnabled(table[0]);
               mPShowOffIntMenuItem.setSelected(table[2]);
               mPackagePopup.show(e.getComponent(), e.getX(), e.getY());
               break;
            case 2:
               mCShowReqIntMenuItem.setEnabled(table[1]);
               mCShowReqIntMenuItem.setSelected(table[3]);
               mCShowOffIntMenuItem.setEnabled(table[0]);
               mCShowOffIntMenuItem.setSelected(table[2]);
               mComponentPopup.show(e.getComponent(), e.getX(), e.getY());
               break;
            case 3:
               mIShowContentMenuItem.setSelected(getInterfaceVisualization(mSelection));
               mInterfacePopup.show(e.getComponent(), e.getX(), e.getY());
               break;
            case 4:
               mDependencyPopup.show(e.getComponent(), e.getX(), e.getY());
               break;
            default:
               mDependencyPopup.show(e.getComponent(), e.getX(), e.getY());
         }
      }
   }


   /**
    * @return 1 for packages, 2 for components (or a mix of packages and components), 3 for interfaces,
    *         4 for relationships and 0 if the selection mixes other types
    */
   private int getSelectionType(VModelElement[] mSelection) {
      // Becomes true as soon as any neighbouring pair mixes a package and a component. That mix
      // then overrides the type of the first element.
      boolean mixOfComponentsAndPackages = false;
      int types = 0;
      VModelElement mElement = null;

      // Only neighbouring pairs are compared, up to length - 1, so a one-element array skips the
      // loop. Callers only pass arrays with more than one element.
      for (int i = 0; i < mSelection.length - 1; i++) {

         if ((mSelection[i] instanceof VPackage && mSelection[i + 1] instanceof VPackage)
               || (mSelection[i] instanceof VComponent && mSelection[i + 1] instanceof VComponent)
               || (mSelection[i] instanceof VInterface && mSelection[i + 1] instanceof VInterface)) {
            // go on, so far so good - they are of the same type
         }
         else if ((mSelection[i] instanceof VRelationship && mSelection[i + 1] instanceof VRelationship)) {
            // another good sign
         }
         else {
            // Here, check for possible Component/Package exceptions!
            if ((mSelection[i] instanceof VPackage && mSelection[i + 1] instanceof VComponent)
                  || (mSelection[i] instanceof VComponent && mSelection[i + 1] instanceof VPackage)) {
               mixOfComponentsAndPackages = true;
            }
            else {
               // Any other neighbouring mix ends the scan at once. For example, [package,
               // component, interface] returns 0 at the second pair, although the first pair had
               // set the mix flag.
               return 0;
            }
         }
      }

      if (mixOfComponentsAndPackages) {
         // For example, [package, component, package] passes every pair through the exception
         // branch and ends here as a component selection.
         return 2;
      }

      // Once every neighbouring pair has matched, all elements share one kind, so the first
      // element decides the code.
      if (mSelection[0] instanceof VPackage) {
         return 1;
      }
      else if (mSelection[0] instanceof VComponent) {
         return 2;
      }
      else if (mSelection[0] instanceof VInterface) {
         return 3;
      }
      // Reached when every element is a VRelationship, since any other uniform kind outside these
      // four fails every pair check and returns 0 inside the loop.
      return 4;
   }


    /**
      * Gets the visualization type of the interface selection
     * @param mSelection Selected elements
      * @return true if at least one selected interface shows its content, false otherwise
      */
   private boolean getInterfaceVisualization(VModelElement[] mSelection) {
      // Starts false, so a selection where no interface is expanded yields false; one expanded
      // interface is enough for true.
      boolean contentShown = false;

      for (int i = 0; i < mSelection.length; i++) {
         // Every element is cast to VInterface, so this may only be called with all-interface
         // selections: a single VInterface, or type 3 from getSelectionType. VIEWMODE_EXPANDED
         // counts as showing content.
         if (((VInterface) mSelection[i]).getViewMode() == VInterface.VIEWMODE_EXPANDED) {
            contentShown = true;
         }
      }

      return contentShown;
   }

   /**
    * Returns true when the element's required realizations list is non-empty. Any element that is
    * not a ZPackage must be a ZVisualLeafModelElement, or the cast throws ClassCastException.
    */
   private boolean hasRequiredInterfacesShown(VModelElement inE) {
      if (inE instanceof ZPackage) {
         if (((ZPackage) inE).getRequiredRealizations().isEmpty()) {
            return false;
         }
         return true;
      }

      if (((ZVisualLeafModelElement) inE).getRequiredRealizations().isEmpty()) {
         return false;
      }
      return true;
   }


   /**
    * Returns true when the element's required interface substitutions list is non-empty. It keeps
    * the same ZPackage / ZVisualLeafModelElement precondition as the method above.
    */
   private boolean hasRequiredInterfaces(VModelElement inE) {
      if (inE instanceof ZPackage) {
         if (((ZPackage) inE).getRequiredInterfaceSubstitutions().isEmpty()) {
            return false;
         }
         return true;
      }

      if (((ZVisualLeafModelElement) inE).getRequiredInterfaceSubstitutions().isEmpty()) {
         return false;
      }
      return true;
   }


   /**
    * Returns true when the element's hidden offered realizations list is non-empty. The same cast
    * precondition applies.
    */
   private boolean hasOfferedInterfacesShown(VModelElement inE) {
      if (inE instanceof ZPackage) {
         if (((ZPackage) inE).getHiddenOfferedRealizations().isEmpty()) {
            return false;
         }
         return true;
      }


      if (((ZVisualLeafModelElement) inE).getHiddenOfferedRealizations().isEmpty()) {
         return false;
      }
      return true;
   }


    /**
      * @return a boolean array with four fields, or null if there is no selection.<br>
      *          boolean[0] stores the information if offered interfaces exist<br>
      *          boolean[1] stores the information if required interfaces exist<br>
      *          boolean[2] stores the information if offered interfaces are shown<br>
      *          boolean[3] stores the information if required interfaces are shown
      */
   private boolean[] getInterfaceInformation(VModelElement mSelection[]) {
      // prevOff and prevReq are seeded from the first element and cleared when a later element
      // differs. They can end the loop early, but they are not part of the returned array.
      boolean prevOff = false;
      boolean prevReq = false;

      boolean showOff = false;
      boolean showReq = false;

      // The two existence flags are ORed across all selected elements and never reset. One element
      // with an interface of a given kind is enough to enable the matching menu item.
      boolean hasRequired = false;
      boolean hasOffered = false;

      LinkedList myRealizationList = null;
      ListIterator myReaIterator = null;
      VRelationship mRealization = null;


      // A null selection yields null rather than an all-false array, so callers must check for
      // null before indexing the result.
      if (mSelection == null) {
         return null;
      }


      // Get the status of mSelection
      for (int i = 0; i < mSelection.length; i++) {

         // Collect the required and offered interfaces of the package(s)
         myRealizationList = mSelection[i].getRelationships(null);
         // A null relationship list just skips the relationship scan; the three helper checks
         // below still run for the element.
         if (myRealizationList != null) {
            myReaIterator = myRealizationList.listIterator(0);
            while (myReaIterator.hasNext()) {
               try {
                  // Every entry is cast to VRelationship, so the list is expected to hold only
                  // relationships. The catch ends the scan if the iterator runs out despite
                  // hasNext.
                  mRealization = (VRelationship) myReaIterator.next();
               }
               catch (NoSuchElementException e) {
                  break;
               }

               // Only relationships that leave the selected element, compared by id, and end at an
               // interface count. Incoming relationships and relationships to non-interfaces are
               // ignored.
               if (mRealization instanceof VRelationship) {
                  // the selected element is the source and an interface the destination
                  if (mRealization.getSource().getId().equals(mSelection[i].getId())
                        && mRealization.getDestination() instanceof VInterface) {
                     // Only destinations of interface type TYPE_OFFERED count for any of the three
                     // flags below. A realization that is represented by someone else still sets
                     // hasOffered but not showOff.
                     if (((VInterface) mRealization.getDestination()).getInterfaceType() == VInterface.TYPE_OFFERED
                           && mRealization instanceof VRealization) {
                        // could be an offered interface (not itself represented by someone else)
                        if (mRealization.getIsRepresentedBySomeoneElse() == false) {
                           showOff = true;
                        }
                     }
                     // A VDependency to an offered-type interface counts as a required interface,
                     // and a VRealization to one counts as an offered interface.
                     if (((VInterface) mRealization.getDestination()).getInterfaceType() == VInterface.TYPE_OFFERED) {
                        // a dependency to an interface means a required interface
                        if (mRealization instanceof VDependency) {
                           hasRequired = true;
                        }
                     }
                     if (((VInterface) mRealization.getDestination()).getInterfaceType() == VInterface.TYPE_OFFERED) {
                        // an offered interface
                        if (mRealization instanceof VRealization) {
                           hasOffered = true;
                        }
                     }

                  }
               }
            }
         }

         // Shown required realizations imply required interfaces exist, so both flags are set
         // together.
         if (hasRequiredInterfacesShown(mSelection[i])) {
            showReq = true;
            hasRequired = true;
         }
         if (hasRequiredInterfaces(mSelection[i])) {
            hasRequired = true;
         }
         // Sets hasOffered and clears showOff for this element whenever its hidden offered
         // realizations list is non-empty.
         if (hasOfferedInterfacesShown(mSelection[i])) {
            showOff = false;
            hasOffered = true;
         }


         // Initialize prevReq and prevOff with the values of the first package
         // to compare it later with the values of the other packages
         if (i == 0) {
            // Happens after the flags for element 0 are computed, so the comparison below is
            // always equal on the first pass.
            prevOff = showOff;
            prevReq = showReq;
         }

         // Test every selected package
         if (prevOff != showOff) prevOff = false;
         if (prevReq != showReq) prevReq = false;
         // Stops scanning further elements once both prev values are still true.
         if (prevOff && prevReq) break;
      }

      // Order matters: callers read [0] has offered, [1] has required, [2] offered shown, [3]
      // required shown.
      return new boolean[]{hasOffered, hasRequired, showOff, showReq};
   }

   /**
    * Adds the required listeners to various menubar elements
    */
   private void initListeners() {
      // Changes are ignored while the slider is being dragged, so the zoom is applied once with
      // the final value when the drag ends.
      mMenuToolBar.zoomVol.addChangeListener(new ChangeListener() {

         public void stateChanged(ChangeEvent e) {
            JSlider source = (JSlider) e.getSource();
            if (!source.getValueIsAdjusting()) {
               int volume = source.getValue();
               mVisualization.setZoomVolume(volume);
            }
         }
      });

      // Each mode button sets mMode and mTmpMode together, so a later Ctrl press and release
      // returns to this mode.
      mMenuToolBar.pan.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent ae) {
            mMode = Visualization.MODE_PAN;
            mTmpMode = mMode;
            mVisualization.setToolMode(Visualization.MODE_PAN);
         }
      });

      mMenuToolBar.zoom.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent ae) {
            mMode = Visualization.MODE_ZOOM;
            mTmpMode = mMode;
            mVisualization.setToolMode(Visualization.MODE_ZOOM);
         }
      });

      mMenuToolBar.select.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent ae) {
            mMode = Visualization.MODE_SELECT;
            mTmpMode = mMode;
            mVisualization.setToolMode(Visualization.MODE_SELECT);
         }
      });

      // Each top-level menu rebuilds the menu bar from the current selection when it opens, so its
      // items always match what is selected at that moment.
      mMenuToolBar.mFileMenu.addMenuListener(new MenuListener() {

         public void menuCanceled(MenuEvent e) {
         }


         public void menuSelected(MenuEvent e) {
            updateMenuBar();
         }


         public void menuDeselected(MenuEvent e) {
         }
      });


      mMenuToolBar.mEditMenu.addMenuListener(new MenuListener() {

         public void menuCanceled(MenuEvent e) {
         }


         public void menuSelected(MenuEvent e) {
            updateMenuBar();
         }


         public void menuDeselected(MenuEvent e) {
         }
      });


      mMenuToolBar.mViewMenu.addMenuListener(new MenuListener() {

         public void menuCanceled(MenuEvent e) {
         }


         public void menuSelected(MenuEvent e) {
            updateMenuBar();
         }


         public void menuDeselected(MenuEvent e) {
         }
      });

      mMenuToolBar.mZoomMenu.addMenuListener(new MenuListener() {

         public void menuCanceled(MenuEvent e) {
         }


         public void menuSelected(MenuEvent e) {
            updateMenuBar();
         }


         public void menuDeselected(MenuEvent e) {
         }
      });

      mMenuToolBar.mSelectionMenu.addMenuListener(new MenuListener() {

         public void menuCanceled(MenuEvent e) {
         }


         public void menuSelected(MenuEvent e) {
            updateMenuBar();
         }


         public void menuDeselected(MenuEvent e) {
         }
      });

      mMenuToolBar.mFilterMenu.addMenuListener(new MenuListener() {

         public void menuCanceled(MenuEvent e) {
         }


         public void menuSelected(MenuEvent e) {
            updateMenuBar();
         }


         public void menuDeselected(MenuEvent e) {
         }
      });
   }


   /**
    * Adds the menus and adds the required listeners to the popup menus
    */
   private void initCanvasPopup() {
      // Builds the menu trees of all four popups. It must run after mVisualization exists, because
      // it attaches the mouse listener to its canvas.
      mPackagePopup.add(mPDUMP);
      mPackagePopup.add(mPDepupMenuItem);
      mPackagePopup.add(mPDepdownMenuItem);

      mPackagePopup.add(mPStatusMenu);
      mPackagePopup.add(mPInterfaceMenu);
      mPInterfaceMenu.add(mPShowReqIntMenuItem);
      mPInterfaceMenu.add(mPShowOffIntMenuItem);
      mPackagePopup.add(mPZoomMenu);
      mPZoomMenu.add(mPFitToScreenMenuItem);
      mPZoomMenu.add(mPZoomToSelectionMenuItem);


      mPStatusMenu.add(mPOpenMenuItem);
      mPStatusMenu.add(mPClosedMenuItem);
      mPStatusMenu.add(mPTransparentMenuItem);

      mComponentPopup.add(mCDUMP);
      mComponentPopup.add(mCDepupMenuItem);
      mComponentPopup.add(mCDepdownMenuItem);
      mComponentPopup.add(mCInterfaceMenu);
      mCInterfaceMenu.add(mCShowReqIntMenuItem);
      mCInterfaceMenu.add(mCShowOffIntMenuItem);
      mComponentPopup.add(mCZoomMenu);
      mCZoomMenu.add(mCFitToScreenMenuItem);
      mCZoomMenu.add(mCZoomToSelectionMenuItem);

      mInterfacePopup.add(mIDUMP);
      mInterfacePopup.add(mIShowContentMenuItem);
      mInterfacePopup.addSeparator();
      mInterfacePopup.add(mIZoomMenu);
      mIZoomMenu.add(mIFitToScreenMenuItem);
      mIZoomMenu.add(mIZoomToSelectionMenuItem);

      mDependencyPopup.add(mDZoomMenu);
      mDZoomMenu.add(mDFitToScreenMenuItem);
      mDZoomMenu.add(mDZoomToSelectionMenuItem);

      // The popup trigger is checked on both press and release because Swing reports it on press
      // on some platforms and on release on others.
      mVisualization.getSwingComponent().addMouseListener(new MouseAdapter() {

         public void mouseClicked(MouseEvent e) {
         }


         public void mousePressed(MouseEvent e) {
            if (e.isPopupTrigger()) {
               updatePopupMenu(e);
            }
         }


         public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
               updatePopupMenu(e);
            }
         }


         public void mouseEntered(MouseEvent e) {
         }


         public void mouseExited(MouseEvent e) {
         }
      });

      // The three Dump items each call debugDump on every selected element, in selection order.
      mPDUMP.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            VModelElement[] mSel;
            int i;

            mSel = mVisualization.getSelection();

            for (i = 0; i < mSel.length; i++) {
               mSel[i].debugDump();
            }
         }
      });

      mCDUMP.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            VModelElement[] mSel;
            int i;

            mSel = mVisualization.getSelection();

            for (i = 0; i < mSel.length; i++) {
               mSel[i].debugDump();
            }
         }
      });

      mIDUMP.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            VModelElement[] mSel;
            int i;

            mSel = mVisualization.getSelection();

            for (i = 0; i < mSel.length; i++) {
               mSel[i].debugDump();
            }
         }
      });

      // Each command object is created fresh per click and executed at once; none is kept between
      // clicks.
      mPOpenMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            new OpenPackageCommand().execute();
         }
      });

      mPClosedMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            new ClosePackageCommand().execute();
         }
      });

      mPTransparentMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            new MakePackageTransparentCommand().execute();
         }
      });


      // Package and component popups share the same up and down relationship commands.
      mPDepupMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            new MoveRelationshipsUpCommand().execute();
         }
      });

      mPDepdownMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            new MoveRelationshipsDownCommand().execute();
         }
      });

      mCDepupMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            new MoveRelationshipsUpCommand().execute();
         }
      });

      mCDepdownMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            new MoveRelationshipsDownCommand().execute();
         }
      });

      // A JCheckBoxMenuItem has already toggled its state when the action fires. So unchecked
      // means the user just turned display off and the hide command runs; checked runs the show
      // command.
      mPShowReqIntMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            if (!mPShowReqIntMenuItem.isEnabled()) {
               return;
            }
            if (!mPShowReqIntMenuItem.isSelected()) {
               new HideRequiredInterfacesCommand().execute();
            }
            else {
               new ShowRequiredInterfacesCommand().execute();
            }
         }
      });

      mPShowOffIntMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            if (!mPShowOffIntMenuItem.isEnabled()) {
               return;
            }
            if (!mPShowOffIntMenuItem.isSelected()) {
               new HideOfferedInterfacesCommand().execute();
            }
            else {
               new ShowOfferedInterfacesCommand().execute();
            }
         }
      });

      mCShowReqIntMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            if (!mCShowReqIntMenuItem.isEnabled()) {
               return;
            }
            if (!mCShowReqIntMenuItem.isSelected()) {
               new HideRequiredInterfacesCommand().execute();
            }
            else {
               new ShowRequiredInterfacesCommand().execute();
            }
         }
      });

      mCShowOffIntMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            if (!mCShowOffIntMenuItem.isEnabled()) {
               return;
            }
            if (!mCShowOffIntMenuItem.isSelected()) {
               new HideOfferedInterfacesCommand().execute();
            }
            else {
               new ShowOfferedInterfacesCommand().execute();
            }
         }
      });

      // Zoom to selection and fit to screen behave the same from every popup; each item runs a new
      // command.
      mPZoomToSelectionMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            new ZoomToSelectionCommand().execute();
         }
      });

      mCZoomToSelectionMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            new ZoomToSelectionCommand().execute();
         }
      });

      mIZoomToSelectionMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            new ZoomToSelectionCommand().execute();
         }
      });

      mPFitToScreenMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            new FitToScreenCommand().execute();
         }
      });

      mCFitToScreenMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            new FitToScreenCommand().execute();
         }
      });

      mIFitToScreenMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            new FitToScreenCommand().execute();
         }
      });

      mDZoomToSelectionMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            new ZoomToSelectionCommand().execute();
         }
      });

      mDFitToScreenMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            new FitToScreenCommand().execute();
         }
      });

      // Same toggle rule as the interface checkboxes: after the click, unchecked hides the
      // interface content and checked shows it.
      mIShowContentMenuItem.addActionListener(new ActionListener() {

         public void actionPerformed(java.awt.event.ActionEvent ae) {
            if (!mIShowContentMenuItem.isEnabled()) {
               return;
            }
            if (!mIShowContentMenuItem.isSelected()) {
               new HideInterfaceContentCommand().execute();
            }
            else {
               new ShowInterfaceContentCommand().execute();
            }
         }
      });


      // Holding Ctrl switches to zoom for the time it is held: press saves mMode in mTmpMode and
      // sets zoom, release restores the saved mode. The listener reads and writes the same two
      // fields as the toolbar buttons.
      KeyListener myCtrlListener = new KeyListener() {

         public void keyPressed(KeyEvent e) {
            // The mMode != MODE_ZOOM test keeps key auto-repeat from overwriting mTmpMode with zoom,
            // which would lose the mode to return to on release.
            if (e.getKeyCode() == java.awt.event.KeyEvent.VK_CONTROL && mMode != Visualization.MODE_ZOOM) {
               mTmpMode = mMode;
               mMode = Visualization.MODE_ZOOM;
               mVisualization.setToolMode(Visualization.MODE_ZOOM);
               // update toolbar icon
               mMenuToolBar.zoom.setSelected(true);
            }
         }


         public void keyReleased(KeyEvent e) {
            // Only acts if zoom is still current. If the user picked another mode with a button
            // while holding Ctrl, that mode is kept.
            if (e.getKeyCode() == java.awt.event.KeyEvent.VK_CONTROL && mMode == Visualization.MODE_ZOOM) {
               // Restores the mode saved on press. If zoom was already the chosen mode (mTmpMode
               // MODE_ZOOM), nothing changes.
               switch (mTmpMode) {
                  case Visualization.MODE_SELECT:
                     mVisualization.setToolMode(Visualization.MODE_SELECT);
                     // update toolbar icon
                     mMenuToolBar.select.setSelected(true);
                     break;
                  case Visualization.MODE_PAN:
                     mVisualization.setToolMode(Visualization.MODE_PAN);
                     mMenuToolBar.pan.setSelected(true);
                     break;
                  default:
                     break;
               }
               // Copied back for every case, including zoom, so mMode ends up equal to the mode
               // that was active before the press.
               mMode = mTmpMode;
            }
         }


         public void keyTyped(KeyEvent e) {
         }
      };
      // Key events go to the focused component, so the canvas and the mode buttons hand them
      // on as well as the frame.
      this.addKeyListener(myCtrlListener);
      // The canvas and the three mode buttons can each hold keyboard focus, so each gets the same
      // listener instance and the same shared mode fields.
      mVisualization.getSwingComponent().addKeyListener(myCtrlListener);
      mMenuToolBar.select.addKeyListener(myCtrlListener);
      mMenuToolBar.pan.addKeyListener(myCtrlListener);
      mMenuToolBar.zoom.addKeyListener(myCtrlListener);
   }

}
