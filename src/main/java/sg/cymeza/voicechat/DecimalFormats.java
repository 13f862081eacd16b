/*
 * Builds one shared DecimalFormat at class load. It prints one or two fraction digits, uses '.' as
 * the separator in every locale and rounds toward negative infinity: 3.456 gives "3.45", 2 gives
 * "2.0" and -1.231 gives "-1.24".
 */
package sg.cymeza.voicechat;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class DecimalFormats {
    public static final DecimalFormat oneDecimalFormat;

    static {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');

        oneDecimalFormat = new DecimalFormat("0.0#");
        oneDecimalFormat.setDecimalFormatSymbols(symbols);
        RoundingMode roundingMode = RoundingMode.FLOOR;
        oneDecimalFormat.setRoundingMode(roundingMode);

        DecimalFormat decimalFormat2 = new DecimalFormat("0.00#");
        decimalFormat2.setDecimalFormatSymbols(symbols);
        decimalFormat2.setRoundingMode(roundingMode);
    }
}
