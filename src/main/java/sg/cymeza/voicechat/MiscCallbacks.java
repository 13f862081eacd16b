package sg.cymeza.voicechat;

/**
 * String joining shared by many callers; an instance is the log handler handed to the media engine.
 */
public class MiscCallbacks {
    public static String joinStrings(String first, String second) {
        return first + second;
    }
}
