package venice;

public class ZDependency extends ZRelationship implements VDependency {

    public ZDependency(String inId, boolean inInitialListenersEnabled) {
        // Differs from ZGeneralization only in this constant: it passes 1, ZGeneralization passes
        // 2.
        super(inId, 1, inInitialListenersEnabled);
    }
}
