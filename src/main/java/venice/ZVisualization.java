package venice;

import edu.umd.cs.jazz.ZCamera;
import edu.umd.cs.jazz.ZLayerGroup;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.ZSelectionManager;
import edu.umd.cs.jazz.event.ZEventHandler;
import edu.umd.cs.jazz.event.ZGroupEvent;
import edu.umd.cs.jazz.event.ZGroupListener;
import edu.umd.cs.jazz.event.ZPanEventHandler;
import edu.umd.cs.jazz.util.ZBounds;
import edu.umd.cs.jazz.util.ZCanvas;
import edu.umd.cs.jazz.util.ZDebug;
import edu.umd.cs.jazz.util.ZSceneGraphTreeView;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * ZVisualization is the implemenation of Visualization and manages
 * the visualization's internal structure.
 *
 * <p>Major components of this visualization are the serializable
 * ZNode classes defined in this package. They are put to the
 * scenegraph tree of Jazz.
 * <p>This class manages these representations.
 */
public class ZVisualization implements Visualization {
	private static final boolean RELATIONSHIP_SPEEDUP_ENABLED = false;
	private static Cursor stNoneCursor, stPanCursor, stZoomCursor, stSelectCursor;
	// zooming movement speed constants
	private static final double ZOOMSPACING = 50.0;
	private static final int ZOOMTIME = 500;
	public ZVisualization() {
		/*
		* Create a canvas to display ZObjects, and set up some defauls
		*/
		mCanvas = new ZCanvas();

		//create the selection messaging layer
		mSelectionLayer = new ZLayerGroup();
		mCanvas.getRoot().addChild(mSelectionLayer);
		mCanvas.getCamera().addLayer(mSelectionLayer);

		initEventHandlers();
		setToolMode(MODE_NONE);
		/*
		* Create the root package
		*/
		mIndexById = new Hashtable();
		mRootPackage = new ZPackage("__ID__RootPackage__", mInInteractiveMode);
		mRootPackage.setName("Root Package");
		mRootPackage.setRootPackage(true);
        mCanvas.getLayer().addChild(mRootPackage);

		//as there is no multiple insitantiation of ZVisualization yet... we can use static reference
		//to zVisualization
		if (stVisualizationReference != null)
			System.err.println("ZVisualization instantiated twice!\nThis will generate problems.");
		stVisualizationReference = this;

		//route selection change notifications directly to zVisualization's listeners (to take
		//advantage of Jazz selection manager)
		ZSelectionManager.addGroupListener(
			new ZGroupListener() {
				public void nodeAdded(ZGroupEvent ev) {
					fireSelectionChanged();
				}
				public void nodeRemoved(ZGroupEvent ev) {
					fireSelectionChanged();
				}
			}
		);
	}

	/**
	 * Returns the last instantiated ZVisualization
	 * instance.
	 */
	public static ZVisualization getZVisualizationInstance() {
		return stVisualizationReference;
	}

	/**
	 * Adds the relationship to the package containing both of its endpoints and
	 * registers it with its endpoints that are not relationships themselves.
	 * A relationship that lacks an endpoint is neither added nor registered.
	 */
	public void addVRelationship(VRelationship inRelship) {
		addVRelationshipWithoutAddingOriginalReference(inRelship);
		if ((inRelship.getSource() == null) || (inRelship.getDestination() == null))
			return;
		if (! (inRelship.getSource() instanceof VRelationship) )
			inRelship.getSource().addRelationship(inRelship);
		if (! (inRelship.getDestination() instanceof VRelationship) )
			inRelship.getDestination().addRelationship(inRelship);

	}

	/**
		 * The same as addVRelationship(), but without supplying the reference of the relation to it's
		 * endpoints. In interactive mode the relationship listens to its endpoints again, since one
		 * loaded while out of the scene graph comes back with its listeners off.
		 */
	public void addVRelationshipWithoutAddingOriginalReference(VRelationship inRelship) {
		if ((inRelship.getSource() == null)
			|| (inRelship.getDestination() == null)) {
			System.err.println(
				"addVRelationship: inRelship doesn't have source or destination. Relation not added.");
			return;
		}
		addToIndex(inRelship);
		if ( ! (inRelship instanceof ZRelationship) )
			return;
		if (mInInteractiveMode)
			((ZRelationship)inRelship).setListenersEnabled(true, false);

		// find src and dst common parent package
		ZNode myCommonParent = (ZNode)inRelship.getSource();
		ZNode myDst = (ZNode)inRelship.getDestination();
		while (!myDst.isDescendentOf(myCommonParent) || !(myCommonParent instanceof ZPackage)) {
			myCommonParent = myCommonParent.getParent();
			if (myCommonParent == null)
				break;
		}
		if (myCommonParent == null) {
			mRootPackage.addVChild(inRelship);
			((ZRelationship)inRelship).dataChanged();
			return;
		}
		((ZPackage)myCommonParent).addVChild(inRelship);
		((ZRelationship)inRelship).dataChanged();
	}

