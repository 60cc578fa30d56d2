// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): which key a message is encrypted with.
package com.galnoria.mesh;

public enum KeyType {
    APPLICATION,
    DEVICE
}
