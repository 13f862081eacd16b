/*
 * Action whose only effect when executed is one verbose log line under the voice chat activity's
 * tag.
 */
package sg.cymeza.voicechat;

public final class PermissionGuideListener implements Action3 {


  @Override
  public final void execute() {
      LogFacade.verbose(VoiceChatActivity.logTag,"showPermissionGuideIfNeed click later");

  }
}
