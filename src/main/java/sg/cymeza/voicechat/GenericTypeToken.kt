package sg.cymeza.voicechat

import com.google.gson.reflect.TypeToken

typealias GenericTypeToken<T> = TypeToken<T>
