package sg.cymeza.voicechat;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberPolicy;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Mutable holder of Gson settings. Each create call builds a new Gson from the current values.
 */
public final class GsonBuilderHelper {
    public int dateStyle;
    public String datePattern;
    public boolean generateNonExecutableJson;
    public FieldNamingRule fieldNamingStrategy = FieldNamingPolicy.IDENTITY;
    public Excluder excluder = Excluder.a;
    public LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
    public boolean serializeNulls = false;
    public int timeStyle = 2;
    public boolean complexMapKeySerialization = false;
    public boolean escapeHtmlChars = true;
    public boolean prettyPrinting = false;
    public boolean lenient = false;
    public boolean serializeSpecialFloatingPointValues = false;
    public JsonNumberReader objectToNumberStrategy = ToNumberPolicy.DOUBLE;
    public JsonNumberReader numberToNumberStrategy = ToNumberPolicy.LAZILY_PARSED_NUMBER;
    public final HashMap instanceCreators = new HashMap<>();
    public final ArrayList factories = new ArrayList<>();
    public final ArrayList hierarchyFactories = new ArrayList<>();

    public GsonBuilderHelper() {
        this.dateStyle = 2;
        this.timeStyle = 2;
    }

    /**
     * Starts from an existing Gson's settings. Factories and instance creators are copied into
     * this helper's own collections, so later additions here leave the source Gson's collections
     * unchanged.
     */
    public GsonBuilderHelper(Gson gson) {
        this.dateStyle = 2;
        this.timeStyle = 2;
        this.excluder = gson.u;
        this.fieldNamingStrategy = gson.a;
        this.instanceCreators.putAll(gson.b);
        this.serializeNulls = gson.c;
        this.complexMapKeySerialization = gson.d;
        this.lenient = gson.e;
        this.escapeHtmlChars = gson.f;
        this.prettyPrinting = gson.g;
        this.serializeSpecialFloatingPointValues = gson.h;
        this.generateNonExecutableJson = gson.i;
        this.longSerializationPolicy = gson.m;
        this.datePattern = gson.j;
        this.dateStyle = gson.k;
        this.timeStyle = gson.l;
        this.factories.addAll(gson.n);
        this.hierarchyFactories.addAll(gson.o);
        this.objectToNumberStrategy = gson.p;
        this.numberToNumberStrategy = gson.q;
    }

    public final Gson create() {
        // The three extra slots leave room for the date adapter and the two SQL-type adapters.
        ArrayList allFactories = new ArrayList<>(this.factories.size() + this.hierarchyFactories.size() + 3);
        allFactories.addAll(this.factories);
        // Reversed so a factory added later is consulted before an earlier one. Hierarchy
        // factories follow all plain ones, also newest first.
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(this.hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        boolean sqlTypesSupported = com.google.gson.internal.sql.z.z;
        DefaultDateTypeAdapter.z dateType = DefaultDateTypeAdapter.z.y;
        String pattern = this.datePattern;
        // A non-blank pattern wins over styles. With a blank pattern, date adapters are added only
        // when both styles differ from 2, the constructor default.
        if (pattern == null || pattern.trim().isEmpty()) {
            int dateStyle = this.dateStyle;
            if (dateStyle != 2) {
                int timeStyle = this.timeStyle;
                if (timeStyle != 2) {
                    AdapterFactory dateFactory = dateType.z(dateStyle, timeStyle);
                    AdapterFactory sqlFactory = null;
                    AdapterFactory otherSqlFactory = null;
                    // The SQL date adapters are added only when the runtime supports those types.
                    if (sqlTypesSupported) {
                        sqlFactory = com.google.gson.internal.sql.z.x.z(dateStyle, this.timeStyle);
                        otherSqlFactory = com.google.gson.internal.sql.z.y.z(dateStyle, this.timeStyle);
                    }
                    allFactories.add(dateFactory);
                    if (sqlTypesSupported) {
                        allFactories.add(sqlFactory);
                        allFactories.add(otherSqlFactory);
                    }
                }
            }
        } else {
            AdapterFactory dateFactory = dateType.y(pattern);
            AdapterFactory sqlFactory = null;
            AdapterFactory otherSqlFactory = null;
            if (sqlTypesSupported) {
                sqlFactory = com.google.gson.internal.sql.z.x.y(pattern);
                otherSqlFactory = com.google.gson.internal.sql.z.y.y(pattern);
            }
            allFactories.add(dateFactory);
            if (sqlTypesSupported) {
                allFactories.add(sqlFactory);
                allFactories.add(otherSqlFactory);
            }
        }
        // Passes both the raw lists and the combined, ordered list.
        return new Gson(this.excluder, this.fieldNamingStrategy, this.instanceCreators, this.serializeNulls, this.complexMapKeySerialization, this.lenient, this.escapeHtmlChars, this.prettyPrinting, this.serializeSpecialFloatingPointValues, this.generateNonExecutableJson, this.longSerializationPolicy, this.datePattern, this.dateStyle, this.timeStyle, this.factories, this.hierarchyFactories, allFactories, this.objectToNumberStrategy, this.numberToNumberStrategy);
    }
}
