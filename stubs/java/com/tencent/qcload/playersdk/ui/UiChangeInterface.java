// Stand-in for the Tencent qcload player's full-screen toggle handler.
package com.tencent.qcload.playersdk.ui;

public interface UiChangeInterface {
    void OnChange();
}
