/*
 * Builds VERSION_NAME at class initialization by joining major, minor and build with dots, giving
 * "1.23.0"; VERSION_CODE is fixed at 0.
 */
package sg.cymeza.voicechat;

public final class VersionInfo {
    public static final int VERSION_CODE = 0;
    public static final String VERSION_NAME;

    static {
        Integer major = 1;
        Integer minor = 23;
        Integer build = 0;
        String m = String.valueOf(major);
        String n = String.valueOf(minor);
        String b = String.valueOf(build);
        // Capacity covers the three parts plus two dots: 1 + 2 + 2 + 1 = 6, the exact length of
        // "1.23.0".
        StringBuilder sb = new StringBuilder(m.length() + 2 + n.length() + b.length());
        sb.append(m);
        sb.append(".");
        sb.append(n);
        sb.append(".");
        sb.append(b);
        VERSION_NAME = sb.toString();
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }
}
