package sg.cymeza.voicechat;

/**
 * Default primary, secondary and tertiary options, fixed when the class loads.
 */
public final class Constants4 {
    public static final PrimaryOption primary = PrimaryOption.DEFAULT;
    public static final SecondaryOption secondary = SecondaryOption.DEFAULT;
    public static final TertiaryOption tertiary = TertiaryOption.DEFAULT;
}
