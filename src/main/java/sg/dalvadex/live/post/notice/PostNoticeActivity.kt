package sg.dalvadex.live.post.notice

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import sg.cymeza.voicechat.LogFacade

/** The post notices page (likes and comments on the user's posts), opened from the post module; it hosts [PostNoticeFragment]. */
class PostNoticeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogFacade.info("PostNoticeActivity", "onCreate unread=${PostRedPointManager.unReadCount}")
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, PostNoticeFragment()).commit()
        }
        // Opening the page reads the notices, so nothing is left unread.
        PostRedPointManager.unreadCount = 0
    }
}
