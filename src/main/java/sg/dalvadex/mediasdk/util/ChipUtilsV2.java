/*
 * Holds static tables of chip-name strings, split by field name into per-vendor tiers, plus static
 * slots for one chip's family, generation, subtype, name, level and vendor. Every table is filled
 * once, in the static initializer, when the class is first initialized. Each table is an anonymous
 * ArrayList subclass whose instance block adds entries in the order written, so list indexes
 * follow the source order. The final modifier fixes only the references; the lists themselves
 * remain mutable and are shared by all callers.
 */
package sg.dalvadex.mediasdk.util;

import java.util.ArrayList;

import sg.dalvadex.live.room.LiveTag;

public final class ChipUtilsV2 {
    /**
     * These slots are static and non-final, so any code can reassign them. The int fields start at
     * 0 and chipName at null until something assigns them.
     */
    public static int chipFamily;
    public static ChipLevel chipLevel;
    public static String chipName;
    /**
     * ArrayList.contains and indexOf compare with String.equals, so any membership test on these
     * tables is exact and case-sensitive.
     */
    public static final ArrayList<String> qualcommTier1;
    public static final ArrayList<String> qualcommTier2;
    public static final ArrayList<String> qualcommTier3;
    public static final ArrayList<String> qualcommTier4;
    public static final ArrayList<String> qualcommTier5;
    public static final ArrayList<String> samsungTier1;
    public static final ArrayList<String> samsungTier2;
    public static final ArrayList<String> samsungTier3;
    public static final ArrayList<String> samsungTier4;
    public static final ArrayList<String> samsungTier5;
    public static final ArrayList<String> mediatekTier1;
    public static final ArrayList<String> mediatekTier2;
    public static final ArrayList<String> mediatekTier3;
    public static final ArrayList<String> mediatekTier4;
    /**
     * Unlike the tier tables, this list is filled four names per call through
     * ChipListUtils.addChipAliases.
     */
    public static final ArrayList<String> mediatekAliases;
    public static final ArrayList<String> huaweiTier1;
    public static final ArrayList<String> huaweiTier2;
    public static final ArrayList<String> huaweiTier3;
    public static final ArrayList<String> huaweiTier4;
    public static final ArrayList<String> huaweiTier5;
    public static final ArrayList<String> spreadtrumTier1;
    public static final ArrayList<String> spreadtrumTier2;
    public static final ArrayList<String> marvellChips;
    public static int chipGeneration;
    /**
     * Set to UNKNOWN in the static block, the last of the seven ChipVender constants.
     */
    public static ChipVender chipVendor;
    /**
     * Holds two digit-only strings with no prefix.
     */
    public static final ArrayList<String> shortChipCodes;
    public static int chipSubtype;
    public static final ArrayList<String> chipAliasesMisc;
    /**
     * This is initialized before the static block runs, because static initializers execute in
     * textual order and this declaration comes first.
     */
    public static final String TAG = LiveTag.buildTag("chipUtil", LiveTag.Category.CORE, "media");

