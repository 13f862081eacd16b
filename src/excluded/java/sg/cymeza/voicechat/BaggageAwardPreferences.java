package sg.cymeza.voicechat;

public final class BaggageAwardPreferences extends TypeDelegationPrefs {
    /**
     * The property name and getter signature must match getHasNewBaggageAward, which reads index
     * 0.
     */
    public static final PropertyDescriptor<Object>[] PROPERTIES = new PropertyDescriptor[] {
            ReflectionUtil.mutableProperty(BaggageAwardPreferences.class, "hasNewBaggageAward", "getHasNewBaggageAward()Z", 0),
    };

    public final static BaggageAwardPreferences INSTANCE;

    public static final UserPrefKey hasNewBaggageAwardPref;

    static {
        // INSTANCE must exist first, because the key is an inner instance created from it.
        INSTANCE = new BaggageAwardPreferences();
        // Reads as false until a value is stored.
        hasNewBaggageAwardPref = INSTANCE.new UserPrefKey<>("hasNewBaggageAward", Boolean.FALSE);
    }

    public final boolean getHasNewBaggageAward()
    {
        PropertyDescriptor<Object> descriptor= PROPERTIES[0];
        return (Boolean)BaggageAwardPreferences.hasNewBaggageAwardPref.getValue(descriptor);
   }

    public BaggageAwardPreferences(){
        super(new InitTask2(2),new WriteStrategy(2));

    }
}
