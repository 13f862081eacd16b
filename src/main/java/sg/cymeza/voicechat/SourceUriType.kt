package sg.cymeza.voicechat

/** Where an SVGA source uri points: network, an asset, a local file, or unknown. */
enum class SourceUriType {
    SOURCE_TYPE_UNKNOWN,
    SOURCE_TYPE_NETWORK,
    SOURCE_TYPE_LOCAL_ASSET,
    SOURCE_TYPE_LOCAL_FILE,
}
