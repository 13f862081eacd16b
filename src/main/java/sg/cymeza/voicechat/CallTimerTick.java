package sg.cymeza.voicechat;

public final class CallTimerTick {
   /**
    * Shared tick whose two timestamps are both zero.
    */
   public static final CallTimerTick ZERO = new CallTimerTick(0L, 0L);
   public final long currentTs;
   public final long startTs;

   /**
    * The parameter order is start first, then current.
    */
   public CallTimerTick(long startTs, long currentTs) {
      super();
      this.startTs = startTs;
      this.currentTs = currentTs;
   }

   /**
    * Two ticks are equal only when both timestamps match. Any CallTimerTick, including a subclass,
    * can be compared.
    */
   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof CallTimerTick)) {
         return false;
      } else {
         CallTimerTick other = (CallTimerTick)obj;
         long otherStartTs = other.startTs;
         if (this.startTs != otherStartTs) {
            return false;
         } else {
            return this.currentTs == other.currentTs;
         }
      }
   }

   @Override
   public final int hashCode() {
      long value = this.startTs;
      // Each long is folded into an int by XOR-ing its high half into its low half, the same way
      // Long.hashCode works.
      int result = (int)(value ^ value >>> 32);
      value = this.currentTs;
      // Example: startTs=1 and currentTs=2 give 1*31 + 2 = 33.
      return result * 31 + (int)(value ^ value >>> 32);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("CallTimerTick(startTs=");
      builder.append(this.startTs);
      builder.append(", currentTs=");
      // A helper appends the current timestamp and the closing parenthesis, then returns the
      // finished text.
      return StringBuilderHelper.appendAndGet(builder, this.currentTs, ")");
   }
}
