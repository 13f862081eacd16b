package sg.cymeza.voicechat;

/**
 * A simple 4-tuple of long values.
 */
public final class TimestampRecord {

  public final long firstValue;
  public final long secondValue;
  public final long thirdValue;
  public final long fourthValue;

  /**
   * Constructs a new instance.
   */
  public TimestampRecord(long finish, long sampleClock, long thirdValue, long playbackStart) {
    this.firstValue = finish;
    this.secondValue = sampleClock;
    this.thirdValue = thirdValue;
    this.fourthValue = playbackStart;
  }

}
