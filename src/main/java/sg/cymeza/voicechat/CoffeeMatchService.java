/*
 * Typed service contract for coffee-match operations keyed by long ids. It covers session
 * creation, fetching users, status lookup, joining, messaging, score and volume.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import sg.dalvadex.live.home.coffeematch.CoffeeMatchUser;

public interface CoffeeMatchService<T> extends TypedMarker<T> {
    Disposable2 createSession(ArrayList list, String name, byte type, HostBridge hostBridge);

    Object fetchCoffeeMatchUsers(List<? extends MediaControl> list, CoroutineCallback<? super List<SendMsgResult>> coroutineCallback);

    /**
     * defaultStatus is the value the caller supplies as a fallback.
     */
    byte getStatus(long id, byte defaultStatus);

    void joinMatch(long id, CoffeeMatchUser coffeeMatchUser, Runnable runnable);

    void sendMessage(long id, String text, int type, String extra, boolean flag);

    void setScore(long id, double score);

    void setVolume(double volume, long id);
}
