// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): the opcode -> status-message-class registry used to parse received messages.
package com.galnoria.mesh;

import com.telink.ble.mesh.core.message.StatusMessage;

import java.util.HashMap;
import java.util.Map;

public final class o1 {
    private static final Map<Integer, Class<? extends StatusMessage>> REGISTRY = new HashMap<>();

    private o1() {
    }

    public static synchronized void a(int opcode, Class<? extends StatusMessage> statusClass) {
        REGISTRY.put(opcode, statusClass);
    }

    /** The class registered for opcode, or null. */
    public static synchronized Class<? extends StatusMessage> get(int opcode) {
        return REGISTRY.get(opcode);
    }
}
