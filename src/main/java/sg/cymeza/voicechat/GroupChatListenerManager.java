/*
 * Passes instant-messaging group events to listeners that are held only by weak references, kept
 * in two lists. onDone goes to groupListeners. The other events go to memberListeners, either
 * through anonymous runnables or through the WeakListenerNotifier classes. Each handler logs the
 * event and posts a Runnable through ThreadUtils2.runOnMain. Each anonymous runnable calls every
 * listener that is still alive, collects the cleared references, and removes them only after the
 * loop. SingletonHolder gives one shared instance.
 */
package sg.cymeza.voicechat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class GroupChatListenerManager
        implements ResultCallback3, MediaEventListener2 {
    /**
     * Weak references keep the manager from holding listeners alive. A cleared entry stays in the
     * list until the next event sent to that list.
     */
    public final LinkedList<WeakReference<ResultCallback3>> groupListeners = new LinkedList();
    public final LinkedList<WeakReference<MediaEventListener2>> memberListeners = new LinkedList();

    @Override
    public final void onDone() {
        LogFacade.info("imsdk-group", "GroupChatListenerManager#onGroupListChanged: ");
        Runnable r = new Runnable() {
            @Override
            public final void run() {
                ArrayList agrBean = new ArrayList();

                GroupChatListenerManager outer = GroupChatListenerManager.this;

                for (final WeakReference<ResultCallback3> weakRef : outer.groupListeners) {
                    if (weakRef.get() == null) {
                        agrBean.add(weakRef);
                    } else {
                        weakRef.get().onDone();
                    }
                }

                // Removal waits until the loop ends, because removing from a LinkedList during a
                // for-each would throw ConcurrentModificationException.
                if (!agrBean.isEmpty()) {
                    GroupChatListenerManager.this.groupListeners.removeAll(agrBean);
                }
            }
        };

        ThreadUtils2.runOnMain(r);
    }

    @Override
    public final void onUid(long groupId) {
        LogFacade.info("imsdk-group",
                "GroupChatListenerManager#onGetGroupDissolvedMsg: sessionId = " + groupId);
        Runnable r = new Runnable() {
            @Override
            public final void run() {
                GroupChatListenerManager outer = GroupChatListenerManager.this;
                Iterator<WeakReference<MediaEventListener2>> it = outer.memberListeners.iterator();
                ArrayList toRemove = new ArrayList<>();

                WeakReference<MediaEventListener2> ref;
                while (it.hasNext()) {
                    ref = it.next();
                    if (ref.get() == null) {
                        toRemove.add(ref);
                    } else {
                        MediaEventListener2 listener = ref.get();
                        listener.onUid(groupId);
                    }
                }
                if (!toRemove.isEmpty()) {
                    outer.memberListeners.removeAll(toRemove);
                }
            }
        };
        ThreadUtils2.runOnMain(r);
    }

    @Override
    public final void onCounter(int seqId, int type, long joinUid) {
        LogFacade.info("imsdk-group",
                "GroupChatListenerManager#onGetSelfInvitedOrKickedMsg: sessionId = " + joinUid
                        + ", type = " + type);
        // The runnable receives joinUid before seqId, which is a different order from this
        // method's parameters.
        Runnable r = new WeakListenerNotifier2(this, joinUid, seqId, type);
        ThreadUtils2.runOnMain(r);
    }

    @Override
    public final void onTimeout(long uid) {
        LogFacade.info("imsdk-group", "GroupChatListenerManager#onGetGroupCreatedMsg: sessionId = "
                + uid);
        Runnable r = new Runnable() {
            @Override
            public final void run() {
                ArrayList agrBean = new ArrayList();

                GroupChatListenerManager outer = GroupChatListenerManager.this;

                for (final WeakReference<MediaEventListener2> weakRef : outer.memberListeners) {
                    if (weakRef.get() == null) {
                        agrBean.add(weakRef);
                    } else {
                        weakRef.get().onTimeout(uid);
                    }
                }

                if (!agrBean.isEmpty()) {
                    GroupChatListenerManager.this.memberListeners.removeAll(agrBean);
                }
            }
        };
        ThreadUtils2.runOnMain(r);
    }

    @Override
    public final void onEvent(int seq, long sessionId, Map info) {
        LogFacade.info("imsdk-group", "GroupChatListenerManager#onGetGroupInfoChangedMsg: "
                + "sessionId = " + sessionId);
        // Sends the info-changed event through a WeakListenerNotifier built from this manager, the
        // session id, the seq and the info map.
        Runnable r = new WeakListenerNotifier(this, sessionId, seq, info);
        ThreadUtils2.runOnMain(r);
    }

    @Override
    public final void onBatchReport(long groupId, int innerGroupId, List<Integer> uids, int ownerUid) {
        LogFacade.info("imsdk-group",
                "GroupChatListenerManager#onGetGroupMemberChangedMsg: sessionId = " + groupId + ", uids = " + uids + ", type = " + ownerUid);

        Runnable r = new Runnable() {
            @Override
            public final void run() {
                ArrayList toRemove = new ArrayList();

                GroupChatListenerManager outer = GroupChatListenerManager.this;

                Iterator it = outer.memberListeners.iterator();
                // The inner do-while skips cleared references and collects them. When the iterator
                // runs out, it prunes them and returns. For the list [A alive, B cleared, C
                // alive], A and C are called and then B is removed.
                while (true) {
                    WeakReference<MediaEventListener2> ref;
                    do {
                        if (!it.hasNext()) {
                            if (!toRemove.isEmpty()) {
                                outer.memberListeners.removeAll(toRemove);
                            }
                            return;
                        }

                        ref = (WeakReference<MediaEventListener2>) it.next();
                        if (ref.get() == null) {
                            toRemove.add(ref);
                        }
                    } while (ref.get() == null);

                    ref.get().onBatchReport(groupId, innerGroupId, uids,
                            ownerUid);
                }
            }
        };
        ThreadUtils2.runOnMain(r);
    }

    /**
     * The instance is created when the holder class is first used, following JVM
     * class-initialization rules.
     */
    public static final class SingletonHolder {
        public static final GroupChatListenerManager INSTANCE = new GroupChatListenerManager();
    }
}
