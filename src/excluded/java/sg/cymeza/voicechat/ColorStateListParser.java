/*
 * Builds a ColorStateList from a selector XML resource. createFromXml moves to the root start tag
 * and hands the parser to parseColorItems, which walks the direct item children. For each item it
 * resolves a base color, optionally scales its alpha and optionally searches for a same-hue color
 * with a requested L* lightness. It then turns the item's remaining boolean attributes into a
 * state spec. Colors and specs collect in two parallel growable arrays, are trimmed to size and
 * passed to ColorStateList in document order, where the first matching spec wins.
 */
package sg.cymeza.voicechat;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListParser {

    /**
     * Each thread gets one TypedValue, created on first use and reused for every later item lookup
     * on that thread, so concurrent parses never share it.
     */
    public static final ThreadLocal<TypedValue> TYPED_VALUE_TL = new ThreadLocal<TypedValue>();

    /**
     * Expects the parser on the root start tag and attrs backed by that same parser, so every
     * attrs read sees the tag the parser is currently on. Throws if the root is not selector; a
     * selector with no items gives an empty list.
     */
    public static ColorStateList parseColorItems(
            Resources resources,
            XmlResourceParser parser,
            AttributeSet attrs,
            Resources.Theme theme)
            throws IOException, XmlPullParserException {

        String topName = parser.getName();
        if (!topName.equals("selector")) {
            throw new XmlPullParserException(
                    parser.getPositionDescription()
                            + ": invalid color state list tag "
                            + topName);
        }

        // Depth of the selector's direct children. With selector at depth 1, items sit at depth 2
        // and deeper tags are skipped; an end tag shallower than this closes the selector and ends
        // the loop.
        int depth = parser.getDepth() + 1;

        // Starting capacity of 20 entries for both parallel arrays.
        int listSize = 20;
        int[][] sparseStateSpecs = new int[listSize][];
        int[] sparseColors = new int[listSize];
        int listIndex = 0;

        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            int currentDepth = parser.getDepth();
            if (currentDepth < depth && type == XmlPullParser.END_TAG) {
                break;
            }
            // Only start tags at item depth are handled.
            if (type != XmlPullParser.START_TAG || currentDepth > depth) {
                continue;
            }
            // Must be at <item> level
            String tagName = parser.getName();
            // Other tags at item depth are skipped rather than rejected.
            if (!tagName.equals("item")) {
                continue;
            }
            TypedArray a;
            // With a theme, theme attribute references in the item resolve; with plain Resources
            // they do not.
            if (theme == null) {
                a = resources.obtainAttributes(attrs, StyleableIds2.groupOne);
            } else {
                a = theme.obtainStyledAttributes(attrs, StyleableIds2.groupOne, 0, 0);
            }
            int i;

            // 可能是颜色值，也可能是颜色资源或外部颜色选择器
            int baseColor = a.getResourceId(0, -1);
            // Index 0 holds a resource reference, and getValue with resolveRefs follows it to its
            // final value. A color-int type is read directly; anything else is loaded as a nested
            // selector through createFromXml, recursively, and its default color is used.
            if (baseColor != -1) {
                ThreadLocal<TypedValue> tlTypedValue = TYPED_VALUE_TL;
                TypedValue value = tlTypedValue.get();
                if (value == null) {
                    value = new TypedValue();
                    tlTypedValue.set(value);
                }
                resources.getValue(baseColor, value, true);
                if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                        && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    baseColor = a.getColor(0, Color.MAGENTA);
                } else {
                    try {
                        baseColor = createFromXml(resources, resources.getXml(baseColor), theme)
                                .getDefaultColor();
                    } catch (Exception e) {
                        // If the nested XML can't be loaded or parsed, index 0 is read as a plain
                        // color instead, with magenta as the default.
                        baseColor = a.getColor(0, Color.MAGENTA);
                    }
                }
            } else {
                // 未设置颜色时使用品红
                baseColor = a.getColor(0, Color.MAGENTA);
            }

            // An alpha scale of 1.0 leaves alpha unchanged; index 1 is read first, and index 3
            // only when index 1 has no value.
            float alphaMod = 1.0f;
            boolean hasAlphaMod = a.hasValue(1);
            if (hasAlphaMod) {
                alphaMod = a.getFloat(1, 1.0f);
            } else {
                hasAlphaMod = a.hasValue(3);
                if (hasAlphaMod) {
                    alphaMod = a.getFloat(3, 1.0f);
                }
            }
            float lStar;
            // From Android 12 (S), index 2 supplies L* when it is set; otherwise index 4 is read.
            // The default of -1 means no lightness adjustment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && a.hasValue(2)) {
                lStar = a.getFloat(2, -1);
            } else {
                lStar = a.getFloat(4, -1);
            }

            // Recycled before the state loop; the TypedArray must not be read after this.
            a.recycle();

            // Now extract the attributes and compute the state set.
            int numAttrs = attrs.getAttributeCount();
            // Every attribute except color, alpha and the two app attributes listed becomes a
            // state entry. True values keep the resource ID; false values are negated, meaning the
            // state must be absent. For example state_pressed="false" stores -state_pressed.
            int[] stateSpec = new int[numAttrs];
            i = 0;
            int j = 0;
            for (; i < numAttrs; i++) {
                int navi = attrs.getAttributeNameResource(i);
                if (navi != android.R.attr.color
                        && navi != android.R.attr.alpha
                        && navi != R.attr.cp
                        && navi != R.attr.tc) {
                    boolean value = attrs.getAttributeBooleanValue(i, false);
                    if (!value) {
                        navi = -navi;
                    }
                    stateSpec[j++] = navi;
                }
            }
            // j counts the entries kept, so the unused tail left by the skipped attributes is
            // dropped.
            stateSpec = StateSet.trimStateSet(stateSpec, j);

            // Apply alpha modulation and the L* adjustment.
            boolean hasLStarSpec = lStar >= 0 && lStar <= 100;
            // Only items with a scale other than 1 or an L* in 0..100 are recomputed; all others
            // keep baseColor as resolved.
            if (alphaMod != 1.0f || hasLStarSpec) {
                int color = baseColor;
                // Alpha is scaled from the original color, rounded and clamped to 0..255. For
                // example, alpha 255 with scale 0.5 gives (int)(127.5 + 0.5) = 128.
                int alpha = MathHelper.clamp((int) ((Color.alpha(color) * alphaMod) + 0.5f), 0, 255);

                if (hasLStarSpec) {
                    // Search for a color with the same hue whose L* matches, reducing chroma when needed.
                    findColor:
                    {
                        // The search keeps the base color's hue, clamped to 0..360, and looks for
                        // a lightness J and chroma whose ARGB result has the requested L*.
                        Cam16Color cam = Cam16Color.fromArgb(color);
                        ViewConditions conditions = ViewConditions.DEFAULT;
                        float highChroma = cam.chroma;
                        // A chroma below 1, or an L* that rounds to 0 or 100, skips the search and
                        // builds the color from L* alone through ColorReporter.labToArgb.
                        if (!(highChroma < 1.0) && !(Math.round(lStar) <= 0.0) && !(Math.round(lStar) >= 100.0)) {
                            float camHue = cam.hue;
                            float hue;
                            if (camHue < 0.0F) {
                                hue = 0.0F;
                            } else {
                                hue = Math.min(360.0F, camHue);
                            }
                            float chroma = highChroma;
                            Cam16Color answer = null;
                            boolean isFirstLoop = true;
                            float lowChroma = 0.0F;
                            // Bisects chroma until lowChroma and highChroma are less than 0.4
                            // apart. The first pass tries the base chroma, and a match there is
                            // used at once. With chroma 40, a miss tries 20. A hit at 20 raises
                            // lowChroma to 20 and tries 30. A miss at 30 lowers highChroma to 30
                            // and tries 25.
                            while (Math.abs(lowChroma - highChroma) >= 0.4F) {
                                float bestDeltaL = 1000.0F;
                                float bestDeltaE = 1000.0F;
                                float lowJ = 0.0F;
                                float highJ = 100.0F;
                                Cam16Color bestCam = null;
                                // Bisects J over 0..100 until the range is 0.01 wide. lowJ rises
                                // when the candidate is darker than the target; otherwise highJ
                                // falls.
                                while (Math.abs(lowJ - highJ) > 0.01F) {
                                    float midJ = (highJ - lowJ) / 2.0F + lowJ;
                                    Cam16Color candidateCam = Cam16Color.fromJch(midJ, chroma, hue);
                                    int candidate = candidateCam.toArgb(conditions);
                                    float red = ColorReporter.linearize(Color.red(candidate));
                                    float green = ColorReporter.linearize(Color.green(candidate));
                                    float blue = ColorReporter.linearize(Color.blue(candidate));
                                    float[] yRow = ColorReporter.RGB_TO_XYZ[1];
                                    float redPart = red * yRow[0];
                                    float redGreenPart = green * yRow[1] + redPart;
                                    // Relative luminance Y is the linearized channels weighted by
                                    // row 1 of the RGB-to-XYZ matrix, then divided by 100.
                                    float relativeY = (blue * yRow[2] + redGreenPart) / 100.0F;
                                    float candidateLStar;
                                    // CIE L* from Y is linear below the small-Y threshold and uses
                                    // the cube root above it. Y = 0.5 gives 116 × 0.794 − 16 ≈
                                    // 76.1.
                                    if (relativeY <= 0.008856452F) {
                                        candidateLStar = relativeY * 903.2963F;
                                    } else {
                                        candidateLStar = (float) Math.cbrt(relativeY) * 116.0F - 16.0F;
                                    }
                                    float deltaL = Math.abs(lStar - candidateLStar);
                                    // A candidate is accepted only if its L* is within 0.2 of the
                                    // target and, rebuilt at the target hue, it lies at most 1
                                    // away from itself. Each later acceptance replaces the earlier
                                    // one.
                                    if (deltaL < 0.2F) {
                                        Cam16Color recovered = Cam16Color.fromArgb(candidate);
                                        Cam16Color target = Cam16Color.fromJch(recovered.lightness, recovered.chroma, hue);
                                        float deltaJ = recovered.jStar - target.jStar;
                                        float deltaA = recovered.aStar - target.aStar;
                                        float deltaB = recovered.bStar - target.bStar;
                                        float deltaE = (float) (Math.pow(Math.sqrt(deltaB * deltaB + (deltaA * deltaA + deltaJ * deltaJ)),
                                                0.63) * 1.41);
                                        if (deltaE <= 1.0F) {
                                            bestCam = recovered;
                                            bestDeltaE = deltaE;
                                            bestDeltaL = deltaL;
                                        }
                                    }
                                    // The bests start at 1000, so this exits early only on an
                                    // exact match.
                                    if (bestDeltaL == 0.0F && bestDeltaE == 0.0F) {
                                        break;
                                    }
                                    if (candidateLStar < lStar) {
                                        lowJ = midJ;
                                        continue;
                                    }
                                    highJ = midJ;
                                }
                                if (isFirstLoop) {
                                    if (bestCam != null) {
                                        color = bestCam.toArgb(conditions);
                                        break findColor;
                                    }
                                    chroma = (highChroma - lowChroma) / 2.0F + lowChroma;
                                    isFirstLoop = false;
                                } else {
                                    if (bestCam == null) {
                                        highChroma = chroma;
                                    } else {
                                        answer = bestCam;
                                        lowChroma = chroma;
                                    }
                                    chroma = (highChroma - lowChroma) / 2.0F + lowChroma;
                                }
                            }
                            // Uses the highest chroma that matched after the first pass; if none
                            // did, L* alone goes to labToArgb.
                            if (answer != null) {
                                color = answer.toArgb(conditions);
                            } else {
                                color = ColorReporter.labToArgb(lStar);
                            }
                        } else {
                            color = ColorReporter.labToArgb(lStar);
                        }
                    }
                }

                // Keeps RGB from the adjusted color and puts the scaled alpha in the top byte. For
                // example, alpha 128 over 0xFF3366CC gives 0x803366CC.
                baseColor = (color & 0x00FFFFFF) | (alpha << 24);
            }

            // Both arrays grow together to twice the current count. At 20 entries, the 21st item
            // grows them to 40.
            int newSize = listIndex + 1;
            if (newSize > sparseColors.length) {
                int[] grownColors = new int[listIndex <= 4 ? 8 : listIndex * 2];
                System.arraycopy(sparseColors, 0, grownColors, 0, listIndex);
                sparseColors = grownColors;
            }
            sparseColors[listIndex] = baseColor;
            if (newSize > sparseStateSpecs.length) {
                int[][] grownSpecs = new int[listIndex <= 4 ? 8 : listIndex * 2][];
                System.arraycopy(sparseStateSpecs, 0, grownSpecs, 0, listIndex);
                sparseStateSpecs = grownSpecs;
            }
            sparseStateSpecs[listIndex] = stateSpec;
            listIndex = newSize;
        }

        // Copied to exact length so ColorStateList sees only filled entries, with each spec at the
        // same index as its color.
        int[] colors = new int[listIndex];
        int[][] stateSpecs = new int[listIndex][];
        System.arraycopy(sparseColors, 0, colors, 0, listIndex);
        System.arraycopy(sparseStateSpecs, 0, stateSpecs, 0, listIndex);

        return new ColorStateList(stateSpecs, colors);
    }

    /**
     * Entry point for a raw XML resource: it skips every event before the first start tag and
     * throws if the document has none.
     */
    public static ColorStateList createFromXml(Resources r, XmlResourceParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        // attrs wraps the same parser, so it follows each tag as parsing advances.
        final AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        return parseColorItems(r, parser, attrs, theme);
    }
}
