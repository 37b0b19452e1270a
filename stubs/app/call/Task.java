// Stand-in for a CameraX task handed to a result callback.
package app.call;

import core.Job;

public class Task implements Job {
}
