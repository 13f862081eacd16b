/*
 * Wraps an avatar item binding in a RecyclerView holder whose root view forwards every click to
 * the supplied listener.
 */
package sg.cymeza.voicechat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ClickableViewHolder(
    val binding: AvatarViewHolder,
    onClickListener: View.OnClickListener
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener(onClickListener)
    }
}
