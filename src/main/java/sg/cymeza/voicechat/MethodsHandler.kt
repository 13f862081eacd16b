/*
 * Answers a parse request by copying each name the supplier returns into a JSON array and
 * resolving with an object that holds the array under the key methods; params are not read.
 */
package sg.cymeza.voicechat

import org.json.JSONArray
import org.json.JSONObject

class MethodsHandler(methodsBuilder: AllKeysSupplier) : JsonParser {
  @Suppress("UNCHECKED_CAST")
  val methodsSupplier: () -> Collection<String> = methodsBuilder as () -> Collection<String>

  override fun parse(params: JSONObject): JsResult.Resolve {
    val methods = JSONArray()
    val allMethods = methodsSupplier()
    for (method in allMethods) {
      methods.put(method)
    }

    val result = JSONObject()
    EncoderUtils.putObjectSafely(result, "methods", methods)
    return JsResult.Resolve(result)
  }
}
