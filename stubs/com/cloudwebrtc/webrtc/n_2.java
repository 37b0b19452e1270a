// Stand-in for a compiled no-op lambda: kind 3 is "nothing to do on failure".
package com.cloudwebrtc.webrtc;

public final class n_2 implements Runnable {
    public n_2(int kind) {
    }

    @Override
    public void run() {
    }
}
