package sg.cymeza.voicechat;

import com.google.android.gms.tasks.OnFailureListener;

/** Play services task failure listener, under the name the app's listeners implement. */
public interface IntegrityTokenListener extends OnFailureListener {
}
