package sg.cymeza.voicechat;

/** The custom views' declare-styleable attribute arrays, as the views read them by index. */
public final class AttributeStyleable {
    public static final int[] GridRecycleView = R.styleable.GridRecycleView;
    public static final int[] DRAWABLE_SIZE_TEXT_VIEW = R.styleable.DrawableSizeTextView;
    public static final int[] YY_IMAGE_VIEW = R.styleable.YYImageView;
    public static final int[] YY_NORMAL_IMAGE_VIEW = R.styleable.YYNormalImageView;
    public static final int[] sizeAttrs = R.styleable.SizeLimitedImageView;
    public static final int[] TagViewLayout = R.styleable.TagViewLayout;
    public static final int[] UI_LINE_WRAPPER = R.styleable.UILineWrapperCustomLayout;
    public static final int[] ROUND_ALL_CORNER = R.styleable.RoundAllCornerConstraintLayout;
    public static final int[] ROUND_CORNER = R.styleable.RoundCornerConstraintLayout;
    public static final int[] DotView = R.styleable.DotView;
    public static final int[] CommonDragLayout = R.styleable.CommonDragLayout;
    public static final int[] EmptyLayoutItem = R.styleable.UIDesignEmptyLayout;
    public static final int[] UITabLayoutAndMenuLayout = R.styleable.UITabLayoutAndMenuLayout;
    public static final int[] UIDesignCommonButton = R.styleable.UIDesignCommonButton;
    public static final int[] UIDesignSwitchBox = R.styleable.UIDesignSwitchBox;
    public static final int[] avatarAttrs = R.styleable.YYAvatar;

    private AttributeStyleable() {
    }
}
