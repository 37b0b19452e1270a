// Stand-in for AndroidX's ComponentActivity, under its compiled name.
package d;

import android.app.Activity;

public class k_2 extends Activity {
}
