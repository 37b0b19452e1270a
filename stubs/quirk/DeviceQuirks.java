// Stand-in for CameraX's device quirk database: the quirks are the classes named, comma-separated, by the
// system property camera.quirks.
package quirk;

import java.util.ArrayList;

public final class DeviceQuirks {
    public static final Quirks QUIRKS = new Quirks(load());

    private DeviceQuirks() {
    }

    private static ArrayList<Quirk> load() {
        ArrayList<Quirk> quirks = new ArrayList<>();
        for (String name : System.getProperty("camera.quirks", "").split(",")) {
            if (!name.trim().isEmpty()) {
                try {
                    quirks.add((Quirk) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Unknown quirk " + name, e);
                }
            }
        }
        return quirks;
    }
}
