/*
 * Handles the reply to one photo-staging Graph request among several run in parallel. It stores
 * the returned uri in its own slot of the shared results array, or stores the exception in the
 * same slot of the task's errors. It then counts down the shared latch so that a waiting thread
 * can go on once every request has answered.
 */
package sg.cymeza.voicechat

import com.facebook.FacebookException
import com.facebook.FacebookGraphResponseException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import java.util.concurrent.CountDownLatch

class PhotoStagingCallback(
    @JvmField val results: Array<String?>,
    @JvmField val index: Int,
    @JvmField val errorHolder: PhotoStager.PhotoStagingTask,
    @JvmField val latch: CountDownLatch
) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        try {
            val error = response.error
            if (error != null) {
                val message = error.errorMessage ?: "Error staging photo."
                throw FacebookGraphResponseException(response, message)
            }
            val obj = response.jsonObject
                ?: throw FacebookException("Error staging photo.")
            val value = obj.optString("uri").takeIf { it.isNotEmpty() }
                ?: throw FacebookException("Error staging photo.")
            results[index] = value
        } catch (e: Exception) {
            errorHolder.errors[index] = e
        }
        // This sits outside the try, so the latch is released on failure too; otherwise the waiter
        // would block forever.
        latch.countDown()
    }
}
