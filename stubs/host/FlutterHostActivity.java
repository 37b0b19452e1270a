// Stand-in for the Flutter engine's host activity: the engine itself is not part of this build.
package host;

import android.app.Activity;
import android.os.Bundle;

public class FlutterHostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No engine exists here, so none is passed; FlutterActivity calls configureFlutterEngine
        // with the FlutterEngine it set up.
        configureFlutterEngine();
    }

    /** Called once the engine is up, for the app to register its channels. */
    public void configureFlutterEngine() {
    }
}
