// Stand-in for the BLE-mesh SDK (not served by any registry): the network the app hands to MeshService.setupMeshNetwork.
package com.telink.ble.mesh.foundation;

import android.util.SparseArray;

public class MeshConfiguration {
    public int netKeyIndex;
    public byte[] networkKey;
    /** app key index -> app key */
    public SparseArray<byte[]> appKeyMap;
    public int ivIndex;
    public int sequenceNumber;
    /** the phone's own unicast address */
    public int localAddress;
    /** node mesh address -> device key */
    public SparseArray<byte[]> deviceKeyMap;
}
