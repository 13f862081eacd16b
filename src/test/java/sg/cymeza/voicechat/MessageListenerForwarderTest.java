package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sg.ixvalin.sdk.message.datatype.ImMessage;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageListenerForwarderTest {
    @Before
    public void giveTheLoggerItsContext() {
        // as MyApplication does before anything logs
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
    }

    private static ImMessage message(long chatId) {
        ImMessage m = new ImMessage((byte) 1);
        m.chatId = chatId;
        return m;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBatchOfTwoChatsReachesEachChatUnderItsOwnId() {
        AtomicReference<Map<Long, List<ImMessage>>> received = new AtomicReference<>();
        ChatActionController presenter = (ChatActionController) Proxy.newProxyInstance(
                ChatActionController.class.getClassLoader(), new Class<?>[]{ChatActionController.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onReceiveNewMessages")) {
                        received.set((Map<Long, List<ImMessage>>) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        ImMessage a1 = message(1001L);
        ImMessage b1 = message(2002L);
        ImMessage a2 = message(1001L);

        new MessageListenerForwarder(presenter).onMessagesAdded(new ArrayList<>(Arrays.asList(a1, b1, a2)));

        Map<Long, List<ImMessage>> byChat = received.get();
        assertNotNull(byChat);
        assertEquals(Arrays.asList(a1, a2), byChat.get(1001L));
        assertEquals(Arrays.asList(b1), byChat.get(2002L));
    }
}
