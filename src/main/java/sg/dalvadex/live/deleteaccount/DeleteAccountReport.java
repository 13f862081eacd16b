/*
 * Reporter for the account-deletion flow, with fixed action codes and login-type codes. It is used
 * through one shared instance, and its "page" key is built from that instance.
 */
package sg.dalvadex.live.deleteaccount;

import sg.dalvadex.live.base.report.BaseGeneralReporter;

@SuppressWarnings({"unused", "DuplicateExpressions"})
public final class DeleteAccountReport extends BaseGeneralReporter {

    private static final String TAG = "DeleteAccountReport";

    public static final String ACTION_SHOW = "1";//曝光
    public static final String ACTION_CLICK_NEXT = "2";//进入下一步
    public static final String ACTION_CLICK_BACK = "3";//回到上一步
    public static final String ACTION_CLICK_SEND = "4";

    public static final String TYPE_PIN_CODE = "1";
    public static final String TYPE_PASSWORD = "2";
    public static final String TYPE_FACEBOOK = "3";
    public static final String TYPE_GOOGLE = "4";

    public static final DeleteAccountReport INSTANCE = new DeleteAccountReport();

    public final ReportKey getPage() {
        return page;
    }

    // This must stay declared after INSTANCE. Static fields initialise in order, and creating the
    // inner ReportKey needs INSTANCE to be non-null already.
    private static final ReportKey page = INSTANCE.new ReportKey("page");

    private DeleteAccountReport() {
        super("021310002");
    }

    @Override
    public String getTAG() {
        return TAG;
    }
}