    static
    {
        // chipLevel starts at MEDIUM, the middle of the five ChipLevel constants, and chipVendor
        // at UNKNOWN. Both keep these values until other code assigns them.
        chipLevel = ChipLevel.MEDIUM;
        chipVendor = ChipVender.UNKNOWN;
        // Double-brace initialization: the anonymous subclass's instance block runs after
        // ArrayList's constructor, so add works at once. qualcommTier1 ends with 23 entries, from
        // index 0 sm8350 to index 22 sdm710.
        qualcommTier1 = new ArrayList<String>() {
            {
                // Suffixed variants such as sm8250-ac and sm8250-ab sit beside the bare sm8250 as
                // separate exact entries. An equals lookup of sm8250-ab matches only that one
                // string.
                this.add("sm8350");
                this.add("sm8250-ac");
                this.add("sm8250-ab");
                this.add("sm8250");
                this.add("sm8150-ac");
                this.add("sm8150_plus");
                this.add("sm8150");
                this.add("sdm845");
                this.add("msm8998");
                this.add("sm7350");
                this.add("sm7250-ac");
                this.add("sm7250-ab");
                this.add("sm7250-aa");
                this.add("sm7250");
                this.add("sm7225");
                this.add("sm7150-ac");
                this.add("sm7150-ab");
                this.add("sm7150-aa");
                this.add("sm7150");
                this.add("sm7125");
                this.add("sdmnobelium");
                this.add("sdm712");
                this.add("sdm710");
            }
        };
        // qualcommTier2 holds 14 entries. Some, such as trinket and sdmmagpie, carry no model
        // number.
        qualcommTier2 = new ArrayList<String>() {
            {
                this.add("msm8996pro-ac");
                this.add("msm8996pro-ab");
                this.add("msm8996pro");
                this.add("msm8996");
                this.add("apq8096");
                this.add("sm6350");
                this.add("sm6150");
                this.add("sdm670");
                this.add("sm6125");
                this.add("sdm665");
                this.add("trinket");
                this.add("sm6115");
                this.add("sdm660");
                this.add("sdmmagpie");
            }
        };
        // qualcommTier3 holds 16 entries.
        qualcommTier3 = new ArrayList<String>() {
            {
                this.add("msm8997");
                this.add("msm8994");
                this.add("msm8974pro-ac");
                this.add("msm8974pro-ab");
                this.add("msm8974pro-aa");
                this.add("sdm636");
                this.add("sdm632");
                this.add("sdm630");
                this.add("msm8976sg");
                this.add("msm8976pro");
                this.add("msm8976");
                this.add("msm8956");
                this.add("msm8953pro");
                this.add("msm8953");
                this.add("apq8053");
                // qcom is a bare prefix with no model number, so an exact match hits only the
                // literal string qcom.
                this.add("qcom");
            }
        };
        // qualcommTier4 holds 11 entries.
        qualcommTier4 = new ArrayList<String>() {
            {
                this.add("msm8992");
                this.add("apq8084");
                this.add("msm8974");
                this.add("msm8952");
                this.add("sm4350");
                this.add("sm4250");
                // sm4250 and sm4250-aa both appear, so either spelling is found by an exact
                // lookup.
                this.add("sm4250-aa");
                this.add("sdm450");
                this.add("sdm439");
                this.add("msm8940");
                this.add("apq8076");
            }
        };
        // qualcommTier5 holds 25 entries, written in groups of 3, 6, 8 and 8. The blank lines only
        // group the source and add nothing to the list.
        qualcommTier5 = new ArrayList<String>() {
            {
                this.add("msm8936");
                this.add("msm8939");
                this.add("msm8939_bv");

                this.add("msm8239");
                this.add("msm8937");
                this.add("sdm429");
                this.add("msm8920");
                this.add("msm8917");
                this.add("msm8929");

                this.add("msm8916");
                this.add("msm8216");
                this.add("msm8626");
                this.add("msm8628");
                this.add("msm8228");
                this.add("msm8926");
                this.add("msm8928");
                this.add("qm215");

                this.add("msm8909");
                this.add("msm8209");
                this.add("msm8610");
                this.add("msm8210");
                this.add("apq8009");
                this.add("apq8017");
                this.add("apq8026");
                this.add("apq8016");
            }
        };
        // samsungTier1 holds 22 entries: 11 universal names, then the same 11 model numbers with
        // an exynos prefix, such as universal9820 and exynos9820. The pairing holds only if both
        // spellings are added together.
        samsungTier1 = new ArrayList<String>() {
            {
                this.add("universal9000");
                this.add("universal9000e");
                this.add("universal990e");
                this.add("universal990");
                this.add("universal980");
                this.add("universal9825");
                this.add("universal9820");
                this.add("universal9810");
                this.add("universal9611");
                this.add("universal9610");
                this.add("universal8895");
                this.add("exynos9000");
                this.add("exynos9000e");
                this.add("exynos990e");
                this.add("exynos990");
                this.add("exynos980");
                this.add("exynos9825");
                this.add("exynos9820");
                this.add("exynos9810");
                this.add("exynos9611");
                this.add("exynos9610");
                this.add("exynos8895");
            }
        };
        // samsungTier2 holds 4 entries: 2 model numbers, each in its universal and exynos
        // spelling.
        samsungTier2 = new ArrayList<String>() {
            {
                this.add("universal8890");
                this.add("universal7885");
                this.add("exynos8890");
                this.add("exynos7885");
            }
        };
        // samsungTier3 holds 18 entries in 9 universal/exynos pairs. Suffixes such as b and _go
        // are part of each string.
        samsungTier3 = new ArrayList<String>() {
            {
                this.add("universal7904");
                this.add("universal7884");
                this.add("universal7884b");
                this.add("universal7880");
                this.add("universal7870_go");
                this.add("universal7870");
                this.add("universal7580");
                this.add("universal7420");
                this.add("universal5433");
                this.add("exynos7904");
                this.add("exynos7884");
                this.add("exynos7884b");
                this.add("exynos7880");
                this.add("exynos7870_go");
                this.add("exynos7870");
                this.add("exynos7580");
                this.add("exynos7420");
                this.add("exynos5433");
            }
        };
        // samsungTier4 holds 10 entries in 5 universal/exynos pairs.
        samsungTier4 = new ArrayList<String>() {
            {
                this.add("universal7570_go");
                this.add("universal7570");
                this.add("universal5800");
                this.add("universal5430");
                this.add("universal5260");
                this.add("exynos7570_go");
                this.add("exynos7570");
                this.add("exynos5800");
                this.add("exynos5430");
                this.add("exynos5260");
            }
        };
        // samsungTier5 holds 8 entries and does not follow the pairing: six universal names with
        // no exynos counterpart, plus two smdk names.
        samsungTier5 = new ArrayList<String>() {
            {
                this.add("universal5410");
                this.add("universal5422");
                this.add("universal5420");
                this.add("universal5250");
                this.add("universal4415");
                this.add("universal3475");
                this.add("smdk4x12");
                this.add("smdk4210");
            }
        };
        // mediatekTier1 holds 17 entries. Several include a slash and suffix, as in mt6891z/cza,
        // and the slash is part of the string, so a lookup must pass it exactly.
        mediatekTier1 = new ArrayList<String>() {
            {
                this.add("mt6893");
                this.add("mt6891z/cza");
                this.add("mt6889z/cza");
                this.add("mt6889");
                this.add("mt6885z/cza");
                this.add("mt6883z/cza");
                this.add("mt6875");
                this.add("mt6873");
                this.add("mt6853v/tnza");
                this.add("mt6853t");
                this.add("mt6969t");
                this.add("mt6779v/cu");
                this.add("mt6779v/cv");
                this.add("mt6769v/cu");
                this.add("mt6769v/wb");
                this.add("mt6785v/cc");
                this.add("mt6768v/ca");
            }
        };
        // mediatekTier2 holds 6 entries.
        mediatekTier2 = new ArrayList<String>() {
            {
                this.add("mt6853v/za");
                this.add("mt6853v/nza");
                this.add("mt6771v/ct");
                this.add("mt6771v/wm");
                this.add("mt6771v/wt");
                this.add("mt6799");
            }
        };
        // mediatekTier3 holds 33 entries.
        mediatekTier3 = new ArrayList<String>() {
            {
                this.add("mt6833v/za");
                this.add("mt6771v/w");
                this.add("mt6771v/c");
                // mt6771v/c and mt6771v/c(eng) are separate strings, and the parentheses are part
                // of the second one.
                this.add("mt6771v/c(eng)");
                this.add("mt6771v/wl");
                this.add("mt6762");
                this.add("mt6762v");
                this.add("mt6762v/cb");
                this.add("mt6762v/wa");
                this.add("mt6762v/wb");
                this.add("mt6762v/wd");
                this.add("mt6762g");
                this.add("mt6750t");
                this.add("mt6750v/c");
                this.add("mt6750v/ct");
                this.add("mt6750v/dn");
                this.add("mt6769v/cb");
                this.add("mt6769z");
                this.add("mt6755v/b");
                this.add("mt6755v/cm");
                this.add("mt6765");
                this.add("mt6765v/cb");
                this.add("mt6757cd");
                this.add("mt6757v/cd");
                this.add("mt6757v/wd");
                this.add("mt6757v/wl");
                this.add("mt6763v/ce");
                this.add("mt6763v/v");
                this.add("mt6763v/b");
                this.add("mt6763v/wt");
                this.add("mt6595");
                this.add("mt8168");
                this.add("mt8183");
            }
        };
        // mediatekTier4 holds 33 entries, written in groups of 21, 11 and 1.
        mediatekTier4 = new ArrayList<String>() {
            {
                this.add("mt6735");
                this.add("mt6737t");
                this.add("mt6750");
                this.add("mt6750n");
                this.add("mt6750v/w");
                this.add("mt6750v/ws");
                this.add("mt6750v/wt");
                this.add("mt6752");
                this.add("mt6753");
                this.add("mt6755t");
                this.add("mt6755m");
                this.add("mt6755v/c");
                this.add("mt6755v/ws");
                this.add("mt6757");
                this.add("mt6757v");
                this.add("mt6757wd");
                this.add("mt6757wh");
                this.add("mt6757w");
                this.add("mt6761");
                this.add("mt6761v/wd");
                this.add("mt6761v/we");

                this.add("mt6762v/ca");
                this.add("mt6762v/cr");
                this.add("mt6762v/wr");
                this.add("mt6763v/ct");
                this.add("mt6765v/ca");
                this.add("mt6765v/wa");
                this.add("mt6765v/wb");
                this.add("mt6765g");
                this.add("mt8121");
                this.add("mt8783");
                this.add("mt8785");

                this.add("mt8768WT");
            }
        };
        // Passing this works because the instance block runs on a list that is already built. The
        // 24 calls add 96 names: the first call puts mt6797m at index 0 and mt6797t at index 3,
        // and the second starts at index 4 with mt6797.
        mediatekAliases = new ArrayList<String>() {
            {
                ChipListUtils.addChipAliases(this, "mt6797m", "mt6797d", "mt6797x", "mt6797t");
                ChipListUtils.addChipAliases(this, "mt6797", "mt6762v/cn", "mt6762v/wn", "mt6762m");
                ChipListUtils.addChipAliases(this, "mt6761v/wbb", "mt6761v/cbb", "mt6761v/wab", "mt6761v/cab");
                ChipListUtils.addChipAliases(this, "mt6755v/bm", "mt6755v/ct", "mt6755v/wt", "mt6755v/w");
                ChipListUtils.addChipAliases(this, "mt6755bm", "mt6755v/wm", "mt6755", "mt6739ww");
                ChipListUtils.addChipAliases(this, "mt6739wa", "mt6739wm", "mt6739cw", "mt6739ch");
                ChipListUtils.addChipAliases(this, "mt6739", "mt6737", "mt6737m", "mt6737h");
                ChipListUtils.addChipAliases(this, "mt6735p", "mt6582", "mt6580wp", "mt6580m");
                ChipListUtils.addChipAliases(this, "mt6580", "mtk6580", "mt6581", "mt6589");
                ChipListUtils.addChipAliases(this, "mt6570", "mt6572", "mt6575", "mt6577");
                ChipListUtils.addChipAliases(this, "mt6735m", "mt6592", "mt659t", "mt6795");
                ChipListUtils.addChipAliases(this, "mt6795t", "mt6795m", "mt6795mm", "mt6738");
                ChipListUtils.addChipAliases(this, "mt6732", "mt8732", "mt8732t", "mt8735");
                ChipListUtils.addChipAliases(this, "mt8735a", "mt8735t", "mt8735b", "mt8735p");
                ChipListUtils.addChipAliases(this, "mt8735d", "mt8768ct", "mt8768wa", "mt8768wd");
                ChipListUtils.addChipAliases(this, "mt8783t", "mt8125", "mt8127", "mt8135");
                ChipListUtils.addChipAliases(this, "mt8151", "mt8161a", "mt8161aa", "mt8161ab");
                ChipListUtils.addChipAliases(this, "mt8161p", "mt8163", "mt8165", "mt8167a");
                ChipListUtils.addChipAliases(this, "mt8167b", "mt8167d", "mt8735m", "mt8752");
                ChipListUtils.addChipAliases(this, "mt8765ca", "mt8765wa", "mt8765wb", "mt8766b");
                ChipListUtils.addChipAliases(this, "mt8166b", "mt8173", "mt8176", "mt8312");
                ChipListUtils.addChipAliases(this, "mt8312c", "mt8317", "mt8321", "mt8321m");
                ChipListUtils.addChipAliases(this, "mt8377", "mt8382", "mt8389", "mt8392");
                ChipListUtils.addChipAliases(this, "mt6750v/cs", "mt6752m", "mt6753t", "mt6757ch");
            }
        };
        // huaweiTier1 holds 8 entries, mixing kirin names with hi3660.
        huaweiTier1 = new ArrayList<String>() {
            {
                this.add("kirin990");
                this.add("kirin985");
                this.add("kirin980");
                this.add("kirin970");
                this.add("kirin960");
                this.add("kirin820");
                this.add("kirin810");
                this.add("hi3660");
            }
        };
        // huaweiTier2, huaweiTier3 and huaweiTier4 each hold 2 entries.
        huaweiTier2 = new ArrayList<String>() {
            {
                this.add("kirin710");
                this.add("hi3650");
            }
        };
        huaweiTier3 = new ArrayList<String>() {
            {
                this.add("hi6250");
                this.add("hi3635");
            }
        };
        huaweiTier4 = new ArrayList<String>() {
            {
                this.add("kirin925");
                this.add("kirin920");
            }
        };
        // huaweiTier5 holds 3 entries.
        huaweiTier5 = new ArrayList<String>() {
            {
                this.add("hi6210sft");
                this.add("hi3630");
                this.add("hi6620oem");
            }
        };
        // spreadtrumTier1 holds the single entry sc9863a.
        spreadtrumTier1 = new ArrayList<String>() {
            {
                this.add("sc9863a");
            }
        };
        // spreadtrumTier2 holds 8 entries, written in groups of 5 and 3.
        spreadtrumTier2 = new ArrayList<String>() {
            {
                this.add("sc9832e");
                this.add("sc9832a");
                this.add("sc9832");
                this.add("sc9830");
                this.add("sc8830");

                this.add("sc7731e");
                this.add("sc7731c");
                this.add("sc7731");
            }
        };
        // marvellChips holds one entry.
        marvellChips = new ArrayList<String>() {
            {
                this.add("pxa1908");
            }
        };
        // Both strings also occur inside longer entries, msm8626 and sdm450. A String.contains
        // test would match those names, but List.contains would not.
        shortChipCodes = new ArrayList<String>() {
            {
                this.add("626");
                this.add("450");
            }
        };
        // chipAliasesMisc holds two entries, added in the order shown.
        chipAliasesMisc = new ArrayList<String>() {
            {
                this.add("tree)");
                this.add("sp7731g_1h10");
            }
        };
    }

    /**
     * The constructor only calls super(). All state lives in static fields, so an instance holds
     * none of it.
     */
    public ChipUtilsV2() {
        super();
    }

    /**
     * The ordinals run from LOW at 0 to HIGH at 4. ordinal() and compareTo follow this order, so
     * inserting or reordering constants changes every comparison.
     */
    public enum ChipLevel {
        LOW,
        MEDIUM_TO_LOW,
        MEDIUM,
        MEDIUM_TO_HIGH,
        HIGH
    }

    /**
     * Seven constants; UNKNOWN is last at ordinal 6 and is chipVendor's starting value.
     */
    public enum ChipVender {
        QUALCOMN,
        SAMSUNG,
        MEDIATEK,
        HUAWEI,
        ZHANXUN,
        MARVELL,
        UNKNOWN
    }

}
