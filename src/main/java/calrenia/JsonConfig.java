/*
 * Holds one shared JSON instance built from the library defaults with unknown keys ignored, so
 * decoding tolerates fields the model classes don't declare.
 */
package calrenia;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;

public abstract class JsonConfig {
    public static final Json json = JsonKt.Json(Json.Default, given -> { return configureJson((JsonBuilder) given); });

    private static final Unit configureJson(JsonBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$Json");
        // Without this setting, decoding input that has an extra field throws.
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }

    public static final Json getJson() {
        return json;
    }
}
