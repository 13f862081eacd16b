/*
 * Single-method callback that receives a Fragment to act on.
 */
package sg.cymeza.voicechat;

import androidx.fragment.app.Fragment;

public interface FragmentListener {
	void accept(Fragment fragment);
}
