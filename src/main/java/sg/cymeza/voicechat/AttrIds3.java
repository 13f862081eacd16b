/*
 * Collects int arrays of attribute ids for reading styled attributes. Most arrays are literal ids
 * filled in the static block; buttonAttrs, bannerAttrs, sliderAttrs, listAttrs and sheetAttrs are
 * the same array objects as the named R.styleable arrays, not copies, so a write through either
 * name changes both. Static field initializers and the static block run in source order during
 * class initialization, which finishes before any field is read from outside.
 */
package sg.cymeza.voicechat;

/**
 * Styleable attribute id arrays.
 */
public final class AttrIds3 {
    /**
     * When an array is passed to obtainStyledAttributes, the value for entry i comes back at index
     * i, so reordering or inserting an id shifts every later index and breaks code that reads by
     * number.
     */
    public static final int[] switchAttrs;
    public static final int[] Chip;
    public static final int[] Slider;
    public static final int[] Stepper;
    public static final int[] ShapeCard;
    public static final int[] UIDesignCommonButton;
    public static final int[] FloatingActionButton;
    public static final int[] Divider;
    public static final int[] ToolBar;
    public static final int[] TabItem;
    public static final int[] RoundedImage;
    public static final int[] Progressive;
    public static final int[] RoundedTextView;
    public static final int[] CircleImageView;
    public static final int[] RippleRule;
    public static final int[] SearchView;
    public static final int[] Spinner;
    public static final int[] RadioButton;
    public static final int[] CheckBox;
    public static final int[] LeftSpace;
    public static final int[] EmptyLayout;
    public static final int[] LetterImageView;
    public static final int[] TextInput;
    public static final int[] ViewPagerBanner;
    public static final int[] Grid;
    public static final int[] UIDesign;
    public static final int[] WheelSheet;
    public static final int[] RoundedLinearLayout;
    public static final int[] ResizeFrame;
    public static final int[] SlidableImage;
    public static final int[] Badge;
    /**
     * Color holds 21 ids that run consecutively, so its entry i is 2130970169 + i.
     */
    public static final int[] Color;
    /** ClipImageView: border colour (0) and border width (1). */
    public static final int[] buttonAttrs = R.styleable.ClipImageView;
    /**
     * SimpleSettingItemView: editable (0), title (1), title colour (2), hint (3), text (4), text
     * colour (5), a colour it reads and does not use (6), arrow shown (7), beans icon shown (8).
     */
    public static final int[] bannerAttrs = R.styleable.SimpleSettingItemView;

    static {
        // Every literal array here lists its ids in ascending order, so a new id belongs at the
        // position that keeps that order, and the indices after it move up by one.
        switchAttrs = new int[]{2130969722, 2130969723};
        // Chip's 9 ids run consecutively from 2130968894, so index i holds 2130968894 + i.
        Chip = new int[]{2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900,
                2130968901, 2130968902};
        Slider = new int[]{2130969782, 2130969783, 2130969784, 2130969785};
        // Stepper, Divider, Grid, CircleImageView, RadioButton, CheckBox, LeftSpace and Badge each
        // hold one id, read at index 0.
        Stepper = new int[]{2130970166};
        ShapeCard = new int[]{2130969066, 2130969423, 2130969424, 2130969699, 2130969700, 2130969702, 2130969704,
                2130969708, 2130969709, 2130969711, 2130969712, 2130969713, 2130969714, 2130969957};
        UIDesignCommonButton = new int[]{2130968608, 2130968616};
        FloatingActionButton = new int[]{2130968628, 2130968629, 2130968630};
        Divider = new int[]{2130969649};
        ToolBar = new int[]{2130969682, 2130969683};
        // TabItem has 16 ids, 2130968844 through 2130968859 with no gaps, at indices 0 to 15.
        TabItem = new int[]{2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850,
                2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859};
        // 16842927 is the smallest id here, so ascending order puts it at index 0 and the other
        // ten take indices 1 to 10.
        RoundedImage = new int[]{16842927, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163,
                2130969164, 2130969165, 2130969308, 2130969421};
        Progressive = new int[]{2130969214, 2130969507};
        RoundedTextView = new int[]{2130968709, 2130969555, 2130969628};
        CircleImageView = new int[]{2130969213};
        RippleRule = new int[]{2130969483, 2130969484, 2130969485, 2130969486};
        SearchView = new int[]{2130969039, 2130969040, 2130969297, 2130969592, 2130969960, 2130969961, 2130969975,
                2130970089, 2130970090};
        Spinner = new int[]{2130969644, 2130969645, 2130969646};
        RadioButton = new int[]{2130969647};
        CheckBox = new int[]{2130969648};
        LeftSpace = new int[]{2130968801};
        // EmptyLayout holds 16 ids; the first seven, 2130968907 to 2130968913, are consecutive.
        EmptyLayout = new int[]{2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913,
                2130969052, 2130969221, 2130969313, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607};
        LetterImageView = new int[]{2130968781, 2130968784, 2130969298, 2130969299, 2130969791, 2130969792, 2130969793,
                2130969794, 2130969795, 2130969796, 2130969797, 2130970123, 2130970126};
        TextInput = new int[]{2130969410, 2130969414, 2130969753, 2130969759, 2130969770, 2130969771, 2130969772,
                2130969773, 2130969779, 2130969781};
        // ViewPagerBanner's 9 ids run consecutively from 2130968617 to 2130968625.
        ViewPagerBanner = new int[]{2130968617, 2130968618, 2130968619, 2130968620, 2130968621, 2130968622, 2130968623,
                2130968624, 2130968625};
        Grid = new int[]{2130969103};
        // UIDesign is the longest list, 23 ids at indices 0 to 22.
        UIDesign = new int[]{2130968707, 2130968782, 2130968785, 2130968860, 2130969025, 2130969030, 2130969107,
                2130969216, 2130969217, 2130969218, 2130969220, 2130969231, 2130969289, 2130969734, 2130969865, 2130969913,
                2130969942, 2130969953, 2130969956, 2130970124, 2130970127, 2130970148, 2130970191};
        WheelSheet = new int[]{2130969093, 2130969411, 2130969412, 2130969755, 2130969756, 2130969757, 2130969758,
                2130969869, 2130969871};
        // As in RoundedImage, the small id 16842948 comes first, at index 0.
        RoundedLinearLayout = new int[]{16842948, 2130968715, 2130969920};
        ResizeFrame = new int[]{2130969952, 2130969954};
        SlidableImage = new int[]{2130969504, 2130970030};
        Badge = new int[]{2130970202};
        Color = new int[]{2130970169, 2130970170, 2130970171, 2130970172, 2130970173, 2130970174, 2130970175,
                2130970176, 2130970177, 2130970178, 2130970179, 2130970180, 2130970181, 2130970182, 2130970183, 2130970184,
                2130970185, 2130970186, 2130970187, 2130970188, 2130970189};
    }

    /** RotyFilletWebView: corner radii, bottom-right (0), bottom-left (1), top-left (2), top-right (3). */
    public static final int[] sliderAttrs = R.styleable.RotyFilletWebView;
    /**
     * RoundConstraintLayout: fill colour (4), stroke colour (5), stroke width (7), corner radius (9);
     * the other indices are read by nothing.
     */
    public static final int[] listAttrs = R.styleable.RoundConstraintLayout;
    /** SpannedGridLayoutManager: an int it reads and does not use (0), aspect ratio "w:h" (1), span count (2). */
    public static final int[] sheetAttrs = R.styleable.SpannedGridLayoutManager;
}
