package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sg.dalvadex.live.room.controllers.ModelLiveType;
import sg.dalvadex.live.room.controllers.ModelRole;

/** The room's session model table being built: which model classes run for which role and live type. */
public final class ProviderHolder2 {
    public final TypeRegistry registry = new TypeRegistry();

    /** Where the room's session models are registered. */
    public static final class TypeRegistry {
        private final ArrayList<ModelConfig> configs = new ArrayList<>();

        public void register(Class<? extends SessionModel> clazz, ModelRole role, ModelLiveType liveType) {
            ModelConfig config = new ModelConfig(clazz, role, liveType);
            if (!configs.contains(config)) {
                configs.add(config);
            }
        }

        public List<ModelConfig> getConfigs() {
            return Collections.unmodifiableList(configs);
        }
    }
}
