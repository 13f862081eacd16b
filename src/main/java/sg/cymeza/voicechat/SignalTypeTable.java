/*
 * Defines one stat event with a fixed event id, and its action codes as static entries. The static
 * block creates DEFAULT_CONFIG, adds a ReportEnricher as an always-applied state, and registers
 * two reporters as flag states, each of which returns a mask. Each ActionEntry pairs a code with
 * the masks it reports with: 0 for none, baseFlags for most, and both masks for code 16. The named
 * gift-panel entries point at existing entries rather than adding new ones.
 */
package sg.cymeza.voicechat;

// 信号类型表
public final class SignalTypeTable extends StatEventBase {

   // 默认的信号类型表
   public static final SignalTypeTable DEFAULT_CONFIG;
   public static final ActionEntry TYPE_1;
   public static final ActionEntry TYPE_10;
   public static final ActionEntry TYPE_12;
   public static final ActionEntry TYPE_14;
   public static final ActionEntry TYPE_16;
   public static final ActionEntry TYPE_17;
   public static final ActionEntry TYPE_18;
   public static final ActionEntry TYPE_2;
   public static final ActionEntry TYPE_3;
   public static final ActionEntry TYPE_4;
   public static final ActionEntry TYPE_6;
   public static final ActionEntry TYPE_8;
   public static final ActionEntry TYPE_9;
   /**
    * The named actions of the gift panel. They take the codes that no other report uses: a
    * selection change (8), a panel used before its params were set (18), a failed batch check (14)
    * and a send click (12).
    */
   public static final ActionEntry SELECT_CHANGED;
   public static final ActionEntry CACHE_INFO_NULL;
   public static final ActionEntry BATCH_CHECK_ERROR;
   public static final ActionEntry GIFT_SEND_CLICK;

   static {
      SignalTypeTable table;
      // DEFAULT_CONFIG is assigned first because the two registerFlagState calls below go through
      // it.
      DEFAULT_CONFIG = table = new SignalTypeTable("050101047");
      table.addAlwaysState(new ReportEnricher());
      // The masks must be obtained before the entries are created, since the entries capture them
      // by value.
      long baseFlags = DEFAULT_CONFIG.registerFlagState(GiftTabStatReporter.INSTANCE);
      long extraFlags = DEFAULT_CONFIG.registerFlagState(ExtraStatReporter.instance);
      TYPE_1 = new ActionEntry("1", 0L);
      TYPE_2 = new ActionEntry("2", 0L);
      TYPE_3 = new ActionEntry("3", baseFlags);
      TYPE_4 = new ActionEntry("4", baseFlags);
      TYPE_6 = new ActionEntry("6", 0L);
      TYPE_8 = new ActionEntry("8", baseFlags);
      TYPE_9 = new ActionEntry("9", 0L);
      TYPE_10 = new ActionEntry("10", 0L);
      TYPE_12 = new ActionEntry("12", baseFlags);
      TYPE_14 = new ActionEntry("14", baseFlags);
      // Code 16 is the only entry that carries both masks, joined with a bitwise OR.
      TYPE_16 = new ActionEntry("16", extraFlags | baseFlags);
      TYPE_17 = new ActionEntry("17", baseFlags);
      TYPE_18 = new ActionEntry("18", baseFlags);
      // These are the same objects as their codes, so for example SELECT_CHANGED == TYPE_8 holds.
      SELECT_CHANGED = TYPE_8;
      CACHE_INFO_NULL = TYPE_18;
      BATCH_CHECK_ERROR = TYPE_14;
      GIFT_SEND_CLICK = TYPE_12;
   }

   public SignalTypeTable(String value) {
      super(value);
   }
}
