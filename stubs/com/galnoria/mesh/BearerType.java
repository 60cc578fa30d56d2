// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): the bearer a binding runs over.
package com.galnoria.mesh;

public enum BearerType {
    GattOnly
}
