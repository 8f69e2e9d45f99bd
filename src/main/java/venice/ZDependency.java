package venice;

public class ZDependency extends ZRelationship implements VDependency {

    public ZDependency(String inId, boolean inInitialListenersEnabled) {
        // Differs from ZGeneralization only in this constant: it passes TYPE_DEPENDENCY,
        // ZGeneralization passes TYPE_GENERALIZATION.
        super(inId, TYPE_DEPENDENCY, inInitialListenersEnabled);
    }
}
