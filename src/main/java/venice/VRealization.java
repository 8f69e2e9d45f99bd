package venice;

/**
 * Represents a UML realization.
 */

public interface VRealization extends VRelationship {
}
