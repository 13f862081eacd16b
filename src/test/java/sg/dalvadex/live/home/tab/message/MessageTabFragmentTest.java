package sg.dalvadex.live.home.tab.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.ChatHistoryAdapter;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment;

/** A signed-in user pages to the message tab of the main screen: it shows the chat list in its container. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabFragmentTest {

    @Test
    public void theMessageTabShowsTheChatList() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();

        // Swiping the home pager to the third page, the message tab.
        ViewPager pager = main.findViewById(R.id.homeViewPager);
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();

        MessageTabFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageTabFragment) tab = (MessageTabFragment) f;
        }
        FrameLayout container = tab.getView().findViewById(R.id.fl_container);
        Fragment list = tab.getChildFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(list instanceof HomeChatHistoryFragment);
        assertTrue(container.getChildCount() > 0);
        RecyclerView chats = container.findViewById(R.id.chat_recyclerview);
        assertTrue(chats.getAdapter() instanceof ChatHistoryAdapter);
        assertEquals(0, chats.getAdapter().getItemCount());
    }
}
