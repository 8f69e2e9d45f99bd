package venice;

/**
 * Represents a UML dependency.
 */

public interface VDependency extends VRelationship
{

}
