package calrenia;

import E5.Intrinsics;

import n5.Unit;

public abstract class JsonConfig {
    /**
     * Built once when the class loads and shared by every getJson() caller. The lambda sets its
     * one option to true.
     */
    private static final r7.b_2 json = r7.v_2.b(null, given -> { return json$lambda$0((r7.e_2) given); }, 1, null);

    private static final Unit json$lambda$0(r7.e_2 $this$Json) {
        Intrinsics.f($this$Json, "$this$Json");
        $this$Json.c(true);
        return Unit.INSTANCE;
    }

    public static final r7.b_2 getJson() {
        return json;
    }
}
