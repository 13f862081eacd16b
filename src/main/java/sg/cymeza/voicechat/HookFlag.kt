package sg.cymeza.voicechat

import sg.evreria.mobile.so_pack_linker.PackLinker

/** Guards the one-time install of the native library load listener. */
object HookFlag {
    @JvmField
    var created = false

    @JvmField
    val loadListener: PackLinker.LoadListener = PackLoadListener
}
