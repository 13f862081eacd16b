/*
 * Reduces native crash backtraces to short tags. extractSignature turns a frame line into an
 * address, library and function signature, and findCrashLibrary names the library a crash is
 * blamed on. Both decide whether a library belongs to the app by checking its file name against
 * the app's native library directory, which is listed once and then cached.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.io.File;
import java.util.HashSet;
import java.util.regex.Pattern;

public final class NativeLibUtils {
    /**
     * Filled on the first successful listing; if the directory cannot be listed it stays null and
     * later calls try again.
     */
    public static HashSet nativeLibNames;
    /** Shared builder for crash tags; callers clear it before each use. */
    public static final transient StringBuilder sb = new StringBuilder(512);
    /**
     * Reused by extractSignature and cleared at the start of each call.
     */
    public static final transient StringBuilder signatureBuilder = new StringBuilder(64);

    public static boolean isNativeLibrary(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (nativeLibNames == null) {
            String[] fileNames = new File(AppUtils5.getApplication().getApplicationInfo().nativeLibraryDir).list();
            if (fileNames == null) {
                return false;
            }
            nativeLibNames = new HashSet();
            for (String fileName : fileNames) {
                if (fileName != null) {
                    nativeLibNames.add(fileName);
                }
            }
        }
        // Only exact file names match, e.g. "libfoo.so", not a full path.
        return nativeLibNames.contains(str);
    }

    public static String formatBacktraceLine(String line) {
        return extractSignature(line);
    }

    public static String extractSignature(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String[] parts = str.split(" ");
        // A string made only of spaces splits into zero parts, because trailing empty strings are
        // dropped.
        if (parts.length == 0) {
            return "";
        }
        StringBuilder sb = signatureBuilder;
        sb.setLength(0);
        String address = "";
        for (String part : parts) {
            if (part.matches("^[A-Fa-f0-9]+$")) {
                // a hex word is kept as the address for a following app library
                address = part;
            } else {
                String token;
                // Example: "#00 pc 0001a2b4 /data/app/lib/libfoo.so (Foo2+20)" gives "0001a2b4
                // libfoo.so(Foo)$" when libfoo.so is an app library and "libfoo.so(Foo)$"
                // otherwise. address keeps the last hex word seen until another replaces it.
                if (part.endsWith(".so") || part.endsWith(".oat")) {
                    token = part.substring(part.lastIndexOf("/") + 1);
                    if (isNativeLibrary(token) && !TextUtils.isEmpty(address)) {
                        sb.append(address);
                        sb.append(" ");
                    }
                } else if (part.startsWith("(") && part.endsWith(")")) {
                    token = Pattern.compile("[\\d]").matcher(part).replaceAll("").replace("+", "");
                } else {
                    continue;
                }
                sb.append(token);
            }
        }
        // A trailing "$" marks a non-empty signature; a line where nothing matched gives an empty
        // string.
        return sb.length() > 0 ? sb.append("$").toString() : "";
    }

    public static String extractSoName(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String[] parts = str.split(" ");
        if (parts.length == 0) {
            return "";
        }
        for (String part : parts) {
            // Only ".so" names count here, unlike extractSignature, which also accepts ".oat".
            if (part.endsWith(".so")) {
                return part.substring(part.lastIndexOf("/") + 1);
            }
        }
        return "";
    }

    /**
     * searchForward scans lines from top to bottom, and otherwise from bottom to top. The first
     * line naming an app library returns that name, a libmonochrome or libwebview name returns
     * "webview", and libc++_shared.so is passed over. If nothing matches, the result is "system".
     * Empty input, input made only of newlines, or any exception gives an empty string.
     */
    public static String findCrashLibrary(String str, boolean searchForward) {
        String soName;
        try {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            String[] lines = str.split("\n");
            if (lines.length != 0) {
                if (searchForward) {
                    for (String line : lines) {
                        soName = extractSoName(line);
                        if (!"libc++_shared.so".equals(soName)) {
                            // A line with no .so gives an empty name, which matches neither the
                            // library set nor either webview substring, so the line is skipped.
                            if (isNativeLibrary(soName)) {
                                return soName;
                            }
                            if (soName.contains("libmonochrome")) {
                                return "webview";
                            }
                            if (soName.contains("libwebview")) {
                                return "webview";
                            }
                        }
                    }
                    return "system";
                }
                for (int index = lines.length - 1; index >= 0; index--) {
                    soName = extractSoName(lines[index]);
                    if (!"libc++_shared.so".equals(soName)) {
                        if (isNativeLibrary(soName)) {
                            return soName;
                        }
                        if (soName.contains("libmonochrome")) {
                            return "webview";
                        }
                        if (soName.contains("libwebview")) {
                            return "webview";
                        }
                    }
                }
                return "system";
            }
            return "";
        } catch (Exception unused) {
            return "";
        }
    }
}
