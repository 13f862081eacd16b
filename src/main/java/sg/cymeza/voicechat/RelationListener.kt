package sg.cymeza.voicechat

/** A listener of fetched follow relations: the payload callback of the relation request. */
typealias RelationListener = DataCallback
