package venice;

public class ZGeneralization extends ZRelationship implements VGeneralization {

    public ZGeneralization(String inId, boolean inInitialiListenersEnabled) {
        // Differs from ZDependency only in this constant: it passes 2, ZDependency passes 1.
        super(inId, 2, inInitialiListenersEnabled);
    }
}
