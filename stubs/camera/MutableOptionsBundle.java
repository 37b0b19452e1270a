// Stand-in for CameraX's MutableOptionsBundle.
package camera;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MutableOptionsBundle {
    /**
     * Keeps insertion order, while CameraX's bundle sorts options by id.
     */
    public final Map<Object, Object> options = new LinkedHashMap<>();

    public void insertOption(Object key, Object value) {
        options.put(key, value);
    }

    /** A copy of the options. */
    public static MutableOptionsBundle from(MutableOptionsBundle source) {
        MutableOptionsBundle copy = new MutableOptionsBundle();
        copy.options.putAll(source.options);
        return copy;
    }
}
