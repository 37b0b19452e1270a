// Stand-in for AndroidX's ComponentActivity.
package compat;

import android.app.Activity;

/**
 * Adds nothing to Activity here, unlike AndroidX's ComponentActivity, which is a LifecycleOwner
 * with an activity result registry.
 */
public class ComponentActivity extends Activity {
}
