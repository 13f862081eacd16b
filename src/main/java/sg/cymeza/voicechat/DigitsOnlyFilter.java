/*
 * Accepts only file names made entirely of digits, whatever the directory.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

public final class DigitsOnlyFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String name) {
        return TextUtils.isDigitsOnly(name);
    }
}
