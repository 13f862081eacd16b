package sg.cymeza.voicechat;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digests and encodings for reports and logins, and whether this is the UI (main) process. */
public final class Crypto {
    public static final String ALGORITHM = "MD5";

    /** True in the UI process, whose name has no ":" suffix. */
    public static final boolean enabled = isUiProcess();
    public static final boolean isFeatureEnabled = enabled;
    public static final boolean isUiBuild = enabled;

    private Crypto() {
    }

    public static boolean getEnabled() {
        return enabled;
    }

    private static boolean isUiProcess() {
        String name = Application.getProcessName();
        return name == null || !name.contains(":");
    }

    public static String getLanguage(Context context) {
        return DeviceInfo4.getLanguage(context);
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String hash(String text) {
        return toHex(digest().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Lower-case hex MD5 of a file's content, or "" when it cannot be read. */
    public static String md5(String filePath) {
        MessageDigest md = digest();
        byte[] buffer = new byte[8192];
        try (FileInputStream in = new FileInputStream(filePath)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return "";
        }
        return toHex(md.digest());
    }

    /** The whole file, or null when it cannot be read. */
    public static byte[] readFileBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
