/*
 * Function button provider with no buttons: both sides return a new, empty, mutable list on every
 * call.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public final class EmptyListProvider extends ComponentHolder4 {
	@Override
	public final List<FunctionBtnViewModel> getLeftItems() {
		return new ArrayList();
	}

	@Override
	public final List<FunctionBtnViewModel> getRightItems() {
		return new ArrayList();
	}

	public EmptyListProvider(ActivityWrapper activityWrapper) {
		super(activityWrapper);
	}
}
