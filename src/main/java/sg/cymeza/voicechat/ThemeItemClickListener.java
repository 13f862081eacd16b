/*
 * Click handler for one theme item. It tells the adapter's selection listener which atmosphere id
 * and theme resource were picked. With no listener set, the click does nothing.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.multiatmosphere.view.AtmosphereAdapter;
import sg.dalvadex.live.protocol.theme.RoomThemeResource;

public final class ThemeItemClickListener implements View.OnClickListener {
    public final AtmosphereAdapter adapter;
    public final MultiRoomAtmosphere atmosphere;
    public final RoomThemeResource theme;

    public ThemeItemClickListener(AtmosphereAdapter atmosphereAdapter, MultiRoomAtmosphere multiRoomAtmosphere, RoomThemeResource roomThemeResource) {
        this.adapter = atmosphereAdapter;
        this.atmosphere = multiRoomAtmosphere;
        this.theme = roomThemeResource;
    }

    @Override
    public final void onClick(View view) {
        AtmosphereAdapter parent = this.adapter;
        // The listener is read at click time, so one set after the item was bound is still used.
        AtmosphereAdapter.OnAtmosphereSelectedListener listener = parent.getListener();
        if (listener != null) {
            // Passes the atmosphere's id bean rather than the atmosphere itself, along with the
            // theme.
            listener.onAtmosphereSelected(this.atmosphere.getIdBean(), this.theme);
        }
    }
}
