package sg.dalvadex.live.component.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.LiveRoomEnterUtils;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;

/** In a voice room the chat input panel opens with its input and send button inside the dialog's container. */
@RunWith(RobolectricTestRunner.class)
public class ChatInputPanelTest {

    @Test
    public void theRoomChatInputShowsItsInput() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        Bundle room = new Bundle();
        room.putLong("extra_live_video_id", 123456L);
        room.putInt("extra_live_video_owner_info", 4242);
        room.putBoolean("extra_is_multi", true);
        room.putBoolean("extra_is_voice", true);
        assertTrue(LiveRoomEnterUtils.joinRoomWithCheck(main, room, 1, 0, -1));
        LiveVideoAudienceActivity audience = Robolectric.buildActivity(LiveVideoAudienceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        // The room's chat event opens the panel with the text to continue from (a mention).
        ChatInputPanel panel = ChatInputPanel.Companion.show(audience.getSupportFragmentManager(), "@Ann ");
        ShadowLooper.idleMainLooper();

        ViewGroup container = panel.getView().findViewById(R.id.alert_dialog_content_container);
        EditText input = container.findViewById(R.id.etLiveVideoChat);
        View send = container.findViewById(R.id.btnLiveVideoIbSend);
        assertEquals("@Ann ", input.getText().toString());
        assertEquals(View.VISIBLE, input.getVisibility());
        input.setText("hello room");
        assertTrue(send.isSelected());
        // An empty input leaves the send button unselected.
        input.setText("");
        assertFalse(send.isSelected());
    }
}
