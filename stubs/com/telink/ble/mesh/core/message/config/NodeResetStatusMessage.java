// Stand-in for the BLE-mesh SDK (not served by any registry): Config Node Reset Status (no parameters).
package com.telink.ble.mesh.core.message.config;

import android.os.Parcel;
import com.telink.ble.mesh.core.message.StatusMessage;

public class NodeResetStatusMessage extends StatusMessage {
    @Override
    public void parse(byte[] params) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
