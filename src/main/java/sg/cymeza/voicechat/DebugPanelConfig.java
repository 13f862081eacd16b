package sg.cymeza.voicechat;

import java.util.ArrayList;

/** What the floating debug menu shows and where it starts; every built-in tool is on by default. */
public class DebugPanelConfig {
    public boolean startLeft = true;
    public int startY;
    /** Width of the sub-menu panel in px; 0 or less keeps the layout's width. */
    public int panelWidth;

    public boolean showCatchView = true;
    public boolean showLocation = true;
    public boolean showGrid = true;
    public boolean show3d = true;
    public boolean showViewTree = true;
    public ArrayList<DebugMenuItem> extraMainItems = new ArrayList<>();

    public boolean showLogger = true;
    public boolean showTestHelper = true;
    public boolean showDevOptions = true;
    public ArrayList<DebugMenuItem> extraSubItems = new ArrayList<>();

    /** Saved state of the menu button, as read back from the debug settings. */
    public int menuCount;
    public boolean menuEnabled;

    public DebugPanelConfig(int startY) {
        this.startY = startY;
    }
}
