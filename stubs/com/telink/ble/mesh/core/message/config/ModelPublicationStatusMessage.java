// Stand-in for the BLE-mesh SDK (not served by any registry): Config Model Publication Status
// (status, element address, publish address, app key index, period, model id).
package com.telink.ble.mesh.core.message.config;

import android.os.Parcel;
import com.telink.ble.mesh.core.message.StatusMessage;
import com.telink.ble.mesh.entity.ModelPublication;

public class ModelPublicationStatusMessage extends StatusMessage {
    public byte status;
    public ModelPublication publication;

    /** Layout: status, element(2), publish address(2), app key index(2), period ms(4), model id(2 SIG / 4 vendor), little-endian. */
    @Override
    public void parse(byte[] params) {
        status = params[0];
        int modelLen = params.length - 11;
        publication = ModelPublication.createDefault(u(params, 1, 2), u(params, 3, 2), u(params, 5, 2),
                u(params, 7, 4) & 0xFFFFFFFFL, u(params, 11, modelLen), modelLen == 2);
    }

    private static int u(byte[] d, int offset, int size) {
        int v = 0;
        for (int i = 0; i < size; i++) v |= (d[offset + i] & 0xFF) << (8 * i);
        return v;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(status);
    }
}
