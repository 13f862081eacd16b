package sg.cymeza.voicechat;

/** Turns ids into names that are safe to use as file names. */
public final class PathUtils {
    private PathUtils() {
    }

    /** Keeps letters, digits, '.', '_' and '-', and replaces every other character with '_'. */
    public static String toFileName(String id) {
        if (id == null || id.isEmpty()) {
            return "_";
        }
        StringBuilder sb = new StringBuilder(id.length());
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            boolean safe = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '_' || c == '-';
            sb.append(safe ? c : '_');
        }
        return sb.toString();
    }
}
