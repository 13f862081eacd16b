/*
 * Declares one wide interface covering room opening by id, creation, lookup and binding of
 * MediaControl view models, fragment access, confirmation and nickname prompts with Kotlin
 * function callbacks, bitmap loading, and the posting of events, messages and runnables.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface RoomNavigator {

    /**
     * Four room-opening overloads share a context and a room id; the later ones add a Parcelable,
     * an index, a subscribe flag and an untyped option.
     */
    void openRoomById(Context context, long roomId, int mode);

    void openRoomWithInfo(Context context, long roomId, Parcelable intent, int index);

    void openRoom(Context context, long roomId, Parcelable intent, boolean isSubscribe, int index);

    void openRoomWithOption(Context context, long roomId, Parcelable intent, boolean isSubscribe, Object option, int index);

    <T extends MediaControl> T getViewModel(Class<T> clazz);

    <T extends MediaControl> void registerViewModel(Marker2 owner, Class<T> clazz);

    <T extends MediaControl> MediaControl getViewModelWithParams(Marker2 owner, Class<T> clazz);

    <T extends MediaControl> T createViewModel(Class<T> clazz, Object... args);

    <T extends MediaControl> MediaControl getOrCreateViewModel(androidx.lifecycle.ViewModelStoreOwner owner, Class<T> clazz);

    /**
     * bindViewModel takes a FragmentActivity and attachViewModel takes any ViewModelStoreOwner;
     * both receive an existing MediaControl.
     */
    void bindViewModel(androidx.fragment.app.FragmentActivity activity, MediaControl viewModel);

    void attachViewModel(androidx.lifecycle.ViewModelStoreOwner fragment, MediaControl viewModel);

    void dismiss();

    boolean isActive();

    void setMuted(boolean muted);

    boolean isEnabled(Object state);

    SessionProvider2 getStateHolder();

    Fragment getCurrentFragment();

    Fragment getParentFragment();

    /**
     * The callback's parameter type accepts Boolean, so a Kotlin (Boolean) -> Unit lambda fits;
     * requestNickname follows the same pattern with String.
     */
    void confirmAction(Object title, Object content, Function1<? super Boolean, Unit> resultCallback);

    void requestNickname(String oldName, Function1<? super String, Unit> nameCallback);

    void loadImage(Context context, String imageUrl, int size, BitmapConsumer<Bitmap> imageCallback);

    <T extends TypedMarker<?>> T getComponent(Class<T> clazz);

    /**
     * The operation is passed as a byte; room ids here are long, except the int roomId of
     * notifyBroadcast.
     */
    void notifyEvent(int eventType, byte operation, long roomId, String target, int index);

    boolean checkPermission(Activity activity);

    void postRunnable(Runnable runnable);

    void setStatus(long roomId, String status);

    void showMessage(int level, int channel, int subChannel, String content, int retryCount);

    void notifyBroadcast(int broadcastType, int eventId, String message, int roomId);

    void release();

    /** Shows the IM greeting with the peer of a call screen (owner: the call screen's component). */
    void showGreeting(Object owner, int peerUid);
}
