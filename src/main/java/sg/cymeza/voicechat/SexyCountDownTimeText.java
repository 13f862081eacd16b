package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Returns the sexyCountDownTime feature switch as a decimal string.
 */
public final class SexyCountDownTimeText implements Function0<String> {
  @NotNull
  public final String invoke() {
    return String.valueOf(FeatureSwitches.INSTANCE.getSexyCountDownTime());
  }
}
