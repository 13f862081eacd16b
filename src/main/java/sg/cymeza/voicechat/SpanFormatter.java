package sg.cymeza.voicechat;

import android.text.SpannableStringBuilder;
import android.text.SpannedString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String.format for spanned text: each %s or %n$s in format is replaced by the matching argument,
 * and CharSequence arguments keep their spans (e.g. an image span); %% gives a percent sign.
 */
public final class SpanFormatter {
    private static final Pattern SPEC = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    private SpanFormatter() {
    }

    public static SpannedString format(CharSequence format, Object... args) {
        SpannableStringBuilder out = new SpannableStringBuilder(format);
        Matcher matcher = SPEC.matcher(format);
        int shift = 0;
        int next = 0;
        while (matcher.find()) {
            CharSequence replacement;
            if ("%".equals(matcher.group(2))) {
                replacement = "%";
            } else {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                Object arg = index >= 0 && index < args.length ? args[index] : null;
                replacement = arg instanceof CharSequence ? (CharSequence) arg : String.valueOf(arg);
            }
            int start = matcher.start() + shift;
            int end = matcher.end() + shift;
            out.replace(start, end, replacement);
            shift += replacement.length() - (end - start);
        }
        return new SpannedString(out);
    }
}
