/*
 * File name filter that keeps only names made entirely of digits; the directory argument is
 * ignored.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 通过名字进行过滤
 */
public final class DigitsOnlyFilter2 implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String name) {
        return TextUtils.isDigitsOnly(name);
    }
}
