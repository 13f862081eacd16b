/*
 * Holds fixed arrays of attribute resource ids, each the attribute set one styled lookup reads. A
 * lookup such as obtainStyledAttributes returns values in the array's order, so code reading
 * results by index depends on each array keeping its current order.
 */
package sg.cymeza.voicechat;

public final class StyleableIds
{
	public static final int[] TOOLBAR_ATTRS;
	public static final int[] RECYCLER_ATTRS;
	public static final int[] PANEL_ATTRS;
	public static final int[] FRAME_ATTRS;
	public static final int[] FRAME_ATTRS_COPY;
	public static final int[] VIEW_ATTRS;
	public static final int[] BUTTON_ATTRS;
	public static final int[] IMAGE_ATTRS;
	public static final int[] TEXT_ATTRS;
	public static final int[] CHIP_ATTRS;
	public static final int[] SWITCH_ATTRS;
	public static final int[] SWITCH_ATTRS_COPY;
	
	static {
		TOOLBAR_ATTRS = new int[] { 16843534, 2130969845 };
		RECYCLER_ATTRS = new int[] { 16843247, 16843248, 16843249, 2130969049, 2130969967, 2130969968 };
		PANEL_ATTRS = new int[] { 16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130969042, 2130969043, 2130969044, 2130969048, 2130969554, 2130969662 };
		FRAME_ATTRS = new int[] { 16842930, 16843256, 2130969111, 2130969112 };
		// Same values as FRAME_ATTRS but a separate array, so a write to one does not change the
		// other.
		FRAME_ATTRS_COPY = new int[] { 16842930, 16843256, 2130969111, 2130969112 };
		VIEW_ATTRS = new int[] { 16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968698, 2130968700, 2130969033, 2130969036, 2130969106, 2130969204, 2130969247, 2130969258, 2130969293, 2130969316, 2130969326, 2130969599, 2130969642, 2130969844, 2130969867, 2130969893, 2130969966, 2130970089, 2130970190 };
		BUTTON_ATTRS = new int[] { 16842994, 16843049, 16843050, 2130968699 };
		IMAGE_ATTRS = new int[] { 16843239, 2130969284, 2130969600 };
		TEXT_ATTRS = new int[] { 16843039, 16843040, 2130969491, 2130969501 };
		CHIP_ATTRS = new int[] { 16842994, 16843062, 2130968677, 2130969509, 2130969838, 2130969878 };
		// Contains all six ids of RECYCLER_ATTRS plus four more; SWITCH_ATTRS_COPY below repeats
		// it as a separate array.
		SWITCH_ATTRS = new int[] { 16843247, 16843248, 16843249, 16843627, 16843628, 2130969049, 2130969967, 2130969968, 2130969978, 2130969979 };
		SWITCH_ATTRS_COPY = new int[] { 16843247, 16843248, 16843249, 16843627, 16843628, 2130969049, 2130969967, 2130969968, 2130969978, 2130969979 };
	}
}
