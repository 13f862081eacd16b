/*
 * Kotlin Function0 that toggles play and pause on the held AudioPlayer each time it is invoked,
 * then returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeUnit implements Function0 {
  public final AudioPlayer tracker;

  public InvokeUnit(AudioPlayer audioPlayer) {
    this.tracker = audioPlayer;
  }

  @Override
  public final Object invoke() {
    this.tracker.togglePlayPause();
    return Unit.INSTANCE;
  }
}
