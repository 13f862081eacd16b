/*
 * Converts colours between packed ARGB ints and appearance attributes. fromArgb linearises sRGB,
 * multiplies by ColorReporter's XYZ and LMS matrices, adapts and compresses each channel, and
 * derives hue, chroma and lightness. toArgb runs those steps in reverse and ends in
 * ColorMath.argbFromXyz. fromJch builds an instance directly from lightness, chroma and hue. Both
 * factories read ColorAppearanceModel.DEFAULT, while toArgb takes its conditions as an argument,
 * so a round trip uses matching conditions only when DEFAULT is passed back in.
 */
package sg.cymeza.voicechat;

import android.graphics.Color;

/**
 * Colour appearance attributes (hue, chroma, J and the J*, a*, b* coordinates)
 * computed under a set of viewing conditions.
 */
public final class ColorAppearance {
    /**
     * Hue in degrees. fromArgb keeps it in [0, 360), and fromJch stores whatever it is given.
     */
    public final float hue;
    public final float chroma;
    public final float lightness;
    /**
     * Holds 1.7J / (0.007J + 1) of lightness J: J = 100 gives 170 / 1.7 = 100, and J = 0 gives 0.
     */
    public final float brightness;
    /**
     * redGreen and yellowBlue are the cosine and sine of the hue, scaled by a log-compressed
     * colorfulness, so a colour with zero chroma gets 0 for both.
     */
    public final float redGreen;
    public final float yellowBlue;

