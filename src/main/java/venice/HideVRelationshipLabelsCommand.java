package venice;

/**
 * Command for hiding the labels of all relationships in the visualization
 */
public class HideVRelationshipLabelsCommand extends Command {
  
  /**
   * calls the setChildrensRelationshipsAsInvisible method for the
   * visualizations RootPackage
   */
  public void execute() {
    mVisualization = getAppModule().getGui().getVisualization();
    setChildrensRelationshipsAsInvisible(mVisualization.getRootPackage());
  }
  
//---------------------------------------
// PRIVATE
//---------------------------------------

  private void setChildrensRelationshipsAsInvisible(VPackage inPackage) {
    VModelElement[] myChildren = inPackage.getVChildren();
    
    for (int i = 0; i < myChildren.length; i++) {
      if (myChildren[i] instanceof VRelationship) {
        VRelationship myRel = (VRelationship) myChildren[i];
        
        myRel.setLabelVisible(false);
      }
      else if (myChildren[i] instanceof VPackage) {
        setChildrensRelationshipsAsInvisible((VPackage) myChildren[i]);
      }
    }
  }

  private Visualization mVisualization = null;
}
