package venice;

public class ZGeneralization extends ZRelationship implements VGeneralization {

    public ZGeneralization(String inId, boolean inInitialListenersEnabled) {
        // Differs from ZDependency only in this constant: it passes TYPE_GENERALIZATION,
        // ZDependency passes TYPE_DEPENDENCY.
        super(inId, TYPE_GENERALIZATION, inInitialListenersEnabled);
    }
}
