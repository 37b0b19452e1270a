/*
 * Tests StartupManager's discovery from a metadata Bundle: only entries whose value matches the
 * androidx_startup string and whose class implements ComponentInitializer are created, each once
 * and after its dependencies. Cycles and unknown classes fail with InitializationException. The
 * last test loads Bootstrap and expects its static setup to add exactly one OptionEntry to
 * Registry.DEFAULT. created records creation order across the run.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import app.bootstrap.Bootstrap;

import common.InitializationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.OptionEntry;
import support.Registry;

/** Initializers declared in a metadata Bundle, as the manifest declares them, and Bootstrap's registration. */
@RunWith(RobolectricTestRunner.class)
public class StartupManagerTest {
    /**
     * Static, so it also records creations from any other test in the same JVM.
     */
    static final List<String> created = new ArrayList<>();

    public static class Database implements ComponentInitializer {
        @Override
        public Object create(Context context) {
            created.add("database");
            return "database";
        }

        @Override
        public List<Class<?>> dependencies() {
            return List.of();
        }
    }

    public static class Chat implements ComponentInitializer {
        @Override
        public Object create(Context context) {
            created.add("chat");
            return "chat";
        }

        @Override
        public List<Class<?>> dependencies() {
            // Chat depends on Database, so Database must be created first even though Chat is
            // listed first.
            return List.of(Database.class);
        }
    }

    public static class Cycle implements ComponentInitializer {
        @Override
        public Object create(Context context) {
            return "cycle";
        }

        @Override
        public List<Class<?>> dependencies() {
            return List.of(Cycle.class);
        }
    }

    private static Bundle metadata(String... classNames) {
        Bundle bundle = new Bundle();
        for (String name : classNames) {
            // Marks each class name as an initializer by giving it the androidx_startup string as
            // its value.
            bundle.putString(name, RuntimeEnvironment.getApplication().getString(vn.caltazo.chatlan.R.string.androidx_startup));
        }
        return bundle;
    }

    @Test
    public void initializersRunOnceEachAfterTheirDependencies() {
        StartupManager manager = StartupManager.getInstance(RuntimeEnvironment.getApplication());
        // A null bundle is accepted and creates nothing.
        manager.discoverInitializers(null);
        // String.class carries the marker value but does not implement ComponentInitializer, so it
        // is skipped.
        Bundle bundle = metadata(Chat.class.getName(), Database.class.getName(), String.class.getName());
        // An entry with a different value is ignored, even though its key is not a loadable class.
        bundle.putString("not.a.Class", "other");
        manager.discoverInitializers(bundle);
        // Each component is created once, dependency first.
        assertEquals(List.of("database", "chat"), created);
        assertEquals(Set.of(Chat.class, Database.class), manager.initializerClasses);
        assertEquals(Map.of(Chat.class, "chat", Database.class, "database"), manager.components);
    }

    @Test
    public void cycleAndUnknownClassFail() {
        StartupManager manager = new StartupManager(RuntimeEnvironment.getApplication());
        // Cycle lists itself, so discovery fails instead of recursing.
        assertThrows(InitializationException.class, () -> manager.discoverInitializers(metadata(Cycle.class.getName())));
        InitializationException unknown = assertThrows(InitializationException.class,
                () -> manager.discoverInitializers(metadata("vn.caltazo.chatlan.Missing")));
        // The ClassNotFoundException for the unknown class is kept as the cause.
        assertTrue(unknown.getCause() instanceof ClassNotFoundException);
    }

    @Test
    public void loadingBootstrapRegistersOneOptionEntry() throws Exception {
        int before = Registry.DEFAULT.entries.size();
        // Passing true for initialize runs Bootstrap's static initializers, which add the registry
        // entry.
        Class.forName(Bootstrap.class.getName(), true, getClass().getClassLoader());
        assertEquals(before + 1, Registry.DEFAULT.entries.size());
        OptionEntry entry = Registry.DEFAULT.entries.values().iterator().next();
        // The entry read here carries Option value 4.
        assertEquals(4, entry.option.value);
    }
}