    public ColorAppearance(float hue, float chroma, float lightness, float brightness, float redGreen, float yellowBlue) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.redGreen = redGreen;
        this.yellowBlue = yellowBlue;
    }

    /**
     * Does no colour conversion. Colorfulness is chroma times flRoot, compressed as 43.85965 *
     * ln(1 + 0.0228 M), then split by hue. For hue 90 the cosine is about 0, so yellowBlue carries
     * almost the whole value.
     */
    public static ColorAppearance fromJch(float lightness, float chroma, float hue) {
        ColorAppearanceModel conditions = ColorAppearanceModel.DEFAULT;
        double lightnessRatio = lightness / 100.0;
        Math.sqrt(lightnessRatio);
        float awPlusFour = conditions.aw + 4.0F;
        float colorfulness = conditions.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(lightnessRatio) * conditions.surround / awPlusFour);
        float scaledColorfulness = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float redGreen = scaledColorfulness * (float) Math.cos(hueRadians);
        float yellowBlue = scaledColorfulness * (float) Math.sin(hueRadians);
        return new ColorAppearance(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), redGreen, yellowBlue);
    }

    public static ColorAppearance fromArgb(int argb) {
        ColorAppearanceModel conditions = ColorAppearanceModel.DEFAULT;
        float red = ColorReporter.srgbToLinearPercent(Color.red(argb));
        float green = ColorReporter.srgbToLinearPercent(Color.green(argb));
        float blue = ColorReporter.srgbToLinearPercent(Color.blue(argb));
        float[][] matrix = ColorReporter.rgbToXyzMatrix;
        float x = (matrix[0][0] * red) + (matrix[0][1] * green) + (matrix[0][2] * blue);
        float y = (matrix[1][0] * red) + (matrix[1][1] * green) + (matrix[1][2] * blue);
        float z = (matrix[2][0] * red) + (matrix[2][1] * green) + (matrix[2][2] * blue);
        float[] xyz = new float[]{x, y, z};
        matrix = ColorReporter.xyzToLmsMatrix;
        float lmsL = (xyz[0] * matrix[0][0]) + (xyz[1] * matrix[0][1]) + (xyz[2] * matrix[0][2]);
        float lmsM = (xyz[0] * matrix[1][0]) + (xyz[1] * matrix[1][1]) + (xyz[2] * matrix[1][2]);
        float lmsS = (xyz[0] * matrix[2][0]) + (xyz[1] * matrix[2][1]) + (xyz[2] * matrix[2][2]);
        float[] rgbD = conditions.rgbD;
        float flRed = rgbD[0] * lmsL;
        float flGreen = rgbD[1] * lmsM;
        float flBlue = rgbD[2] * lmsS;
        float fl = conditions.fl;
        // Takes absolute values so the fractional power stays real. Signum restores the sign on
        // the next lines, which keeps each adapted channel below 400 in magnitude.
        float compressedRed = (float) Math.pow(Math.abs(flRed) * fl / 100.0, 0.42);
        float compressedGreen = (float) Math.pow(Math.abs(flGreen) * fl / 100.0, 0.42);
        float compressedBlue = (float) Math.pow(Math.abs(flBlue) * fl / 100.0, 0.42);
        float adaptedRed = Math.signum(flRed) * 400.0F * compressedRed / (compressedRed + 27.13F);
        float adaptedGreen = Math.signum(flGreen) * 400.0F * compressedGreen / (compressedGreen + 27.13F);
        float adaptedBlue = Math.signum(flBlue) * 400.0F * compressedBlue / (compressedBlue + 27.13F);
        double adaptedBlueWide = adaptedBlue;
        float redGreenAxis = (float) (adaptedGreen * -12.0 + adaptedRed * 11.0 + adaptedBlueWide) / 11.0F;
        float yellowBlueAxis = (float) (adaptedRed + adaptedGreen - adaptedBlueWide * 2.0) / 9.0F;
        float green20 = adaptedGreen * 20.0F;
        float chromaDenominator = (21.0F * adaptedBlue + (adaptedRed * 20.0F + green20)) / 20.0F;
        float achromatic = (adaptedRed * 40.0F + green20 + adaptedBlue) / 20.0F;
        float hue = (float) Math.atan2(yellowBlueAxis, redGreenAxis) * 180.0F / 3.1415927F;
        // atan2 gives degrees from -180 to 180, so negative angles are shifted up; for example -90
        // becomes 270.
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        float achromaticResponse = achromatic * conditions.nbb;
        float aw = conditions.aw;
        float surround = conditions.surround;
        // Lightness is the achromatic response relative to aw, raised to zExponent times surround
        // and scaled by 100, so a response equal to aw gives 100.
        float lightness = (float) Math.pow(achromaticResponse / aw, conditions.zExponent * surround) * 100.0F;
        Math.sqrt(lightness / 100.0F);
        float awPlusFour = aw + 4.0F;
        // Hues below 20.14 are raised by 360 before the cosine, so 10 is treated as 370. The
        // result is then scaled by nc, ncb and the opponent-axis length over chromaDenominator +
        // 0.305.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * conditions.nc * conditions.ncb
                * (float) Math.sqrt(yellowBlueAxis * yellowBlueAxis + redGreenAxis * redGreenAxis) / (chromaDenominator + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73) * (float) Math.pow(t, 0.9);
        // Chroma scales with the square root of lightness / 100, so a lightness of 0 gives chroma
        // 0.
        float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
        float colorfulness = conditions.flRoot * chroma;
        Math.sqrt(alpha * surround / awPlusFour);
        float scaledColorfulness = (float) Math.log(colorfulness * 0.0228F + 1.0F) * 43.85965F;
        double hueRadiansWide = hueRadians;
        float redGreen = scaledColorfulness * (float) Math.cos(hueRadiansWide);
        float yellowBlue = scaledColorfulness * (float) Math.sin(hueRadiansWide);
        return new ColorAppearance(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), redGreen, yellowBlue);
    }

    /**
     * Zero chroma or zero lightness forces alpha to 0, which makes t and gamma 0. Then a and b
     * vanish and all three channels come from p2 alone, which gives a grey.
     */
    public final int toArgb(ColorAppearanceModel conditions) {
        float chroma = this.chroma;
        float lightness = this.lightness;
        double lightnessWide;
        float alpha;
        if (chroma != 0.0 && (lightnessWide = lightness) != 0.0) {
            alpha = chroma / (float) Math.sqrt(lightnessWide / 100.0);
        } else {
            alpha = 0.0F;
        }
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73), 1.1111111111111112);
        double hueRadians = this.hue * 3.1415927F / 180.0F;
        float eccentricity = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        float lightnessRoot = (float) Math.pow(lightness / 100.0, 1.0 / conditions.surround / conditions.zExponent);
        float achromaticResponse = conditions.aw * lightnessRoot;
        float p1 = eccentricity * 3846.1538F * conditions.nc * conditions.ncb;
        float p2 = achromaticResponse / conditions.nbb;
        float hueSin = (float) Math.sin(hueRadians);
        float hueCos = (float) Math.cos(hueRadians);
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hueSin + (11.0F * t * hueCos + p1 * 23.0F));
        float a = hueCos * gamma;
        float b = gamma * hueSin;
        float p2Scaled = p2 * 460.0F;
        float adaptedRed = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
        float adaptedGreen = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float adaptedBlue = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
        // Reverses the compression. The division by 400 - |x| undoes the saturation. max(0, ...)
        // turns a value past 400, where the denominator is negative, into 0. The power 2.380952
        // undoes the 0.42 exponent, and signum restores the sign.
        float redBase = (float) Math.max(0.0, Math.abs(adaptedRed) * 27.13 / (400.0 - Math.abs(adaptedRed)));
        float redSign = Math.signum(adaptedRed);
        float flInverse = 100.0F / conditions.fl;
        float redC = redSign * flInverse * (float) Math.pow(redBase, 2.380952380952381);
        float greenBase = (float) Math.max(0.0, Math.abs(adaptedGreen) * 27.13 / (400.0 - Math.abs(adaptedGreen)));
        float greenC = Math.signum(adaptedGreen) * flInverse * (float) Math.pow(greenBase, 2.380952380952381);
        float blueBase = (float) Math.max(0.0, Math.abs(adaptedBlue) * 27.13 / (400.0 - Math.abs(adaptedBlue)));
        float blueC = Math.signum(adaptedBlue) * flInverse * (float) Math.pow(blueBase, 2.380952380952381);
        float[] rgbD = conditions.rgbD;
        // Dividing by rgbD reverses the per-channel scaling that fromArgb applies before
        // compression.
        float redF = redC / rgbD[0];
        float greenF = greenC / rgbD[1];
        float blueF = blueC / rgbD[2];
        float[][] matrix = ColorReporter.lmsToXyzMatrix;
        float x = (matrix[0][0] * redF) + (matrix[0][1] * greenF) + (matrix[0][2] * blueF);
        float y = (matrix[1][0] * redF) + (matrix[1][1] * greenF) + (matrix[1][2] * blueF);
        float z = (redF * matrix[2][0]) + (greenF * matrix[2][1]) + (blueF * matrix[2][2]);

        return ColorMath.argbFromXyz(x, y, z);
    }
}
