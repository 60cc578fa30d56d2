// Stand-in for the BLE-mesh SDK (not served by any registry): Generic OnOff Status (present state
// 0/1); every node's answer to an online-status get, a Generic OnOff Set with ack, or its publication.
package com.telink.ble.mesh.core.message.generic;

import android.os.Parcel;
import com.telink.ble.mesh.core.message.StatusMessage;

public class OnOffStatusMessage extends StatusMessage {
    public byte presentOnOff;

    @Override
    public void parse(byte[] params) {
        presentOnOff = params[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(presentOnOff);
    }
}
