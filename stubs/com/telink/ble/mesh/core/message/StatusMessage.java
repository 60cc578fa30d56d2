// Stand-in for the BLE-mesh SDK (not served by any registry): base of a parsed status message
// received from a node (o1.a registers a subclass for an opcode).
package com.telink.ble.mesh.core.message;

import android.os.Parcelable;

public abstract class StatusMessage implements Parcelable {
    public StatusMessage() {
    }

    public abstract void parse(byte[] params);
}
