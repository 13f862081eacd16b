package sg.cymeza.voicechat

import android.os.Bundle

/** Receiver of a [withBundle] block: the bundle being filled. */
class BundleHolder(@JvmField val bundle: Bundle)
