package sg.cymeza.voicechat;

public final class IdGenerator {
  public long seed;
  public final AppConfigAccessor source;

  public IdGenerator(AppConfigAccessor source) {
      this.source = source;
  }


  /**
   * Example: source value 3 gives seed 3<<32, so ids start at 12884901889. A zero seed means
   * unset.
   */
  public final long nextId() {
    if(this.seed == 0L) {
      // The source value fills the high 32 bits; the low bits count up.
      this.seed = (this.source.getLastError() & 4294967295L) << 32;
    }

    long current = this.seed;
    long next = current + 1L;
    this.seed = next;
    return next;
  }
}
