/*
 * Checks connectivity before acting on a list and returns whether the network is connected; the
 * offline toast appears only when the adapter exists and already has items, and a null adapter
 * counts as empty.
 */
package sg.cymeza.voicechat;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.Toast;

public final class NetworkAdapterUtil {

    public static final <T extends RecyclerView.ViewHolder> boolean checkNetworkAndAdapter(RecyclerView.Adapter<T> adapter) {
        boolean networkConnected = NetworkUtils3.isNetworkConnected();
        boolean adapterEmpty = (adapter == null || adapter.getItemCount() == 0);
        // Toast only when the list already has items.
        if (!networkConnected && !adapterEmpty) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, AppUtils4.getString2(R.string.a_d));
        }
        return networkConnected;
    }
}
