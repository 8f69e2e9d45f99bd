package venice;

/**
 * Class for instantiating various implementations of visualizations.
 */
public final class VisualizationFactory {

    /**
     * Do nothing constructor.
     */
    private VisualizationFactory() { }

    /**
     * Instantiate a new visualization.
     */
    public static Visualization newVisualization() {
        // Every call builds a new ZVisualization; callers see only the Visualization interface.
        return new ZVisualization();
    }
}
