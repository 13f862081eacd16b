package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.personal.primary.view.PersonalFunctionItemView;

/** Function rows of the personal page (layout_person_info in person_fragment). */
public final class PersonInfoBinding implements ViewBinding3 {
    public final View root;
    public final PersonalFunctionItemView personFunctionTaskCenter;
    public final PersonalFunctionItemView specialPackage;
    public final PersonalFunctionItemView dailyCheckIn;
    public final PersonalFunctionItemView ranking;
    public final PersonalFunctionItemView creatorCenter;
    public final PersonalFunctionItemView personFunctionPrivilege;

    public PersonInfoBinding(View root, PersonalFunctionItemView personFunctionTaskCenter,
            PersonalFunctionItemView specialPackage, PersonalFunctionItemView dailyCheckIn,
            PersonalFunctionItemView ranking, PersonalFunctionItemView creatorCenter,
            PersonalFunctionItemView personFunctionPrivilege) {
        this.root = root;
        this.personFunctionTaskCenter = personFunctionTaskCenter;
        this.specialPackage = specialPackage;
        this.dailyCheckIn = dailyCheckIn;
        this.ranking = ranking;
        this.creatorCenter = creatorCenter;
        this.personFunctionPrivilege = personFunctionPrivilege;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static PersonInfoBinding bind(View root) {
        return new PersonInfoBinding(root,
                BindingViews.require(R.id.person_function_task_center, root),
                BindingViews.require(R.id.special_package, root),
                BindingViews.require(R.id.daily_check_in, root),
                BindingViews.require(R.id.ranking, root),
                BindingViews.require(R.id.creator_center, root),
                BindingViews.require(R.id.person_function_privilege, root));
    }
}
