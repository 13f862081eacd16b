package sg.cymeza.voicechat

import org.json.JSONObject

/** The gender and age a face check found; -1 means not known. */
class FaceAttributes {
    var gender = -1
    var age = -1

    fun toJson(): JSONObject = JSONObject().put("gender", gender).put("age", age)
}
