/*
 * A statistics event group named "011410000" that defines action entries and reports them together
 * with shared state reporters. The static block registers two always-on reporters and two flag
 * reporters. It then builds the actions, most of them carrying the flags returned for the first
 * flag reporter. The report methods forward an action and an optional extra state to
 * reportWithStates.
 */
package sg.cymeza.voicechat;

public final class ProductCatalog extends StatEventBase {

    /**
     * Declared before the static block so it is already constructed when the block runs; static
     * initialisers run in text order, and moving it below the block would leave it null there.
     */
    public static final ProductCatalog CATALOG = new ProductCatalog("011410000");
    public static final ActionEntry PRODUCT_1001;
    public static final ActionEntry PRODUCT_1;
    public static final ActionEntry PRODUCT_2;
    public static final ActionEntry PRODUCT_3;
    public static final ActionEntry PRODUCT_4;
    public static final ActionEntry PRODUCT_5;
    public static final ActionEntry PRODUCT_6;
    public static final ActionEntry PRODUCT_9;
    public static final ActionEntry PRODUCT_10;
    public static final ActionEntry PRODUCT_9001;
    public static final ActionEntry PRODUCT_13;
    public static final ActionEntry PRODUCT_17;
    public static final ActionEntry PRODUCT_18;
    public static final ActionEntry PRODUCT_19;
    public static final ActionEntry PRODUCT_97;
    public static final ActionEntry PRODUCT_98;
    public static final ActionEntry PRODUCT_99;
    public static final ActionEntry PRODUCT_101;
    public static final ActionEntry PRODUCT_102;
    public static final ActionEntry PRODUCT_401;
    public static final ActionEntry PRODUCT_601;
    public static final ActionEntry PRODUCT_602;

    static {
        CATALOG.addAlwaysState(InstallPackageReporter.INSTANCE);
        CATALOG.addAlwaysState(LiveStatReporter.INSTANCE);

        // Only the flags returned for the first flag reporter are kept for the actions; the second
        // registration's return value is discarded.
        final long flags = CATALOG.registerFlagState(GiftTabStatReporter.INSTANCE);
        CATALOG.registerFlagState(GiftTabStatReporter2.INSTANCE);

        PRODUCT_1 = new ActionEntry("1", flags);
        PRODUCT_2 = new ActionEntry("2", flags);
        PRODUCT_3 = new ActionEntry("3", flags);
        PRODUCT_4 = new ActionEntry("4", flags);
        PRODUCT_5 = new ActionEntry("5", flags);
        PRODUCT_6 = new ActionEntry("6", flags);
        PRODUCT_9 = new ActionEntry("9", flags);
        PRODUCT_9001 = new ActionEntry("9001", flags);
        PRODUCT_10 = new ActionEntry("10", flags);
        PRODUCT_1001 = new ActionEntry("1001", flags);

        PRODUCT_13 = new ActionEntry("13", flags);
        PRODUCT_17 = new ActionEntry("17", flags);
        PRODUCT_18 = new ActionEntry("18", flags);
        PRODUCT_19 = new ActionEntry("19", flags);

        PRODUCT_97 = new ActionEntry("97", flags);
        PRODUCT_98 = new ActionEntry("98", flags);
        PRODUCT_99 = new ActionEntry("99", flags);
        PRODUCT_101 = new ActionEntry("101", flags);
        PRODUCT_102 = new ActionEntry("102", flags);

        // The only action built with 0 flags instead of the shared flags.
        PRODUCT_401 = new ActionEntry("401", 0L);
        PRODUCT_601 = new ActionEntry("601", flags);
        PRODUCT_602 = new ActionEntry("602", flags);
    }

    public ProductCatalog(String name) {
        super(name);
    }

    /** Reports the action with the given state added to the always-on states. */
    public final void report(ActionEntry action, StatReportListener state) {
        reportWithStates(action, state);
    }

    /**
     * Same behaviour as report and post; all three forward to reportWithStates with one extra
     * state.
     */
    public final void reportWith(ActionEntry action, StatReportListener state) {
        reportWithStates(action, state);
    }

    public final void post(ActionEntry action, StatReportListener state) {
        reportWithStates(action, state);
    }

    /**
     * Reports the action without any extra state.
     */
    public final void select(ActionEntry action) {
        reportWithStates(action);
    }
}
