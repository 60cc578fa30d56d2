// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): mesh constants.
package com.galnoria.mesh;

public final class MeshConstants {
    /** IV index the network starts with */
    public static final int IV_INDEX = 0;

    private MeshConstants() {
    }
}
