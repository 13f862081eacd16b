package sg.cymeza.voicechat

/** One cached FastHtml page version: its unique key and the folder holding index.html and header.meta. */
data class HtmlEntry(val unique: String, val path: String)
