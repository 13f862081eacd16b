package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.login.report.LoginPageReporter;

/**
 * Fills a login page report. The constructor takes photo, user name, birthday and sex in that
 * order, which differs from the field declaration order.
 */
public final class LoginReportAction implements Function1 {
    public final String birthday;
    public final String photo;
    public final String sex;
    public final String userName;

    public LoginReportAction(String str, String str2, String str3, String str4) {
        this.photo = str;
        this.userName = str2;
        this.birthday = str3;
        this.sex = str4;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        LoginPageReporter batchEventReport = (LoginPageReporter) obj;
        // Fixed codes: action "5" and page type "3". Enter-from is copied from the reporter's own
        // value.
        batchEventReport.getAction().set("5");
        batchEventReport.getPageType().set("3");
        batchEventReport.getEnterFrom().set(batchEventReport.getEnterFromValue());
        batchEventReport.getPhoto().set(this.photo);
        batchEventReport.getUserName().set(this.userName);
        batchEventReport.getBirthday().set(this.birthday);
        batchEventReport.getSex().set(this.sex);
        return Unit.INSTANCE;
    }
}
