// Stand-in for CameraX's options bundle, under its compiled name.
package B;

import java.util.LinkedHashMap;
import java.util.Map;

public final class n0_2 {
    public final Map<Object, Object> options = new LinkedHashMap<>();

    public void t(Object key, Object value) {
        options.put(key, value);
    }

    /** A copy of the options. */
    public static n0_2 o(n0_2 source) {
        n0_2 copy = new n0_2();
        copy.options.putAll(source.options);
        return copy;
    }
}
