/*
 * Resources subclass whose formatted getString catches IllegalFormatConversionException, logs it,
 * and formats again after replacing the failing conversion with %s in the configured locale.
 */
package com.yy.iheima.widget.dialog;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.IllegalFormatConversionException;

import sg.cymeza.voicechat.LogFacade;

public final class FixedResources extends Resources {
    @Override
    public final String getString( int id,  Object... formatArgs) {
        try {
            return super.getString(id, formatArgs);
        } catch (IllegalFormatConversionException e) {
            LogFacade.error("DatePickerDialogFix", "IllegalFormatConversionException Fixed!", e);
            // Example: a string containing "%d" given a String argument fails with conversion 'd',
            // so every "%d" becomes "%s" and the argument is inserted as text.
            char conversion = e.getConversion();
            return String.format(getConfiguration().locale, getString(id).replaceAll("%" +
                    conversion, "%s"), formatArgs);
        }
    }

    public FixedResources( AssetManager assetManager, DisplayMetrics displayMetrics,
                           Configuration configuration) {
        super(assetManager, displayMetrics, configuration);
    }
}
