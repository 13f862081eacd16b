package sg.cymeza.voicechat;

public final class BuilderUtils {
    public static String appendBoth(StringBuilder sb, String str, String valueOf) {
        sb.append(str);
        sb.append(valueOf);
        return sb.toString();
    }

    /**
     * Tests (i, i2), then the reversed pair only when w() holds.
     */
    public static boolean matchesEither(o7c info, int i, int i2) {
        return info.c(i, i2) || (info.w() && info.c(i2, i));
    }
}
