// Stand-in for the compiled wrapper lambdas that ScanActivity's chain builds; app.call.Adapter does the work.
package A;

import app.call.Adapter;

public final class e_2 extends Adapter {
    public e_2(int kind, Object wrapped) {
        super(kind, wrapped);
    }
}
