// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): what a scan looks for and for how long.
package com.galnoria.mesh;

public class ScanParameters {
    /** false: devices not yet in a network; true: nodes of a network */
    public final boolean provisioned;
    /** true: stop at the first device found */
    public final boolean single;
    public long scanTimeout = 10 * 1000L;
    public int manufacturerIdStartIndex;
    /** empty: no filter */
    public byte[] manufacturerId = new byte[0];

    private ScanParameters(boolean provisioned, boolean single) {
        this.provisioned = provisioned;
        this.single = single;
    }

    public static ScanParameters create(boolean provisioned, boolean single) {
        return new ScanParameters(provisioned, single);
    }

    public ScanParameters setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    /** Only records holding manufacturerId at manufacturerIdStartIndex are reported; empty: all. */
    public ScanParameters setManufacturerFilter(int manufacturerIdStartIndex, byte[] manufacturerId) {
        this.manufacturerIdStartIndex = manufacturerIdStartIndex;
        this.manufacturerId = manufacturerId == null ? new byte[0] : manufacturerId;
        return this;
    }
}
