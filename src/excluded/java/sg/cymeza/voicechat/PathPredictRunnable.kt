/*
 * Runs one on-device model prediction for a view. It builds a feature vector from the view JSON
 * and a text input from the button text, the owner name and the lowercased country, then asks
 * ModelManager for an app-event label. The label is cached under pathId, and any label other than
 * "other" is reported through PathPredictor. A shielded PathPredictor skips the whole run.
 * Exceptions are swallowed, and other throwables are recorded against PathPredictor.
 */
package sg.cymeza.voicechat

import com.facebook.appevents.ml.ModelManager
import java.util.Locale
import org.json.JSONObject

internal class PathPredictRunnable(
    private val viewData: JSONObject,
    private val buttonText: String,
    private val owner: PathPredictor,
    private val pathId: String
) : Runnable {
    override fun run() {
        if (CrashShieldUtil.isShielded(PathPredictor::class.java)) {
            return
        }
        try {
            try {
                val country =
                    LocaleInfo.countryOf(AppContextHolder.context).lowercase(Locale.getDefault())
                val features: FloatArray? = PathFeatureBuilder.featuresOf(viewData, country)
                val path: String = PathFeatureBuilder.textOf(buttonText, owner.ownerName, country)
                // When the view JSON yields no features, nothing is cached or reported.
                if (features != null) {
                    val result = ModelManager.predict(
                        ModelManager.Task.MTML_APP_EVENT_PREDICTION,
                        arrayOf(features),
                        arrayOf(path)
                    )
                    if (result != null) {
                        // Only one feature row and one text are passed in, so the first label is
                        // the whole answer.
                        val prediction: String = result[0]
                        // The label is cached even when it is "other", so a later lookup still
                        // finds a result for this path.
                        PathCache.save(this.pathId, prediction)
                        if (prediction != "other") {
                            PathPredictor.report(prediction, buttonText, features)
                        }
                    }
                }
            } catch (_: Exception) {
            }
        } catch (th: Throwable) {
            CrashShieldUtil.recordCrash(th, PathPredictor::class.java)
        }
    }

}
