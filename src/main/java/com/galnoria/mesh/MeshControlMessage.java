/*
 * A proxy-nonce message whose payload is a 13-byte nonce built by NonceUtils from this PDU's
 * address, its TTL and the fixed IV index.
 */
package com.galnoria.mesh;

import com.telink.ble.mesh.core.MeshUtils;

import java.nio.ByteOrder;

public class MeshControlMessage extends ProvisioningPdu {
    public MeshControlMessage(PduParams params) {
        super(params);
    }

    @Override
    protected byte[] buildPayload() {
        byte[] sourceAddress = MeshUtils.integer2Bytes(getAddress(), 3, ByteOrder.BIG_ENDIAN);
        return NonceUtils.buildProxyNonce(sourceAddress, getTtl(), MeshConstants.IV_INDEX);
    }
}
