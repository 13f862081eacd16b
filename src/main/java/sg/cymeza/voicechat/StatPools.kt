package sg.cymeza.voicechat

import androidx.core.util.Pools

/** StringBuilders that the stat reporters borrow while joining field values, cleared on return. */
object StatPools {
    @JvmField
    val builderPool = Pools.SynchronizedPool<StringBuilder>(16)

    @JvmStatic
    fun recycleStringBuilder(builder: StringBuilder) {
        builder.setLength(0)
        builderPool.release(builder)
    }
}
