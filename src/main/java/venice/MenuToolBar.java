/*
 * Builds the menu bar and tool bar of a Swing frame, wires their items to command objects or
 * message dialogs, and switches item enabled states to match the kind of element in focus. The
 * constructor fixes the call order: menus are built first, then the tool bar, then listeners are
 * attached, and the default enabled states are applied last. Menu handlers mostly create a fresh
 * command object per click and call its execute method, so no command state lives in this class.
 * Other code calls setVPackageMenuBar, setVComponentMenuBar, setVInterfaceMenuBar,
 * setDependencyMenuBar or setDefaultMenuBar to reset the shared item fields, and the interface
 * check-box handlers then read those same fields to decide between a show and a hide command.
 */
package venice;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class MenuToolBar
{
    /** MenuBar */
    JMenuBar mMenuBar = new JMenuBar();

    /** File menu */
    JMenu mFileMenu=new JMenu("File");

    /** Open menu item */
    JMenuItem mLoadFileMenuItem = new JMenuItem("Open from file...");
    /** Open from URL menu item */
    JMenuItem mLoadURLMenuItem = new JMenuItem("Open from URL...");
    /** Save to file menu item */
    JMenuItem mSaveFileMenuItem = new JMenuItem("Save to file...");
    /** Import from URL menu item */
    JMenuItem mImportGXLURLMenuItem  = new JMenuItem("Import GXL from URL...");    
    /** Import from file menu item */
    JMenuItem mImportGXLFileMenuItem  = new JMenuItem("Import GXL from file...");
    /** Export to file menu item */
    JMenuItem mExportGXLFileMenuItem   = new JMenuItem("Export GXL to file...");
    /** Print menu item */
    JMenuItem mPrintMenuItem=new JMenuItem("Print current view...");
    /** Exit menu item */
    JMenuItem mExitMenuItem=new JMenuItem("Exit");

    /** Edit menu */
    JMenu mEditMenu=new JMenu("Edit");

    /** Group menu item */
    JMenuItem mGroupMenuItem=new JMenuItem("Group");
    /** Ungroup menu item */
    JMenuItem mUngroupMenuItem=new JMenuItem("Ungroup");



    /** View menu */
    JMenu mViewMenu=new JMenu("View");

    /** Dependencies down menu item */
    JMenuItem mDependenciesDownMenuItem=new JMenuItem("Relationships down");
    /** Dependencies up menu item */
    JMenuItem mDependenciesUpMenuItem=new JMenuItem("Relationships up");
    /** Show information menu item */
    JMenuItem mShowInformationMenuItem=new JMenuItem("Show information");

    /** Packages status menu */
    JMenu mPackageStatusMenu=new JMenu("Package");
    /** Open menu item */
    JMenuItem mOpenMenuItem=new JMenuItem("Open");
    /** Closed menu item */
    JMenuItem mClosedMenuItem=new JMenuItem("Close");
    /** Transparent menu item */
    JMenuItem mTransparentMenuItem=new JMenuItem("Transparent");

    /** Interfaces menu */
    JMenu mInterfacesMenu=new JMenu("Interfaces");
    JRadioButtonMenuItem mHideInterfacesMenuItem = new JRadioButtonMenuItem("Hide all");
    /**
     * Enabled only by setVInterfaceMenuBar; every other state method here disables it.
     */
    JMenuItem mHideSelectedMenuItem = new JMenuItem("Hide selected");
    
    /**
     * The three check items below get their enabled and selected states from the set...MenuBar
     * methods, and their action handlers read isSelected to pick a show or hide command.
     */
    JCheckBoxMenuItem mShowInterfaceContentMenuItem = new JCheckBoxMenuItem("Show content");
    JCheckBoxMenuItem mShowOfferedInterfacesMenuItem = new JCheckBoxMenuItem("Show offered");
    JCheckBoxMenuItem mShowRequiredInterfacesMenuItem = new JCheckBoxMenuItem("Show required");
    
    /** Show labels menu */
    JMenu mLabelsMenu=new JMenu("Show labels");
    /** Dependencies labels menu item */
    JCheckBoxMenuItem mDependenciesMenuItem=
	new JCheckBoxMenuItem("Relationships",false);
    /** Interfaces labels menu item */
    JCheckBoxMenuItem mInterfacesLabelMenuItem=
	new JCheckBoxMenuItem("Interfaces",true);
    /** Packages labels menu item */
    JCheckBoxMenuItem mPackagesLabelMenuItem=
	new JCheckBoxMenuItem("Packages",true);
    /** Components labels menu item */
    JCheckBoxMenuItem mComponentsLabelMenuItem=
	new JCheckBoxMenuItem("Components",true);

    /** Colors menu */
    JMenu mColorsSubmenu=new JMenu("Colors");
    /** Show dependencies black and white menu item */
    JRadioButtonMenuItem mBlackAndWhiteMenuItem=
	new JRadioButtonMenuItem("Black and white",true);
    /** Show dependencies in colors menu item */
    JRadioButtonMenuItem mColorMenuItem=
	new JRadioButtonMenuItem("Color",false);


    /** Zoom menu */
    JMenu mZoomMenu=new JMenu("Zoom");
    /** FitToScreen menu item */
    JMenuItem mFitToScreenMenuItem    = new JMenuItem("Fit to screen");
    /** Zoom to selection menu item */
    JMenuItem mZoomToSelectionMenuItem=new JMenuItem("Zoom to selection");


    /** Selection menu */
    JMenu mSelectionMenu=new JMenu("Selection");
    /** Select all menu item */
    JMenuItem mSelectAllMenuItem=
	new JMenuItem("Select all");
    /** Select related menu item */
    JMenuItem mSelectRelatedMenuItem=
	new JMenuItem("Select related");
    /** Select unrelated menu item */
    JMenuItem mSelectUnrelatedMenuItem=
	new JMenuItem("Select unrelated");
    /** Select by type menu item */
    JMenuItem mSelectByTypeMenuItem=
	new JMenuItem("Select by type");
    /** Select by name menu item */
    JMenuItem mSelectByNameMenuItem=
	new JMenuItem("Select by name");
    /** Invert selection menu item */
    JMenuItem mInvertSelectionMenuItem=
	new JMenuItem("Invert selection");
    /** Unselect menu item */
    JMenuItem mUnselectMenuItem=
	new JMenuItem("Unselect");



    /** Filter menu */
    JMenu mFilterMenu=new JMenu("Filtering");
    /** Filter by name menu item */
    JMenuItem mFilterByNameMenuItem=
	new JMenuItem("Filter by name");
    /** Filter by type menu item */
    JMenuItem mFilterByTypeMenuItem=
	new JMenuItem("Filter by type");
    /** Filter selected menu item */
    JMenuItem mFilterSelectedMenuItem=
	new JMenuItem("Filter selected");
    /** Filter unselected menu item */
    JMenuItem mFilterUnselectedMenuItem=
	new JMenuItem("Filter unselected");
    /** Filter related menu item */
    JMenuItem mFilterRelatedMenuItem=
	new JMenuItem("Filter related");
    /** Filter unrelated menu item */
    JMenuItem mFilterUnrelatedMenuItem=
	new JMenuItem("Filter unrelated");
    /** Show everything menu item */
    JMenuItem mShowEverythingMenuItem=
	new JMenuItem("Show everything");

    /** Help menu */
    JMenu mHelpMenu=new JMenu("Help");
    /** License menu item */
    JMenuItem mLicenseMenuItem = new JMenuItem("Licensing information...");
    /** About menu item */
    JMenuItem mAboutMenuItem = new JMenuItem("About VENICE...");
   
    /** Show debugger menu */
    JMenu mDebugMenu=new JMenu("Debug");

    /** The toolbar */
    JToolBar mToolBar= new JToolBar();
   
    JComboBox box = null;
    
    /**
     * Read-only and disabled from setupToolBar onward; it sits in the tool bar after the "Filter /
     * Select:" label and is sized from the frame width at build time.
     */
    JTextField tField = new JTextField();
    /**
     * Built in setupToolBar with two filter items, a separator and two select items; these popup
     * items are separate objects from the same-named Filter and Selection menu items.
     */
    JPopupMenu bMenu = null;
    JMenuItem bMenuFilterByName = null;
    JMenuItem bMenuFilterByType = null;
    JMenuItem bMenuSelectByName = null;
    JMenuItem bMenuSelectByType = null;
    JLabel label = null;
    /**
     * The three mode toggles share one ButtonGroup, so at most one of pan, select or zoom is
     * pressed; select starts pressed.
     */
    JToggleButton pan = null;
    JToggleButton select = null;
    JToggleButton zoom = null;
    JButton zoomin = null;
    JButton zoomout = null;
    /**
     * Nested panels: napit0 holds the three mode buttons in one grid row, napit lines that grid up
     * with the label and text field, and mFinalPanel pins napit to the left edge of the tool bar.
     */
    JPanel napit = null;
    JPanel napit0 = null;
    JPanel mFinalPanel = null;
    /**
     * Right-clicking the zoom toggle shows this popup, which holds a caption and zoomVol.
     */
    JPopupMenu zMenu = null;
    JSlider zoomVol = null;


	
    /** Constructor */
    public MenuToolBar(boolean inIsApplet, JFrame inFrame)
    {
	super();
	
	// setupToolBar must run before initMenuToolBarHandlers, because the handlers attach listeners
	// to zoom and tField, which are still null until setupToolBar creates them.
	setupMenuBar(inIsApplet);
	setupToolBar(inFrame);
	initMenuToolBarHandlers(inIsApplet);
	// Applied after the listeners exist so the first enabled states match the no-selection case.
	setDefaultMenuBar();
        
        // Installing the menu bar and adding the tool bar to the NORTH slot, followed by validate,
        // makes the frame lay out the new components even if it is already showing.
        inFrame.setJMenuBar(mMenuBar);
	inFrame.getContentPane().add(mToolBar, BorderLayout.NORTH);
	inFrame.validate();
    }


    /** Get the menu bar */
    public JMenuBar getJMenuBar()
    {
	return mMenuBar;
    }
    
    /** Get the tool bar */
    public JToolBar getJToolBar()
    {
        return mToolBar;
    }

    /** Get the debugger Menu */
    public JMenu getDebugMenu()
    {
	return mDebugMenu;
    }

/** Set the package menu bar */
public void setVPackageMenuBar(boolean hasOffered,
			       boolean hasRequired,
			       boolean offShow,
			       boolean reqShow)
{
    // Package state: unlike the component state, grouping and the Package submenu (Open, Close,
    // Transparent) are enabled here; the offered and required check items follow the arguments.
    mGroupMenuItem              .setEnabled(true);
    mUngroupMenuItem            .setEnabled(true);
    mDependenciesDownMenuItem   .setEnabled(true);
    mDependenciesUpMenuItem     .setEnabled(true);
    mShowInformationMenuItem    .setEnabled(false);
    mPackageStatusMenu          .setEnabled(true);
    mZoomToSelectionMenuItem    .setEnabled(true);
    mSelectRelatedMenuItem      .setEnabled(true);
    mSelectUnrelatedMenuItem    .setEnabled(true);
    mFilterSelectedMenuItem     .setEnabled(true);
    mFilterRelatedMenuItem      .setEnabled(true);
    mFilterUnrelatedMenuItem    .setEnabled(true);
    mHideSelectedMenuItem       .setEnabled(false);
    
    // Content display applies to interfaces only, so it stays off for packages.
    mShowInterfaceContentMenuItem.setEnabled(false);
    
    // hasOffered/hasRequired decide whether the user may toggle each kind, while offShow/reqShow
    // only set the check mark; setSelected on a check item fires no ActionEvent, so the show/hide
    // commands in the handlers are not rerun by these calls.
    mShowOfferedInterfacesMenuItem.setEnabled(hasOffered);
    mShowOfferedInterfacesMenuItem.setSelected(offShow);
    mShowRequiredInterfacesMenuItem.setEnabled(hasRequired);
    mShowRequiredInterfacesMenuItem.setSelected(reqShow);

}

/**Turn on & off VComponent specific menus*/
public void setVComponentMenuBar(boolean hasOffered,
                              boolean hasRequired,
                              boolean offShow,
                              boolean reqShow)
{
    // Component state: the same as the package state except that Group, Ungroup and the Package
    // submenu are disabled, since those actions concern packages.
    mGroupMenuItem              .setEnabled(false);
    mUngroupMenuItem            .setEnabled(false);
    mDependenciesDownMenuItem   .setEnabled(true);
    mDependenciesUpMenuItem     .setEnabled(true);
    mShowInformationMenuItem    .setEnabled(false);
    mPackageStatusMenu          .setEnabled(false);
    mZoomToSelectionMenuItem    .setEnabled(true);
    mSelectRelatedMenuItem      .setEnabled(true);
    mSelectUnrelatedMenuItem    .setEnabled(true);
    mFilterSelectedMenuItem     .setEnabled(true);
    mFilterRelatedMenuItem      .setEnabled(true);
    mFilterUnrelatedMenuItem    .setEnabled(true);
    mHideSelectedMenuItem       .setEnabled(false);
    
    mShowInterfaceContentMenuItem.setEnabled(false);
    
    mShowOfferedInterfacesMenuItem.setEnabled(hasOffered);
    mShowOfferedInterfacesMenuItem.setSelected(offShow);
    mShowRequiredInterfacesMenuItem.setEnabled(hasRequired);
    mShowRequiredInterfacesMenuItem.setSelected(reqShow);

}
	

/**
 * Interface state: relationship navigation and grouping are turned off, while Hide selected and
 * the content check item are turned on, with its check mark set from contentShown without running
 * the content commands. Offered and required toggles are disabled because they belong to
 * components and packages.
 */
public void setVInterfaceMenuBar(boolean contentShown)
{
    mGroupMenuItem              .setEnabled(false);
    mUngroupMenuItem            .setEnabled(false);
    mDependenciesDownMenuItem   .setEnabled(false);
    mDependenciesUpMenuItem     .setEnabled(false);
    mShowInformationMenuItem    .setEnabled(false);
    mPackageStatusMenu          .setEnabled(false);
    mZoomToSelectionMenuItem    .setEnabled(true);
    mSelectRelatedMenuItem      .setEnabled(true);
    mSelectUnrelatedMenuItem    .setEnabled(true);
    mFilterSelectedMenuItem     .setEnabled(true);
    mFilterRelatedMenuItem      .setEnabled(true);
    mFilterUnrelatedMenuItem    .setEnabled(true);
    mHideSelectedMenuItem       .setEnabled(true);
    
    
    mShowInterfaceContentMenuItem.setEnabled(true);
    mShowInterfaceContentMenuItem.setSelected(contentShown);
    
    mShowOfferedInterfacesMenuItem.setEnabled(false);
    mShowRequiredInterfacesMenuItem.setEnabled(false);
}

    /** Set the dependency menu bar */
    public void setDependencyMenuBar()
    {

	// Starts from the default states, then turns on only the two select-related items; the related
	// and unrelated filter items stay disabled, unlike in the element states.
	setDefaultMenuBar();
	mShowInformationMenuItem  .setEnabled(false);
	mSelectRelatedMenuItem    .setEnabled(true);
	mSelectUnrelatedMenuItem  .setEnabled(true);

    }

    /** Set the default menu bar */
    public void setDefaultMenuBar()
    {
	
	// Nothing-in-focus state: every element-specific item is disabled and only Zoom to selection
	// stays on, which holds for all five state methods.
	mGroupMenuItem            .setEnabled(false);
	mUngroupMenuItem          .setEnabled(false);
	mDependenciesDownMenuItem .setEnabled(false);
	mDependenciesUpMenuItem   .setEnabled(false);
	mShowInformationMenuItem  .setEnabled(false);
	mPackageStatusMenu        .setEnabled(false);
	mHideSelectedMenuItem     .setEnabled(false);
	
	mShowInterfaceContentMenuItem.setEnabled(false);
	mShowOfferedInterfacesMenuItem.setEnabled(false);
	mShowRequiredInterfacesMenuItem.setEnabled(false);
	
	// Zoom to selection is enabled in every state set by the methods here.
	mZoomToSelectionMenuItem  .setEnabled(true);
	
	mSelectRelatedMenuItem    .setEnabled(false);
	mSelectUnrelatedMenuItem  .setEnabled(false);
	mFilterSelectedMenuItem   .setEnabled(false);
	mFilterRelatedMenuItem    .setEnabled(false);
	mFilterUnrelatedMenuItem  .setEnabled(false);    
    }

/**
 * Items are added in display order, so moving an add call moves the entry in the menu; the enabled
 * flags set here on whole menus are not touched by the set...MenuBar methods.
 */
protected void setupMenuBar(boolean inIsApplet)
{
    // *** FILE
    
    mFileMenu.add(mLoadURLMenuItem);
    
    // In applet mode the local-file open and save entries are left out, while loading from a URL
    // stays available.
    if(!inIsApplet) {
        mFileMenu.add(mLoadFileMenuItem);
        mFileMenu.add(mSaveFileMenuItem);
    }

    mFileMenu.addSeparator();
    mFileMenu.add(mImportGXLURLMenuItem);

    if(!inIsApplet) {
        mFileMenu.add(mImportGXLFileMenuItem); 
        mFileMenu.add(mExportGXLFileMenuItem);
    }

    // Print and Exit are also left out in applet mode, so System.exit in the Exit handler cannot
    // be reached from an applet's menus.
    if(!inIsApplet) {
        mFileMenu.addSeparator();
        mFileMenu.add(mPrintMenuItem);
        mFileMenu.addSeparator();
        mFileMenu.add(mExitMenuItem);
    }
    mMenuBar.add(mFileMenu);
    
    // *** EDIT
    mEditMenu.add(mGroupMenuItem);
    mEditMenu.add(mUngroupMenuItem);
    mMenuBar.add(mEditMenu);
    // The Edit menu as a whole is disabled; the per-item enables done by setVPackageMenuBar do not
    // change this menu-level flag.
    mEditMenu.setEnabled(false);
    
    // *** VIEW
    mViewMenu.add(mDependenciesDownMenuItem);
    mViewMenu.add(mDependenciesUpMenuItem);
    mViewMenu.add(mShowInformationMenuItem);
    
    // Disabled at build time and again in every state method, so it stays disabled through the
    // states set here.
    mShowInformationMenuItem.setEnabled(false);
    
    mViewMenu.addSeparator();
    
    mPackageStatusMenu.add(mOpenMenuItem);
    mPackageStatusMenu.add(mClosedMenuItem);
    mPackageStatusMenu.add(mTransparentMenuItem);
    mViewMenu.add(mPackageStatusMenu);
    
    mInterfacesMenu.add(mShowInterfaceContentMenuItem);
    mInterfacesMenu.addSeparator();
    mInterfacesMenu.add(mShowOfferedInterfacesMenuItem);
    mInterfacesMenu.add(mShowRequiredInterfacesMenuItem);
    mViewMenu.add(mInterfacesMenu);
    
    mLabelsMenu.add(mDependenciesMenuItem);
    mLabelsMenu.add(mInterfacesLabelMenuItem);
    // The interface, package and component label items start checked but disabled, so only the
    // relationship label item can be toggled by the user.
    mInterfacesLabelMenuItem.setEnabled(false);
    mLabelsMenu.add(mPackagesLabelMenuItem);
    mPackagesLabelMenuItem.setEnabled(false);
    mLabelsMenu.add(mComponentsLabelMenuItem);
    mComponentsLabelMenuItem.setEnabled(false);
    
    mViewMenu.add(mLabelsMenu);
    mViewMenu.addSeparator();
    
    // The group keeps the two color items mutually exclusive; black and white starts selected from
    // its constructor argument.
    ButtonGroup myColorsButtonGroup = new ButtonGroup();
    myColorsButtonGroup.add(mColorMenuItem);
    myColorsButtonGroup.add(mBlackAndWhiteMenuItem);
    mViewMenu.add(mColorMenuItem);
    mViewMenu.add(mBlackAndWhiteMenuItem);
    mMenuBar.add(mViewMenu);
    
    //Sets the enabled state of views menu content
    mColorMenuItem.setEnabled(false);
    mBlackAndWhiteMenuItem.setEnabled(false);
    
    // *** ZOOM
    mZoomMenu.add(mFitToScreenMenuItem);
    mZoomMenu.add(mZoomToSelectionMenuItem);
    mMenuBar.add(mZoomMenu);
    
    // *** SELECTION
    mSelectionMenu.setEnabled(false);
    mSelectionMenu.add(mSelectRelatedMenuItem);
    mSelectionMenu.add(mSelectUnrelatedMenuItem);
    mSelectionMenu.addSeparator();
    mSelectionMenu.add(mSelectByTypeMenuItem);
    mSelectionMenu.add(mSelectByNameMenuItem);
    mSelectionMenu.addSeparator();
    mSelectionMenu.add(mInvertSelectionMenuItem);
    mSelectionMenu.add(mUnselectMenuItem);
    mMenuBar.add(mSelectionMenu);
    
    // FILTER
    mFilterMenu.setEnabled(false);
    mFilterMenu.add(mShowEverythingMenuItem);
    mFilterMenu.addSeparator();
    mFilterMenu.add(mFilterByNameMenuItem);
    mFilterMenu.add(mFilterByTypeMenuItem);
    mFilterMenu.addSeparator();
    mFilterMenu.add(mFilterSelectedMenuItem);
    mFilterMenu.add(mFilterUnselectedMenuItem);
    mFilterMenu.addSeparator();
    mFilterMenu.add(mFilterRelatedMenuItem);
    mFilterMenu.add(mFilterUnrelatedMenuItem);
    mMenuBar.add(mFilterMenu);
   
    
    // *** HELP
    mHelpMenu.add(mLicenseMenuItem);
    mHelpMenu.addSeparator();
    mHelpMenu.add(mAboutMenuItem);
    mMenuBar.add(mHelpMenu);
    
    // *** DEBUG
    mMenuBar.add(mDebugMenu);
}
    
    /**
     * Builds the tool bar row: three mode toggles, a label and a read-only text field, plus two
     * popups that the row holds but does not add to the layout, bMenu and zMenu.
     */
    void setupToolBar(JFrame inFrame){
               
        tField.setEditable(false);
        
        // The preferred width tracks the frame's width when this runs; for a 1000-pixel frame it
        // is 800 by 26, while the maximum and minimum sizes keep the height at 26.
        tField.setPreferredSize(new Dimension(inFrame.getWidth()-200, 26));
        tField.setMaximumSize(new Dimension(600, 26));
        tField.setMinimumSize(new Dimension(10, 26));
        tField.setEnabled(false);
        
        // The popup is built and filled here but no listener in this class shows it.
        bMenu = new JPopupMenu();
        
        bMenuFilterByName = new JMenuItem("Filter by name");
        bMenuFilterByType = new JMenuItem("Filter by type");
        bMenuSelectByName = new JMenuItem("Select by name");
        bMenuSelectByType = new JMenuItem("Select by type");

        bMenu.add(bMenuFilterByName);
        bMenu.add(bMenuFilterByType);
        bMenu.addSeparator();
        bMenu.add(bMenuSelectByName);
        bMenu.add(bMenuSelectByType);
        
        

        // A fixed tool bar cannot be dragged off the NORTH edge of the frame.
        mToolBar.setFloatable(false);


        label = new JLabel("Filter / Select:");     

        
        // ClassLoader.getResource resolves the path from the classpath root, so the image must be
        // packaged as venice/hand.gif next to the classes.
        URL imageURL = getClass().getClassLoader().getResource("venice/hand.gif");
		
        // The false argument leaves pan unselected; text is cleared so only the icon shows in the
        // 30 by 26 button.
        pan = new JToggleButton (new ImageIcon (imageURL), false);
        pan.setToolTipText("Pan");
        pan.setText(null);
        pan.setPreferredSize(new Dimension (30,26));
        pan.setMaximumSize(new Dimension (30,26));
		
        imageURL = getClass().getClassLoader().getResource("venice/crosshair.gif");
        select = new JToggleButton (new ImageIcon (imageURL));
        select.setToolTipText("Select");
        select.setText(null);
        select.setPreferredSize(new Dimension (30,26));
        select.setMaximumSize(new Dimension (30,26));
        // Select is the starting mode; the ButtonGroup below keeps the other two toggles off.
        select.setSelected(true);
		
        imageURL = getClass().getClassLoader().getResource("venice/zoomin.gif");
        zoom = new JToggleButton (new ImageIcon (imageURL));
        zoom.setToolTipText("Zoom");
        zoom.setText(null);
        zoom.setPreferredSize(new Dimension (30,26));
        zoom.setMaximumSize(new Dimension (30,26));
		
        // The slider runs from 0 to 100 starting at 50; with major ticks every 25 the painted
        // labels are 0, 25, 50, 75 and 100, and minor ticks every 5 split the range into 20 steps.
        zoomVol = new JSlider (0, 100, 50);
        zoomVol.setToolTipText ("Set zooming volume");
        zoomVol.setPaintLabels (true);
        zoomVol.setPaintTicks (true);
        zoomVol.setMajorTickSpacing (25);
        zoomVol.setMinorTickSpacing (5);
        zoomVol.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));

        JLabel zLabel = new JLabel("Zoom volume");
        // An X alignment of 0.5 centres the caption in the popup's vertical box layout.
        zLabel.setAlignmentX((float)0.5);

        // The popup is shown only from the right-click listener on zoom in
        // initMenuToolBarHandlers.
        zMenu = new JPopupMenu("Zoom volume");	
        zMenu.add(zLabel);				
        zMenu.addSeparator();
        zMenu.add (zoomVol);


		
        // Adding the toggles to one group means pressing one releases the others, so exactly one
        // mode is active once select is preselected.
        ButtonGroup myToolBarButtonGroup = new ButtonGroup();
        myToolBarButtonGroup.add(select);
        myToolBarButtonGroup.add(pan);
        myToolBarButtonGroup.add(zoom);
		
        // A one-row, three-column grid gives the mode buttons equal widths in the order select,
        // pan, zoom.
        napit0 = new JPanel (new GridLayout(1, 3));
        napit0.add(select);
        napit0.add (pan);
        napit0.add(zoom);

        // FlowLayout places the button grid, label and text field side by side at their preferred
        // sizes.
        napit = new JPanel (new FlowLayout(  ));

        napit.add(napit0);
        napit.add(label);
        napit.add(tField);
        // Placing napit in the WEST region keeps the row at the left at its preferred width
        // instead of stretching it across the tool bar.
        mFinalPanel = new JPanel(new BorderLayout());
        mFinalPanel.add(napit, BorderLayout.WEST);

        // The whole row goes in as one component, so the tool bar holds a single child.
        mToolBar.add(mFinalPanel);
}


    /** Add handlers to menu/tool bar buttons */
    private void initMenuToolBarHandlers(boolean inIsApplet)
    {

        // Each click builds a new command object and runs it at once, so no command instance is
        // reused between clicks.
        mLoadURLMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     (new LoadURLCommand()).execute();
                 }});
	
        mLoadFileMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     (new LoadFileCommand()).execute();
                 }});
	
        mSaveFileMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     (new SaveFileCommand()).execute();
                 }});
	
        mImportGXLURLMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     (new ImportGXLURLCommand()).execute();
                 }});


        mImportGXLFileMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     (new ImportGXLFileCommand()).execute();
                 }});

	
	
        mExportGXLFileMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     (new ExportGXLFileCommand()).execute();
                 }});
	

	
        mPrintMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {
                     (new PrintCurrentViewCommand()).execute();
                 }});


        mExitMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {
                     // Ends the whole JVM with status 0, not just this frame.
                     System.exit(0);
                 }});
	
	
        mAboutMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {
                     // A null parent makes the dialog independent of the frame; the same holds for
                     // the license dialog below.
                     Util.showAboutDialog(null);
                 }});
	
	
        mLicenseMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {
                     Util.showLicenseDialog(null);
                 }});


        /** 
                    tool bar handlers
                    **/
		
		     
        tField.addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseClicked(java.awt.event.MouseEvent evt) {
                    }
                });		        
		        
          // Only right-clicks open the popup; left-clicks fall through to the toggle's normal mode
          // switching.
          zoom.addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseClicked(java.awt.event.MouseEvent evt) {
                        // A right click opens the zoom volume popup.
                        if (javax.swing.SwingUtilities.isRightMouseButton(evt)) {
                            // The popup opens at the click point, since the coordinates are
                            // relative to the zoom button itself.
                            zMenu.show(zoom, evt.getX(), evt.getY());
                        }
                    }

                });
		        


        // The Group handler and many of the handlers that follow only show a modal message dialog
        // with a null parent, so the dialog is centred on the screen rather than on the frame.
        mGroupMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Group pressed");
                 }});
	
        mUngroupMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Ungroup pressed");
                 }});
	
        mDependenciesUpMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     (new MoveRelationshipsUpCommand()).execute();
                 }});
	

        mDependenciesDownMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {		
                     (new MoveRelationshipsDownCommand()).execute();
                 }});
	

        mShowInformationMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Show info pressed");
                 }});
    
	
        mOpenMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     (new OpenPackageCommand()).execute();
                 }});
	
        mClosedMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     (new ClosePackageCommand()).execute();
                 }});
	
        mTransparentMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     (new MakePackageTransparentCommand()).execute();
                 }});

        /** INTERFACE EVENT HANDLING **/
        mHideInterfacesMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {
                     (new ShowOfferedInterfacesCommand()).execute();
                 }});

        mShowInterfaceContentMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     // Returning early when the item is disabled means neither command runs for
                     // that click.
                     if(!mShowInterfaceContentMenuItem.isEnabled()) {
                         return;
                     }
                     // Swing toggles a check item before firing its ActionEvent, so an unchecked
                     // state here means the user just cleared the mark and the hide command runs.
                     if(!mShowInterfaceContentMenuItem.isSelected()) {
                         (new HideInterfaceContentCommand()).execute();
                         System.out.println("Making required hide");
                     }
                     else {
                         (new ShowInterfaceContentCommand()).execute();
                         System.out.println("Making required show");
                     }
                 }});


        // Follows the same guard-then-toggle pattern as the content item: disabled means no
        // effect, cleared mark runs the hide command, set mark runs the show command.
        mShowRequiredInterfacesMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     if(!mShowRequiredInterfacesMenuItem.isEnabled()) {
                         return;
                     }
                     if(!mShowRequiredInterfacesMenuItem.isSelected()) {
                         (new HideRequiredInterfacesCommand()).execute();
                         System.out.println("Making required hide");
                     }
                     else {
                         (new ShowRequiredInterfacesCommand()).execute();
                         System.out.println("Making required show");
                     }
                 }});
	
        // The offered item uses the same pattern; its enabled state comes from the hasOffered
        // argument of the package and component state methods.
        mShowOfferedInterfacesMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     if(!mShowOfferedInterfacesMenuItem.isEnabled()) {
                         return;
                     }
                     if(!mShowOfferedInterfacesMenuItem.isSelected()) {
                         (new HideOfferedInterfacesCommand()).execute();
                         System.out.println("Making hide");
                     }
                     else {
                         (new ShowOfferedInterfacesCommand()).execute();
                         System.out.println("Making show");
                     }
                 }});
	
	
        // Relationship labels are the one label kind with a working toggle; the check mark after
        // Swing's toggle picks show or hide.
        mDependenciesMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     if(mDependenciesMenuItem.isSelected()) {
                         (new ShowVRelationshipLabelsCommand()).execute();
                     }
                     else {
                         (new HideVRelationshipLabelsCommand()).execute();
                     }
                 }});
        
	
        mInterfacesLabelMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Show int.labels pressed");
                 }});

        mPackagesLabelMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Show pac.labels pressed");
                 }});
	
        mComponentsLabelMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Show com.labels pressed");
                 }});
	
        // Both color handlers are reachable only if the color items are re-enabled, since
        // setupMenuBar disables them.
        mColorMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Show dep. in colors pressed");
                 }});

        mBlackAndWhiteMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Show dep. in b&w pressed");
                 }});


        // Fit to screen has no enabled-state handling in this class, so it is available in every
        // state.
        mFitToScreenMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     (new FitToScreenCommand()).execute();
                 }});
	
        mZoomToSelectionMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     (new ZoomToSelectionCommand()).execute();
                 }});

        // The Select all item gets a handler, but setupMenuBar adds no Select all entry to the
        // Selection menu.
        mSelectAllMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Select all pressed");
                 }});
	
        mSelectRelatedMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Select related pressed");
                 }});

        mSelectUnrelatedMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Select unrelated pressed");
                 }});

        mSelectByTypeMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Select by type pressed");
                 }});

        mSelectByNameMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Select by name pressed");
                 }});

        mInvertSelectionMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Invert selection pressed");
                 }});

        mUnselectMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Unselect pressed");
                 }});

	


        // The filter handlers answer only the Filtering menu items; the same-named bMenu items in
        // the tool bar popup get no listeners here.
        mFilterByNameMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Filter by name pressed");
                 }});
	
        mFilterByTypeMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Filter by type pressed");
                 }});
	
        mFilterSelectedMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Filter selected pressed");
                 }});

        mFilterUnselectedMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Filter Unselected pressed");
                 }});
	
        mFilterRelatedMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Filter related pressed");
                 }});
	
        mFilterUnrelatedMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Filter unrelated pressed");
                 }});



        // Like the other Filtering entries, this one is reachable only once the menu-level flag
        // set in setupMenuBar is turned on.
        mShowEverythingMenuItem.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {	
                     JOptionPane.showMessageDialog(null,
                                                   "Show everything pressed");
                 }});
	
    }



}
