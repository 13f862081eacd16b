package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

/** View binding for the main screen (layout af): the stub the home fragment inflates into. */
public final class MainActivityLayoutBinding implements ViewBinding3 {
    public final RelativeLayout rootView;
    public final ViewStub vsHomeFragment;

    public MainActivityLayoutBinding(RelativeLayout rootView, ViewStub vsHomeFragment) {
        this.rootView = rootView;
        this.vsHomeFragment = vsHomeFragment;
    }

    public static MainActivityLayoutBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.af, null, false);
        ViewStub stub = view.findViewById(R.id.vsHomeFragment);
        if (stub == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.vsHomeFragment));
        }
        return new MainActivityLayoutBinding((RelativeLayout) view, stub);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
