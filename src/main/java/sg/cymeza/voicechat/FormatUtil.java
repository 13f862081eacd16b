/*
 * Supplies gender icon and colour lookups and a compact count formatter that writes large numbers
 * with K or M suffixes. The static block gives the shared formats US symbols, so the decimal
 * separator is a dot whatever the device locale. It also gives fmtFloor floor rounding, while the
 * other three keep DecimalFormat's default half-even rounding.
 */
package sg.cymeza.voicechat;

import android.graphics.drawable.Drawable;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public final class FormatUtil {
   public static final DecimalFormat fmtTwoDecimals = new DecimalFormat("#.##");
   public static final DecimalFormat fmtOneDecimal = new DecimalFormat("#.#");
   public static final DecimalFormat fmtWhole = new DecimalFormat("#");
   public static final DecimalFormat fmtFloor = new DecimalFormat("#");

   public static Drawable getGenderIcon(int size, String gender) {
      // A size of zero or less falls back to 12dp, converted to pixels.
      if (size <= 0) {
         size = DimenUtils.dpToPx(12.0F);
      }

      int color = 0;
      int imgRes = 0;
      // The gender codes handled are "0", "1" and "3"; any other string, null included, gets the
      // no-gender icon. Comparing from the literal side keeps a null gender from throwing.
      if ("0".equals(gender)) {
         color = ParcelUtils2.parseColorOrDefault("#84CAFF");
         imgRes = R.drawable.svg_common_icon_male_filled;
      } else if ("1".equals(gender)) {
         color = ParcelUtils2.parseColorOrDefault("#EF97D8");
         imgRes = R.drawable.svg_common_icon_female_filled;
      } else if ("3".equals(gender)) {
         color = ParcelUtils2.parseColorOrDefault("#BC80E2");
         imgRes = R.drawable.svg_common_icon_genderless_filled;
      } else {
         color = ParcelUtils2.parseColorOrDefault("#B2FFFFFF");
         imgRes = R.drawable.svg_common_icon_no_gender_filled;
      }

      return CommonUtils.loadScaledDrawable(imgRes, color, size, size);
   }

   public static int getGenderColor(String gender) {
      // Only "0" and "1" get their own colours; everything else, null included, shares the third.
      return NewResourceUtils.getColor("0".equals(gender) ? R.color.h3 : ("1".equals(gender) ? R.color.h7 : R.color.ux));
   }

   public static int getGenderTextColor(String gender) {
      return NewResourceUtils.getColor("0".equals(gender) ? R.color.kb : ("1".equals(gender) ? R.color.nb : R.color.v4));
   }

   public static String formatCount(long count) {
      NumberFormat twoDecimals = fmtTwoDecimals;
      NumberFormat oneDecimal = fmtOneDecimal;
      NumberFormat whole = fmtWhole;
      String suffix;
      String number;
      // Each band picks a divisor and precision. For example, 1234567 / 1e6 = 1.234567 gives
      // "1.23M", 15000 / 1e3 = 15.0 gives "15K" because #.# drops a zero fraction, and 250000
      // gives "250K". The division is done in float, so very large counts lose precision before
      // formatting.
      if (count >= 100000000L) {
         suffix = "M";
         number = whole.format(count / 1000000.0F);
      } else if (count >= 10000000L) {
         suffix = "M";
         number = oneDecimal.format(count / 1000000.0F);
      } else if (count >= 1000000L) {
         suffix = "M";
         number = twoDecimals.format(count / 1000000.0F);
      } else if (count >= 100000L) {
         suffix = "K";
         number = whole.format(count / 1000.0F);
      } else if (count >= 10000L) {
         suffix = "K";
         number = oneDecimal.format(count / 1000.0F);
      } else if (count >= 1000L) {
         suffix = "K";
         number = twoDecimals.format(count / 1000.0F);
      } else {
         // Counts below 1000, negatives included, print as plain digits.
         return Long.toString(count);
      }

      return new StringBuilder().append(number).append(suffix).toString();
   }

   public FormatUtil() {
      super();
   }

   static {
      // These two floor-rounded formats are configured but never kept.
      DecimalFormat floorTwoDecimals = new DecimalFormat("#.##");
      DecimalFormat floorOneDecimal = new DecimalFormat("#.#");
      // Locale.US symbols fix the decimal separator as a dot for every format configured here.
      DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
      fmtTwoDecimals.setDecimalFormatSymbols(decimalFormatSymbols);
      fmtOneDecimal.setDecimalFormatSymbols(decimalFormatSymbols);
      fmtWhole.setDecimalFormatSymbols(decimalFormatSymbols);
      RoundingMode floor = RoundingMode.FLOOR;
      floorTwoDecimals.setRoundingMode(floor);
      floorOneDecimal.setRoundingMode(floor);
      // Of the kept formats, only fmtFloor rounds down; the others round half-even.
      fmtFloor.setRoundingMode(floor);
      floorTwoDecimals.setDecimalFormatSymbols(decimalFormatSymbols);
      floorOneDecimal.setDecimalFormatSymbols(decimalFormatSymbols);
      fmtFloor.setDecimalFormatSymbols(decimalFormatSymbols);
   }
}
