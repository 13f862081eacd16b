package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeUnit implements Function0 {
  public final VoicePlayView tracker;

  public InvokeUnit(VoicePlayView voicePlayView) {
    this.tracker = voicePlayView;
  }

  @Override
  public final Object invoke() {
    this.tracker.handleClick();
    return Unit.INSTANCE;
  }
}
