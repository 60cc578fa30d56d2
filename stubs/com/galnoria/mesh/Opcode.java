// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): message opcodes (Bluetooth Mesh Profile / Model specifications).
package com.galnoria.mesh;

public enum Opcode {
    MODEL_PUB_SET(0x03),
    MODEL_PUB_STATUS(0x8019),
    MODEL_SUB_ADD(0x801B),
    MODEL_SUB_DEL(0x801C),
    MODEL_SUB_STATUS(0x801F),
    NODE_ID_SET(0x8047),
    NODE_ID_STATUS(0x8048),
    NODE_RESET(0x8049),
    NODE_RESET_STATUS(0x804A),
    REMOTE_PROV_LINK_CLOSE(0x8059),
    REMOTE_PROV_LINK_STS(0x805A),
    TIME_SET(0x5C),
    TIME_STATUS(0x5D),
    G_ONOFF_GET(0x8201),
    G_ONOFF_SET(0x8202),
    G_ONOFF_SET_NOACK(0x8203),
    G_ONOFF_STATUS(0x8204);

    public final int value;

    Opcode(int value) {
        this.value = value;
    }

    /** The Opcode with this value, or null (a vendor opcode). */
    public static Opcode of(int value) {
        for (Opcode o : values()) if (o.value == value) return o;
        return null;
    }
}
