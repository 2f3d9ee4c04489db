package f.d;

import java.util.List;

class c_2 extends b_2 {
    public static <T> List<T> a() {
        // Returns m.K for any T; no new list is made per call.
        return m.K;
    }
}
