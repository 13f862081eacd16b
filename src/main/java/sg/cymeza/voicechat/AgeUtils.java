package sg.cymeza.voicechat;

/** Age in whole years from a "yyyy-MM-dd" birthday; 0 when it cannot be parsed. */
public final class AgeUtils {
    private AgeUtils() {
    }

    public static int fromBirthday(String birthday) {
        return AppUtils2.calculateAge(birthday);
    }
}
