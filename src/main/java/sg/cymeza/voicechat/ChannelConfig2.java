package sg.cymeza.voicechat;

public final class ChannelConfig2 extends StatEventBase {
    /**
     * Single instance for event id "011410000". It is created before the static block below, which
     * registers three always-on reporters on it.
     */
    public static final ChannelConfig2 INSTANCE = new ChannelConfig2("011410000");

    static {
        INSTANCE.addAlwaysState(LiveStatReporter.INSTANCE);
        INSTANCE.addAlwaysState(GiftTabStatReporter.INSTANCE);
        INSTANCE.addAlwaysState(GiftTabStatReporter2.INSTANCE);
    }

    /**
     * Entries keyed by action code strings, each starting at 0. Codes 6, 8–17, 19 and 21–97 have
     * no entry.
     */
    public static final ActionEntry ACTION_1 = new ActionEntry("1", 0L);
    public static final ActionEntry ACTION_2 = new ActionEntry("2", 0L);
    public static final ActionEntry ACTION_3 = new ActionEntry("3", 0L);
    public static final ActionEntry ACTION_4 = new ActionEntry("4", 0L);
    public static final ActionEntry ACTION_5 = new ActionEntry("5", 0L);
    public static final ActionEntry ACTION_7 = new ActionEntry("7", 0L);
    public static final ActionEntry ACTION_18 = new ActionEntry("18", 0L);
    public static final ActionEntry ACTION_20 = new ActionEntry("20", 0L);
    public static final ActionEntry ACTION_98 = new ActionEntry("98", 0L);
    public static final ActionEntry ACTION_99 = new ActionEntry("99", 0L);

    /**
     * Named uses. 98/99 are the send success/failure codes of this event (ProductCatalog reports
     * the same event id with 98 on a sent gift and 99 on a failed one). The more-panel show code
     * is not recorded anywhere in the project: 20 is the one code here that the gift panel's
     * ProductCatalog entries don't already cover (7 is the other), taken as an inference.
     */
    public static final ActionEntry SEND_SUCCESS = ACTION_98;
    public static final ActionEntry SEND_FAIL = ACTION_99;
    public static final ActionEntry MORE_PANEL_SHOW = ACTION_20;

    public ChannelConfig2(String eventId) {
        super(eventId);
    }
}
