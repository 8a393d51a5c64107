// Stand-in for the Tencent qcload player's listener; state 3 means playing.
package com.tencent.qcload.playersdk.util;

public interface PlayerListener {
    void onError(Exception e);

    void onStateChanged(int state);
}
