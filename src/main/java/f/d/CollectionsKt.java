package f.d;

import java.util.List;

class CollectionsKt {
    public static <T> List<T> emptyList() {
        // Returns Kotlin's one empty list for any T; no new list is made per call.
        return kotlin.collections.CollectionsKt.emptyList();
    }
}
