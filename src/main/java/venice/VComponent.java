package venice;

/**
 * Represents UML Component.
 */
public interface VComponent extends VModelElement
{
}
