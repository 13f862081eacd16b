/*
 * A MultiTypeListAdapter of PkMicSlot items, diffed by PkMicSlotDiffCallback.
 */
package sg.cymeza.voicechat

class PageListFactory : MultiTypeListAdapter<PkMicSlot>(
    PkMicSlotDiffCallback(),
)
