// Stand-in for CameraX's AsyncFunction: maps a value to a future.
package futures;

import async.Outcome;

public interface Mapper {
    Outcome apply(Object value);
}
