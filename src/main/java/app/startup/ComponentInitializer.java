/*
 * create builds and returns the component; dependencies lists the initializer classes to create
 * first, and is empty when there are none.
 */
package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A component that StartupManager initializes, after the initializer classes it depends on.
 */
public interface ComponentInitializer {
    Object create(Context context);

    List<Class<?>> dependencies();
}
