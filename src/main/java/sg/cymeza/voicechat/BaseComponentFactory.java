package sg.cymeza.voicechat;

import androidx.core.app.CoreComponentFactory;

/** The app's component factory base: androidx's, which unwraps compat-wrapped components. */
public class BaseComponentFactory extends CoreComponentFactory {
}
