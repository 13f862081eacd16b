package sg.cymeza.voicechat;

/** The user card's event report (type 28), and where the open user card was entered from. */
public final class EnterSource extends EventReporter {
    /** The entry source id of the open user card; "0" when none was given. */
    public static String enterFrom = "0";
    /** The uid whose profile the card was opened from, when it was opened from a profile. */
    public static String profileSource;

    public EnterSource() {
        super(3);
    }
}
