package sg.cymeza.voicechat

/** Every method, sync method and observable name the bridge holds; the same supplier as AllKeysSupplier. */
typealias MergedKeysSupplier = AllKeysSupplier
