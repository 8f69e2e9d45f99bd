package venice;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * This is a serialiazable ZVisualization-superset object. We keep it here
 * instead of having it inside the abstract ZVisualization so that we have all
 * the serializable stuff in one file.
 */
public class SerializedZVisualization implements Serializable {
	/** Root package. */
	public ZPackage mRootPackage = null;
	
	/** Index by id. */
	public Hashtable mIndexById = null;
}
