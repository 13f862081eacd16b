package sg.cymeza.voicechat;

/**
 * Detects the major version of the running Java platform.
 */
public final class JavaVersion {
    public static final int majorVersion;

    static {
        String version = System.getProperty("java.version");
        int detected;
        try {
            // Splits on dots and underscores: "1.8.0_292" yields 8 from the second component, and
            // "11.0.2" yields 11.
            String[] components = version.split("[._]");
            detected = Integer.parseInt(components[0]);
            if ((detected == 1) && (components.length > 1)) {
                detected = Integer.parseInt(components[1]);
            }
        } catch (NumberFormatException e) {
            detected = -1;
        }

        // Example: "17-ea" does not split and fails to parse, so this scan reads the leading
        // digits and gets 17.
        if (detected == -1) {
            // Fall back to the leading digits of the version string.
            try {
                StringBuilder leadingDigits = new StringBuilder();
                for (int i = 0; i < version.length(); i++) {
                    char c = version.charAt(i);
                    if (Character.isDigit(c)) {
                        leadingDigits.append(c);
                    } else {
                        break;
                    }
                }
                detected = Integer.parseInt(leadingDigits.toString());
            } catch (NumberFormatException e) {
                detected = -1;
            }
        }

        // A string with no leading digit parses as empty and fails, which ends in this default.
        if (detected == -1) {
            // The version could not be determined; assume Java 6.
            detected = 6;
        }
        majorVersion = detected;
    }
}
