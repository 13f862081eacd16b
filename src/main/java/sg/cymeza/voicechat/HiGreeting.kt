package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap

/** Uids whose followed notice had its "Hi" tapped in this process. */
internal val greetedUids: MutableSet<Int> = ConcurrentHashMap.newKeySet()

/** Marks (true) or unmarks the "Hi" of [uid]'s followed notice as used. */
fun setVisible(uid: Int, greeted: Boolean) {
    if (greeted) greetedUids.add(uid) else greetedUids.remove(uid)
}
