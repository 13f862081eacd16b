package sg.cymeza.voicechat;

public final class TimeoutConfig2 {

  public final long timeoutMillis;
  /** Seconds a fetched remote config stays fresh before the next fetch goes to the backend. */
  public final long minimumFetchIntervalSeconds;
  /**
   * Copies timeoutMillis once, so later builder changes do not affect this config.
   */
  public TimeoutConfig2(Builder builder) {
    super();
    this.timeoutMillis = builder.timeoutMillis;
    this.minimumFetchIntervalSeconds = builder.minimumFetchInterval;
  }

  public static final class Builder {
    public long timeoutMillis;
    /** Minimum seconds between remote config fetches. */
    public long minimumFetchInterval;
  }
}
