package sg.cymeza.voicechat;

public final class TimeoutConfig2 {

  public final long timeoutMillis;
  /**
   * Copies timeoutMillis once, so later builder changes do not affect this config.
   */
  public TimeoutConfig2(Builder builder) {
    super();
    this.timeoutMillis = builder.timeoutMillis;
  }

  public static final class Builder {
    public long timeoutMillis;
  }
}
