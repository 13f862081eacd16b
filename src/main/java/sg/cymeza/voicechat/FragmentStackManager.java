/*
 * Subclass of FragmentManager that adds no members.
 */
package sg.cymeza.voicechat;

import androidx.fragment.app.FragmentManager;

public final class FragmentStackManager extends FragmentManager {
}
