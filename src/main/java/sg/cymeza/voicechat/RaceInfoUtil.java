/*
 * Supplies the user's age and gender, falling back to defaults when the user is a visitor or the
 * data cannot be read. Each method logs the value it returns.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import unnamed.TaggedLog;

public final class RaceInfoUtil {

    public static final int getRaceAge() {
        // Age stays 0 for a visitor, for a null config or for any exception, and that 0 triggers
        // the fallback below.
        int n = 0;
        try {
            LogFacade.info("LoginStateCheck", "to visitor model");
            if (!LoginStateManager.Holder.INSTANCE.isVisitor()) {
                YYConfig yYConfig = ServiceGlobals.getConfig();
                if (yYConfig != null) {
                    n = AppUtils2.calculateAge(yYConfig.getBirthday());
                }
            }
        } catch (Exception e) {
            // falls back to the default age below
        }
        // A real config whose birthday works out to age 0 also takes the fallback path.
        if (n != 0) {
            TaggedLog.logValue("getRaceAgeRec age=", n, "RaceInfoUtil");
            return n;
        }
        n = AppUtils2.calculateAge("");
        TaggedLog.logValue("getRaceAgeRec age=", n, "RaceInfoUtil");
        return n;
    }

    public static final String getGender() {
        LogFacade.info("LoginStateCheck", "to visitor model");
        boolean bl = !LoginStateManager.Holder.INSTANCE.isVisitor();
        String string2 = "";
        String string3;
        if (bl) {
            // Only a non-visitor's session gender is read, and any exception while reading it
            // counts as empty.
            try {
                string3 = UserInfoHelper.getSessionGender();
            } catch (Exception exception) {
                string3 = "";
            }
        } else {
            string3 = "";
        }
        if (!TextUtils.isEmpty(string3)) {
            string2 = string3;
        }
        // An empty gender, whether from a visitor, a failed read or an empty session value,
        // becomes "2".
        if (TextUtils.isEmpty(string2)) {
            string2 = "2";
        }
        RxErrorLogger.logValue("getGenderRec gender=", string2, "RaceInfoUtil");
        return string2;
    }
}
