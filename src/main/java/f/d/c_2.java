package f.d;

import java.util.List;

class c_2 {
    public static <T> List<T> a() {
        // Returns Kotlin's one empty list for any T; no new list is made per call.
        return kotlin.collections.CollectionsKt.emptyList();
    }
}
