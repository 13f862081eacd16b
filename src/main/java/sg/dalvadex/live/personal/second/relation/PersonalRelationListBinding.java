package sg.dalvadex.live.personal.second.relation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ViewBindingUtils;
import sg.dalvadex.live.widget.SwipeRefreshLayout;
import sg.dalvadex.live.widget.empty_blank.UIDesignEmptyLayout;

/**
 * Binding for the relation list page (layout fragment_personal_relation_list): a refreshable
 * list, an empty/error view over it and a centred loading spinner.
 */
public final class PersonalRelationListBinding {
    public final FrameLayout rootView;
    public final SwipeRefreshLayout personRelationRefresh;
    public final RecyclerView personRelationList;
    public final UIDesignEmptyLayout personalRelationEmpty;
    public final ProgressBar personRelationLoading;

    public PersonalRelationListBinding(FrameLayout rootView, SwipeRefreshLayout personRelationRefresh, RecyclerView personRelationList,
                                       UIDesignEmptyLayout personalRelationEmpty, ProgressBar personRelationLoading) {
        this.rootView = rootView;
        this.personRelationRefresh = personRelationRefresh;
        this.personRelationList = personRelationList;
        this.personalRelationEmpty = personalRelationEmpty;
        this.personRelationLoading = personRelationLoading;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /** Inflates without attaching; throws naming the first required view that is missing. */
    public static PersonalRelationListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_personal_relation_list, parent, false);
        int missingId = R.id.person_relation_refresh;
        SwipeRefreshLayout refresh = ViewBindingUtils.findChildViewById(missingId, view);
        if (refresh != null) {
            missingId = R.id.person_relation_list;
            RecyclerView list = ViewBindingUtils.findChildViewById(missingId, view);
            if (list != null) {
                missingId = R.id.personal_relation_empty;
                UIDesignEmptyLayout empty = ViewBindingUtils.findChildViewById(missingId, view);
                if (empty != null) {
                    missingId = R.id.person_relation_loading;
                    ProgressBar loading = ViewBindingUtils.findChildViewById(missingId, view);
                    if (loading != null) {
                        return new PersonalRelationListBinding((FrameLayout) view, refresh, list, empty, loading);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
