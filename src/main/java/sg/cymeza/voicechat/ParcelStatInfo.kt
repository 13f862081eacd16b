package sg.cymeza.voicechat

/** The stat data a parcel send reports: the same record as [GiftStatReporter2]. */
typealias ParcelStatInfo = GiftStatReporter2
