/*
 * Releasable link to a parent Job with a boolean cancellation callback.
 */
package sg.cymeza.voicechat;

public interface ChildJob extends Releasable {
  Job getParent();

  boolean childCancelled(Throwable cause);
}
