/*
 * Fills a LoginPageReporter with fixed action and page codes plus the profile values captured at
 * construction.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.login.report.LoginPageReporter;

public final class LoginReportAction implements Function1 {
    public final String birthday;
    public final String photo;
    public final String sex;
    public final String userName;

    /**
     * The parameter order differs from the field order: photo, userName, birthday, then sex.
     */
    public LoginReportAction(String photo, String userName, String birthday, String sex) {
        this.photo = photo;
        this.userName = userName;
        this.birthday = birthday;
        this.sex = sex;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        LoginPageReporter batchEventReport = (LoginPageReporter) obj;
        batchEventReport.getAction().setValue("5");
        batchEventReport.getPageType().setValue("3");
        // enterFrom is copied from the reporter's own getEnterFromValue rather than from this
        // object's fields.
        batchEventReport.getEnterFrom().setValue(batchEventReport.getEnterFromValue());
        batchEventReport.getPhoto().setValue(this.photo);
        batchEventReport.getUserName().setValue(this.userName);
        batchEventReport.getBirthday().setValue(this.birthday);
        batchEventReport.getSex().setValue(this.sex);
        return Unit.INSTANCE;
    }
}
