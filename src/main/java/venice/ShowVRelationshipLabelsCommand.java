/*
 * Makes the label of every relationship in the visualization visible. It walks the root package's
 * children depth first, setting the label on each relationship and recursing into each nested
 * package.
 */
package venice;

/**
 * Make all VRelationshipLabels visible.
 */
public class ShowVRelationshipLabelsCommand extends venice.Command
{

  public ShowVRelationshipLabelsCommand()
  {
  }

  public void execute()
  {
    mVisualization = Command.getAppModule().getGui().getVisualization();
    setChildrensRelationshipsAsVisible(mVisualization.getRootPackage());
  }


  /**
   * Children that are neither relationships nor packages are skipped; nesting depth is limited
   * only by the call stack.
   */
  private void setChildrensRelationshipsAsVisible(VPackage inPackage)
  {
    VModelElement myChildren[] = inPackage.getVChildren();
    for (int i=0; i<myChildren.length; i++)
    {
      if (myChildren[i] instanceof VRelationship)
      {
        ((VRelationship)myChildren[i]).setLabelVisible(true);
      } else if (myChildren[i] instanceof VPackage)
      {
        setChildrensRelationshipsAsVisible( (VPackage)myChildren[i] );
      }
    }
  }

  private Visualization mVisualization  = null;
}
