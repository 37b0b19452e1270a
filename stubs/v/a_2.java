// Stand-in for CameraX's device quirk database, under its compiled name: the quirks are the classes named,
// comma-separated, by the system property camera.quirks.
package v;

import A.m_2;

import java.util.ArrayList;

public final class a_2 {
    public static final m_2 a = new m_2(0, load());

    private a_2() {
    }

    private static ArrayList<Object> load() {
        ArrayList<Object> quirks = new ArrayList<>();
        for (String name : System.getProperty("camera.quirks", "").split(",")) {
            if (!name.trim().isEmpty()) {
                try {
                    quirks.add(Class.forName(name.trim()).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Unknown quirk " + name, e);
                }
            }
        }
        return quirks;
    }
}