	public VModelElement findElementById(String inId) {
		return (VModelElement) mIndexById.get(inId);
	}

	public JMenu getDebugMenu() {
		JMenu myMenu = new JMenu("JAZZ Visualization");
		JMenuItem myTreeDumpItem = new JMenuItem("Dump Scenegraph to stderr");
		JMenuItem myTest1DataItem = new JMenuItem("Put test model 1 to the root package");
		JMenuItem myTest2DataItem = new JMenuItem("Put test model 2 to the root package");
		JMenuItem myDefaultLayoutItem = new JMenuItem("Make default layout");
		JMenuItem myClearItem = new JMenuItem("Clear visualization");
		JMenuItem myHideItem = new JMenuItem("Hide for two seconds");
		JMenuItem myContentItem = new JMenuItem("Toggle showContent");
		JMenuItem myViewModeItem = new JMenuItem("Toggle viewMode");
		JMenuItem myTreeViewItem = new JMenuItem("Open scenegraph tree view");
		JMenuItem mySurpriseItem = new JMenuItem("Today's surprise debug menu item");
		myMenu.add(myTreeDumpItem);
		myMenu.add(myTest1DataItem);
		myMenu.add(myTest2DataItem);
		myMenu.add(myDefaultLayoutItem);
		myMenu.add(myClearItem);
		myMenu.add(myHideItem);
		myMenu.add(myContentItem);
		myMenu.add(myViewModeItem);
		myMenu.add(myTreeViewItem);
		myMenu.add(mySurpriseItem);
		myTreeDumpItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ZDebug.dump(mCanvas.getRoot());
				}
		});
		myTest1DataItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setupTestModel1();
				}
		});
		myTest2DataItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setupTestModel2();
				}
		});
		myDefaultLayoutItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					makeDefaultLayout();
				}
		});
		myClearItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					clear();
				}
		});
		myHideItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					VModelElement[] mySel = getSelection();
					if (mySel == null)
						return;
					final VModelElement myElem = mySel[0];
					myElem.setVisible(false);
					final Runnable myRestorer = new Runnable() {
						public void run() {myElem.setVisible(true);}
					};
					Thread myThread = new Thread() {
						public void run() {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException ex) {}
							SwingUtilities.invokeLater(myRestorer);
						}
					};
					myThread.start();
				}
		});
		myContentItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					VModelElement[] mySel = getSelection();
					if (mySel == null)
						return;
					VModelElement myElem = mySel[0];
					if (myElem instanceof VPackage) {
						VPackage myPackage = (VPackage) myElem;
						myPackage.setShowContent(!myPackage.getShowContent());
					}
				}
		});
		myViewModeItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					VModelElement[] mySel = getSelection();
					if (mySel == null)
						return;
					VModelElement myElem = mySel[0];
					if (myElem instanceof VInterface) {
						VInterface myInterface = (VInterface) myElem;
						if (myInterface.getViewMode() == VInterface.VIEWMODE_CIRCLE)
							myInterface.setViewMode(VInterface.VIEWMODE_EXPANDED);
						else
							myInterface.setViewMode(VInterface.VIEWMODE_CIRCLE);
					}
				}
		});
		myTreeViewItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ZSceneGraphTreeView treeView = new ZSceneGraphTreeView(mCanvas);
					treeView.pack();
					treeView.show();
				}
		});
		mySurpriseItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					mCanvas.getDrawingSurface().printSurface();
				}
		});
		return myMenu;
	}
	/**
	 * Returns the rootpackage of the visualization.
	 */
	public VPackage getRootPackage() {
		return mRootPackage;
	}

	/**
	 * Returns currently selected VModelElements. Null if no selection.
	 *
	 */
	public VModelElement[] getSelection() {
		ArrayList mySelection = ZSelectionManager.getSelectedNodes(mCanvas.getRoot());
		VModelElement[] mElements = new VModelElement[mySelection.size()];
		for (int i = 0; i < mySelection.size(); i++)
			mElements[i] = (VModelElement) mySelection.get(i);
		if (mElements.length > 0)
			return mElements;
		else
			return null;
	}

	/**
	 * Returns the recomended JComponent for insertion to the container window.
	 * It is a ZCanvas(extends JComponent) in this implementation.
	 */
	public JComponent getSwingComponent() {
		return mCanvas;
	}

	public int getToolMode() {
		return mCurrentMode;
	}

	/**
	 * Makes the root package layout itself by it children.
	 */
	public void makeDefaultLayout() {
		mRootPackage.makeDefaultLayout(true, 1);
		zoomTo(mRootPackage);
	}

	/**
	 * Returns the created ZComponent.
	 * The given id will be the id of the created component.
	 */
	public VComponent newVComponent(String inId) {
		VComponent myNew = new ZComponent(inId);
		addToIndex(myNew);
		return myNew;
	}

	/**
	 * Returns the created ZInterface.
	 * The given id will be the id of the created interface.
	 */
	public VInterface newVInterface(String inId) {
		VInterface myNew = new ZInterface(inId);
		addToIndex(myNew);
		return myNew;
	}

	/**
	 * Returns the created ZPackage.
	 * The given id will be the id of the created package.
	 */
	public VPackage newVPackage(String inId) {
		VPackage myNew = new ZPackage(inId, mInInteractiveMode);
		addToIndex(myNew);
		return myNew;
	}

	public VDependency newVDependency(String inId) {
		VDependency myNew = new ZDependency(inId, mInInteractiveMode);
		addToIndex(myNew);
		return myNew;
	}

	public VGeneralization newVGeneralization(String inId) {
		VGeneralization myNew = new ZGeneralization(inId, mInInteractiveMode);
		addToIndex(myNew);
		return myNew;
	}

	public VRealization newVRealization(String inId) {
		VRealization myNew = new ZRealization(inId, mInInteractiveMode);
		addToIndex(myNew);
		return myNew;
	}

	/**
	 * Removes the ModelElement with the id from the id index.
	 */
	public void removeElement(String inId) {
		removeFromIndex(inId);
	}

	/**
	 * Removes the visualization element representing given
	 * VRelationship from the Jazz scenegraph.
	 */
	public void removeVRelationship(VRelationship inRelship) {
		VPackage myRelationshipParent = inRelship.getVParent();
		if (myRelationshipParent != null)
			myRelationshipParent.removeVChild(inRelship);
	}

	/**
	 * Finds a VRelationship inside a package, removes it from package.
	 * Returns a boolean value showing if it was successful.
	 * Recurses is VPackages inside the inPackage.
	 */
	private boolean removeVRelationshipFromPackage(VPackage inPackage, VRelationship inRel) {
		VModelElement[] myChildren = inPackage.getVChildren();
		for (int i = 0; i < myChildren.length; i++) {
			if (myChildren[i] == inRel) {
				inPackage.removeVChild(inRel);
				return true;
			} else if (myChildren[i] instanceof VPackage)
				if (removeVRelationshipFromPackage((VPackage) myChildren[i], inRel))
					return true;
		}
		return false;
	}

	public void saveLayout(OutputStream inoutStream) throws IOException {
		VModelElement[] mySavedSelection = getSelection();
		setSelection(null);
		SerializedZVisualization mySerVis = new SerializedZVisualization();
		mySerVis.mRootPackage = mRootPackage;
		mySerVis.mIndexById = mIndexById;
		mCanvas.getLayer().removeChild(mRootPackage);
		try {
			ObjectOutputStream myOos = new ObjectOutputStream(inoutStream);
			myOos.writeObject(mySerVis);
			myOos.close();
		} finally {
			mCanvas.getLayer().addChild(mRootPackage);
			setSelection(mySavedSelection);
		}
	}
	/**
	 * Loads layout from stream.
	 * Layout of all components will be the same as it was during saving;
	 * model structure will not be changed.
	 *
	 * Important warning!
	 * This imports the fully specified layout, but <b>should be called only and
	 * only if the model structure did not change since the last saveLayout().</b>
	 */
	public void loadLayout(InputStream inoutStream) throws IOException {
		ObjectInputStream myOis = new ObjectInputStream(inoutStream);
		SerializedZVisualization mySerVis = null;
		try {
			mySerVis = (SerializedZVisualization) myOis.readObject();
		} catch (Exception myEx) {
			myEx.printStackTrace();
			throw new IOException("Loading layout failed.");
		}
		myOis.close();
		mCanvas.getLayer().removeChild(mRootPackage);
		mRootPackage = mySerVis.mRootPackage;
		mIndexById = mySerVis.mIndexById;
		mCanvas.getLayer().addChild(mRootPackage);
		if (mInInteractiveMode)
			mRootPackage.setListenersEnabled(true, true);
		zoomTo(mRootPackage);
	}

	public void setSelection(VModelElement[] inSelection) {
		ZSelectionManager.unselectAll(mRootPackage);
		if (inSelection == null)
			return;
		for (int i = 0; i < inSelection.length; i++)
			ZSelectionManager.select((ZNode) inSelection[i]);
	}

	public void setSelectionListener(VSelectionListener inListener) {
		mSelectionListener = inListener;
	}

	/**
	 * Changes the tool. See Visualization and the declaration of constants.
	 */
	public void setToolMode(int inMode) {
		if (mCurrentEventHandler != null)
			mCurrentEventHandler.setActive(false);
		mCanvas.setNavEventHandlersActive(false);
		switch (inMode) {
			case MODE_PAN :
				mCurrentMode = MODE_PAN;
				mCurrentEventHandler = mPanEventHandler;
				mCanvas.setCursor(stPanCursor);
				break;
			case MODE_ZOOM :
				mCurrentMode = MODE_ZOOM;
				mCurrentEventHandler = mZoomEventHandler;
				mCanvas.setCursor(stZoomCursor);
				break;
			case MODE_SELECT :
				mCurrentMode = MODE_SELECT;
				mCurrentEventHandler = mSelectionHandler;
				mCanvas.setCursor(stSelectCursor);
				break;
			default : //i.e. => no tool
				mCurrentMode = MODE_NONE;
				mCurrentEventHandler = null;
				mCanvas.setCursor(stNoneCursor);
		}
		if (mCurrentEventHandler != null)
			mCurrentEventHandler.setActive(true);
	}
	/**
	 * Sets the speed of the zooming.
	 *
	 * @param	inDx	zoom speed; the zooming event handler gets twice this value as dx
	 */
	public void setZoomVolume(int inDx) {
		mZoomEventHandler.setDx(inDx * 2);
	}

	/**
	 * Zooms to the given element.
	 */
	public void zoomTo(VModelElement inElement) {
		if (inElement == null)
			return;
		ZNode myNode = (ZNode) inElement;
		zoomTo(myNode.getGlobalBounds());
	}

	/**
	 * Zooms to the current selection.
	 */
	public void zoomToSelection() {
		zoomTo(getSelectionBounds());
	}

	private void zoomTo(ZBounds myTargetBounds) {
		if (myTargetBounds == null)
			return;
		if (myTargetBounds.getWidth() == 0 || myTargetBounds.getHeight() == 0)
			return;
		ZBounds myCameraBounds = mCanvas.getCamera().getBounds();
		myCameraBounds.x += ZOOMSPACING;
		myCameraBounds.y += ZOOMSPACING;
		myCameraBounds.width -= 2 * ZOOMSPACING;
		myCameraBounds.height -= 2 * ZOOMSPACING;
		mCanvas.getCamera().center(myTargetBounds, myCameraBounds, ZOOMTIME, mCanvas.getCamera().getDrawingSurface());
	}

	private ZBounds getSelectionBounds() {
		VModelElement[] mySelection = getSelection();
		if (mySelection == null)
			return null;
		ZBounds mySelectionBounds = new ZBounds();
		mySelectionBounds.reset();
		for (int i = 0; i < mySelection.length; i++)
			mySelectionBounds.add(((ZNode)mySelection[i]).getGlobalBounds());
		return mySelectionBounds;
	}

	/**
	 * Clears all content in the visualization
	 */
	public void clear() {
		mRootPackage.removeAllVChildren(true);
		mIndexById = new Hashtable();
		/*
		* Trigger selection changed notification
		*/
		fireSelectionChanged();
	}

	private void fireSelectionChanged() {
		if (mSelectionListener != null)
			mSelectionListener.selectionChanged();
	}

	private void initEventHandlers() {
		ZNode myCameraNode = mCanvas.getCameraNode();
		ZCamera myCamera = mCanvas.getCamera();
		mPanEventHandler = new ZPanEventHandler(myCameraNode, myCamera);
		mZoomEventHandler = new VZoomEventHandler(myCameraNode, myCamera);
		mSelectionHandler = new VCompositeSelectionHandler(myCameraNode, mCanvas, mSelectionLayer);
		mSelectionHandler.setEnabled(8, false);
	}

	/**
	 * Enters noninteractive mode.
	 * Disables the listeners of the whole tree, which reduces the overhead of changes.
	 */
	public void enterNonInteractiveMode() {
		if (mInInteractiveMode) {
			mInInteractiveMode = false;
			mRootPackage.setListenersEnabled(false, true);
		}
	}
	public void leaveNonInteractiveMode() {
		if (!mInInteractiveMode) {
			mInInteractiveMode = true;
			mRootPackage.setListenersEnabled(true, true);
		}
	}

	/** Prints the current view. */
	public void printCurrentView() {
		mCanvas.getDrawingSurface().printSurface();
	}

	// add element to ID index if it's not null
	private void addToIndex(VModelElement inElement) {
		if (inElement == null)
			return;
		String id = inElement.getId();
		if (id == null)
			return;
		mIndexById.put(id, inElement);
	}
	private void removeFromIndex(String outElement) {
		if (outElement == null)
			return;
		mIndexById.remove(outElement);
	}
	private void setupTestModel1() {
		VPackage myRoot = getRootPackage();
		VComponent vc1 = newVComponent("Component1");
		vc1.setName("ProducerComponent");
		myRoot.addVChild(vc1);
		VComponent vc2 = newVComponent("Component2");
		vc2.setName("ConsumerComponent");
		myRoot.addVChild(vc2);
		VPackage vp3 = newVPackage("Package1");
		vp3.setName("FunnyPackage");
		myRoot.addVChild(vp3);
		VComponent vc4 = newVComponent("Component4");
		vc4.setName("JokeComponent");
		vp3.addVChild(vc4);
		VComponent vc5 = newVComponent("Component5");
		vc5.setName("SatireComponent");
		vp3.addVChild(vc5);
		VPackage vp6 = newVPackage("Package6");
		vp6.setName("CartoonPackage");
		vp3.addVChild(vp6);
		VComponent vc7 = newVComponent("Component7");
		vc7.setName("UserFriendlyComponent");
		vp6.addVChild(vc7);
		VComponent vc8 = newVComponent("Component8");
		vc8.setName("DilbertComponent");
		vp6.addVChild(vc8);
		VInterface vi9 = newVInterface("Interface9");
		vi9.setInterfaceType(VInterface.TYPE_OFFERED);
		vi9.setOperations(new String[] { "getName()", "getPriority()", "join()", "resume()", "sleep()"});
		vi9.setName("OfferedInterface");
		vp6.addVChild(vi9);
		VInterface vi10 = newVInterface("Interface10");
		vi10.setName("RequiredInterface");
		vi10.setInterfaceType(VInterface.TYPE_REQUIRED);
		vp3.addVChild(vi10);
		VPackage vp11 = newVPackage("Package11");
		vp11.setName("BoyPackage");
		myRoot.addVChild(vp11);
		VPackage vp12 = newVPackage("Package12");
		vp12.setName("GirlPackage");
		myRoot.addVChild(vp12);
		VDependency vd13 = newVDependency("Dependency13");
		vd13.setType("needs (dep)");
		vd13.setSource(vp11);
		vd13.setDestination(vp12);
		addVRelationship(vd13);
		VRealization vr14 = newVRealization("Realization14");
		vr14.setType("realization");
		vr14.setSource(vc8);
		vr14.setDestination(vi9);
		addVRelationship(vr14);
		VGeneralization vg15 = newVGeneralization("Generalization15");
		vg15.setType("generalization");
		vg15.setSource(vc7);
		vg15.setDestination(vc8);
		addVRelationship(vg15);
		makeDefaultLayout();
	}
	private void setupTestModel2() {
		VPackage myRoot = getRootPackage();
		VComponent vc1 = newVComponent("1");
		vc1.setName("ComponentOne");
		VComponent vc2 = newVComponent("2");
		vc2.setName("ComponentTwo");
		myRoot.addVChild(vc1);
		myRoot.addVChild(vc2);
		makeDefaultLayout();
	}

	private int mCurrentMode;
	private ZCanvas mCanvas;
	private ZPanEventHandler mPanEventHandler;
	private VZoomEventHandler mZoomEventHandler;
	private VCompositeSelectionHandler mSelectionHandler;
	private ZEventHandler mCurrentEventHandler;
	private ZLayerGroup mSelectionLayer;
	private ZPackage mRootPackage;
	private VSelectionListener mSelectionListener;
	private Hashtable mIndexById;
	private boolean mInInteractiveMode = true;
	static protected ZVisualization stVisualizationReference = null;

	static {
		stNoneCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		stPanCursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
		stSelectCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		stZoomCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	}
}
