package venice;

/**
 * Interface that represents a UML generalization
 */

public interface VGeneralization extends VRelationship
{
}
