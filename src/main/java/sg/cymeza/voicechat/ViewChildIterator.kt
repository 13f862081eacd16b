package sg.cymeza.voicechat

/** Iterator over a view group's direct children. */
typealias ViewChildIterator = ViewGroupChildIterator
