/*
 * Node listener that only stores the HelpButtonView passed to its constructor and declares no
 * methods of its own.
 */
package sg.cymeza.voicechat;

public final class ClickListenerAdapter3 implements ItemTreeNode.NodeListener {
  public final HelpButtonView owner;

  public ClickListenerAdapter3(HelpButtonView owner) {
    this.owner = owner;
  }
}
