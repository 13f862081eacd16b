/*
 * Fills one of two reporters with a photo and a name, chosen by kind. The caller must pass a
 * LoginPageReporter for a non-zero kind and a RoomDetailReporter for zero, or the cast throws
 * ClassCastException.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.component.roomdetail.RoomDetailReporter;
import sg.dalvadex.live.login.report.LoginPageReporter;

public final class PageReportFunction implements Function1 {
    public final int kind;
    public final String photo;
    public final String name;

    public PageReportFunction(String photo, String name, int kind) {
        this.kind = kind;
        this.photo = photo;
        this.name = name;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        String name = this.name;
        String photo = this.photo;
        // any non-zero kind fills the login page report, zero the room detail report
        if (kind != 0) {
            LoginPageReporter loginPageReporter = (LoginPageReporter) obj;
            // Action and page type are fixed at "3", and enter-from is copied from the reporter's
            // own stored value.
            loginPageReporter.getAction().setValue("3");
            loginPageReporter.getPageType().setValue("3");
            loginPageReporter.getEnterFrom().setValue(loginPageReporter.getEnterFromValue());
            loginPageReporter.getPhoto().setValue(photo);
            loginPageReporter.getUserName().setValue(name);
            // Unit is returned because this Kotlin Function1 is invoked only for its side effects
            // on the reporter.
            return Unit.INSTANCE;
        }
        // zero kind: the act-panel report, with the photo as icon and the name as action
        RoomDetailReporter roomDetailReporter = (RoomDetailReporter) obj;
        roomDetailReporter.getType().setValue(RoomDetailReporter.TYPE_ACT_PANEL);
        roomDetailReporter.getAction().setValue(name);
        roomDetailReporter.getIcon().setValue(photo);
        return Unit.INSTANCE;
    }
}
