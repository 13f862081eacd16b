package sg.cymeza.voicechat;

import java.util.regex.Pattern;

/** The boolean spellings a string flag value may use (case-insensitive). */
public final class ContentFlags {
    public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|on|yes|y)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|off|no|n)$", Pattern.CASE_INSENSITIVE);

    private ContentFlags() {
    }
}
