package sg.cymeza.voicechat

import com.google.gson.annotations.SerializedName

typealias JsonName = SerializedName
