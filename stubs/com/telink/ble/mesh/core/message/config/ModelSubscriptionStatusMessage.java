// Stand-in for the BLE-mesh SDK (not served by any registry): Config Model Subscription Status
// (status, element address, address, model id).
package com.telink.ble.mesh.core.message.config;

import android.os.Parcel;
import com.telink.ble.mesh.core.message.StatusMessage;

/**
 * Parses a Config Model Subscription Status: status, then element and subscription addresses
 * little-endian, then up to four model-id bytes.
 */
public class ModelSubscriptionStatusMessage extends StatusMessage {
    public byte status;
    public int elementAddress;
    public int address;
    public int modelIdentifier;

    @Override
    public void parse(byte[] params) {
        status = params[0];
        elementAddress = (params[1] & 0xFF) | ((params[2] & 0xFF) << 8);
        address = (params[3] & 0xFF) | ((params[4] & 0xFF) << 8);
        modelIdentifier = 0;
        for (int i = 5; i < params.length && i < 9; i++) modelIdentifier |= (params[i] & 0xFF) << (8 * (i - 5));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(status);
        dest.writeInt(elementAddress);
        dest.writeInt(address);
        dest.writeInt(modelIdentifier);
    }
}
