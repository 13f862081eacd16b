/*
 * Shows the official chat history screen. In onCreate it sets the layout, pushes the toolbar below
 * the status bar, and wires the top-bar title, the back button and a clear-unread button that
 * opens a confirm dialog. Edge-to-edge handling depends on the SDK level in
 * isIMQuickFragmentActivityAlt. Activity results are passed on to every attached fragment.
 */
package sg.dalvadex.live.imchat.history.official;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.pririza.mobile.edge2edge.Edge2EdgeCompat;

import java.util.List;

import sg.cymeza.voicechat.BackClickListener3;
import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.ConfirmDialogClickListener;
import sg.cymeza.voicechat.NavigationBarContrastHelper;
import sg.cymeza.voicechat.ScreenUtils;
import sg.cymeza.voicechat.ViewExtensions;

public class OfficialChatHistoryActivity extends CompatBaseActivity {
    /**
     * Toolbar content height of 48 dp, converted to pixels once when the class loads. onCreate
     * adds the status bar height on top of this value.
     */
    public static final int toolbarExtraHeight = ScreenUtils.dpToPx(48.0F);

    @Override
    public final boolean isIMQuickFragmentActivityAlt() {
        // On Android 15 (API 35) and above, edge-to-edge is turned off, the navigation bar is made
        // transparent without contrast enforcement, and the method returns false. Below that level
        // nothing is changed and it returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window = getWindow();

            Edge2EdgeCompat.Disabler.disable(window);
            window.setNavigationBarColor(Color.TRANSPARENT);

            NavigationBarContrastHelper.disableContrastEnforcement(window);
            return false;
        }
        return true;
    }

    @Override
    public final boolean isIMQuickFragmentActivity() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(sg.cymeza.voicechat.imchat.R.layout.t6);
        Toolbar toolbar = findViewById(sg.cymeza.voicechat.imchat.R.id.chatHistoryToolbar);
        // The start inset is forced to 0, while the end inset keeps its current value.
        int contentInset = 0 + toolbar.getContentInsetEnd();
        toolbar.setContentInsetsRelative(0, contentInset);

        // the toolbar is drawn below the status bar, so it grows by the status bar height
        int statusBarHeight = ScreenUtils.getWindowStatusBarHeight(getWindow());
        ViewExtensions.setPaddingTop(toolbar, statusBarHeight);
        int toolbarHeight = statusBarHeight + toolbarExtraHeight;
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        // For example, a 72 px status bar plus 48 dp (144 px at density 3) gives 216 px. The
        // params are only rewritten when the height differs, and the step is skipped when the
        // toolbar has no layout params.
        if (layoutParams != null && layoutParams.height != toolbarHeight) {
            layoutParams.height = toolbarHeight;
            toolbar.setLayoutParams(layoutParams);
        }
        setupToolbar(toolbar);
        // Cleared after setupToolbar, so the toolbar shows no navigation icon. Going back is
        // handled by the iv_back button in the top bar instead.
        toolbar.setNavigationIcon((android.graphics.drawable.Drawable) null);

        View topBar = findViewById(sg.cymeza.voicechat.imchat.R.id.topBarLayout);
        ((TextView) topBar.findViewById(sg.cymeza.voicechat.imchat.R.id.tv_title)).setText(sg.cymeza.voicechat.R.string.a34);

        View backButton = topBar.findViewById(sg.cymeza.voicechat.imchat.R.id.iv_back);
        backButton.setOnClickListener(new BackClickListener3(this));

        View clearUnreadButton = findViewById(sg.cymeza.voicechat.imchat.R.id.iv_clear_unread);
        clearUnreadButton.setOnClickListener(new ConfirmDialogClickListener(this, 3));

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<Fragment> fragments;

        fragments = getSupportFragmentManager().getFragments();

        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
}
