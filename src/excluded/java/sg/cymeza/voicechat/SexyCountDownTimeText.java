package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Returns the long feature switch at flagProperties index 17 as a decimal string.
 */
public final class SexyCountDownTimeText implements Function0<String> {
  @NotNull
  public final String invoke() {
    return String.valueOf(((Number)FeatureSwitches.sexyCountDownTime$delegate.getValue(FeatureSwitches.flagProperties[17])).longValue());
  }
}
