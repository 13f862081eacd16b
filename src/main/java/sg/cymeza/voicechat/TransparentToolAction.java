package sg.cymeza.voicechat;

/**
 * A debug menu tool that runs over the current screen in the transparent BIToolActivity, which it
 * opens with its type and closes again.
 */
public final class TransparentToolAction implements TabAction {
    public static final int TYPE_CATCH_VIEW = 0;
    public static final int TYPE_LOCATION = 1;
    public static final int TYPE_GRID = 2;
    public static final int TYPE_3D = 3;
    public static final int TYPE_VIEW_TREE = 4;
    public static final int TYPE_DEV_OPTIONS = 5;

    public final DebugMenuView menu;
    public final int type;

    public TransparentToolAction(DebugMenuView menu, int type) {
        this.menu = menu;
        this.type = type;
    }

    @Override
    public final void perform() {
        DebugMenuView.closeTransparentActivity(menu);
    }

    @Override
    public final boolean performWithResult() {
        return DebugMenuView.openTransparentActivity(menu, type);
    }
}
