// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): a PDU built from address and TTL parameters.
package com.galnoria.mesh;

public abstract class ProvisioningPdu {
    public static class PduParams {
        public int address;
        public int ttl;

        public PduParams(int address, int ttl) {
            this.address = address;
            this.ttl = ttl;
        }
    }

    private final PduParams params;

    public ProvisioningPdu(PduParams params) {
        this.params = params;
    }

    public int getAddress() {
        return params.address;
    }

    public int getTtl() {
        return params.ttl;
    }

    protected abstract byte[] buildPayload();
}
