// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): a mesh message to send with MeshService.sendMeshMessage.
// A message built from fields (desAddress, opcode, params, responseOpcode) is a vendor/application
// message; subclasses override getOpcode(), toBytes() and getResponseOpcode().
package com.galnoria.mesh;

public class BaseMeshInfo {
    /** destination address */
    public int desAddress;
    public byte[] params;
    public int opcode;
    /** opcode of the expected reply; -1 for none */
    public int responseOpcode = -1;
    /** 1: resend up to retryCnt times until the reply arrives */
    public int retryFlag;
    public int retryCnt;
    public int sourceAddress;
    public int destinationAddress;
    public KeyType keyType = KeyType.APPLICATION;

    public int getOpcode() {
        return opcode;
    }

    public int getResponseOpcode() {
        return responseOpcode;
    }

    public byte[] toBytes() {
        return params;
    }

    /** The address the message goes to. */
    public int getDestination() {
        return desAddress != 0 ? desAddress : destinationAddress;
    }
}
