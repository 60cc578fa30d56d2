// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): auto-connect parameters (defaults: any node of the network).
package com.galnoria.mesh;

public class g {
    public g() {
    }
}
