package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.component.roomdetail.RoomDetailReporter;
import sg.dalvadex.live.login.report.LoginPageReporter;

/**
 * Fills one of two reporters with the same photo and name. The kind decides which reporter is
 * filled.
 */
public final class PageReportFunction implements Function1 {
    public final int kind;
    public final String photo;
    public final String name;

    /**
     * The first string becomes the photo and the second becomes the name.
     */
    public PageReportFunction(String str, String str2, int i) {
        this.kind = i;
        this.photo = str;
        this.name = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        String str = this.name;
        String str2 = this.photo;
        // any non-zero kind fills the login page report, zero the room detail report
        if (i != 0) {
            // obj must match kind. Passing a RoomDetailReporter with a non-zero kind throws
            // ClassCastException.
            LoginPageReporter loginPageReporter = (LoginPageReporter) obj;
            loginPageReporter.getAction().setValue("3");
            loginPageReporter.getPageType().setValue("3");
            loginPageReporter.getEnterFrom().setValue(loginPageReporter.getEnterFromValue());
            loginPageReporter.getPhoto().setValue(str2);
            loginPageReporter.getUserName().setValue(str);
            return Unit.INSTANCE;
        }
        // zero kind: the act-panel report, with the photo as icon and the name as action
        RoomDetailReporter roomDetailReporter = (RoomDetailReporter) obj;
        roomDetailReporter.getType().setValue(RoomDetailReporter.TYPE_ACT_PANEL);
        roomDetailReporter.getAction().setValue(str);
        roomDetailReporter.getIcon().setValue(str2);
        return Unit.INSTANCE;
    }
}
