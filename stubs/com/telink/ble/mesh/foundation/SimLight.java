// Stand-in for the BLE-mesh SDK (not served by any registry): one simulated light, the device side
// of the stand-in. It holds its own state (mesh address and keys, on/off, subscriptions,
// publications, last FDS frames, firmware / MCU version, battery) and answers from that state.
//
// FDS vendor frames (built by com.lorreto.sdk.api.FDSCommandApi) are checked before use: fixed
// frames are 8 bytes [mode, d1..d5, type, crc]; frames F7..FA are [cmd, len, ..., crc] with len the
// whole length; crc is CRC-8, polynomial 0x07, MSB first, init 0, over every byte before it.
// Corrupt frames are dropped. Replies (all 8 bytes, same CRC):
//   firmware query FD 02 -> FD 02 v0 v1 v2 FF FF crc   (firmware version, low byte first, as in the scan record)
//   MCU query      FD 03 -> FD 03 t0 t1 m1 m0 FF crc   (t0 t1: product type bytes, m1 m0: MCU version)
//   battery query  FD 01 -> FD 01 state hour minute option power crc
//                  (state 2 charging / 1 not; hour:minute to full; option 1; power level 0..3)
//   any other valid frame -> the frame the light now holds for that command (its acknowledgement).
// MCU upgrade frames over the direct link (characteristic fff3): CC 50 version(2) count(2) size(4)
// sum(2), then CC 40 index(2) data(64) sum(2); sum = 16-bit sum of the payload bytes, big-endian.
// Each is acknowledged BB 40 55; BB 40 01 bad sum, BB 40 02 wrong index, BB 40 03 no upgrade started.
package com.telink.ble.mesh.foundation;

import com.telink.ble.mesh.core.message.MeshSigModel;
import com.telink.ble.mesh.entity.ModelPublication;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SimLight {
    /** company id in the composition data and manufacturer data */
    static final int COMPANY_ID = 0x0211;

    // settings
    public final String name;
    public final String mac;
    /** product type as the app reads it: [0] is scan record byte 46, [1] is byte 45 */
    final byte[] type;
    int firmwareVersion;
    int mcuVersion;
    int battery;
    boolean charging;
    public boolean online;
    final int rssi;

    final byte[] deviceUUID;

    // mesh state
    int address;
    byte[] deviceKey;
    byte[] networkKey;
    int appKeyIndex;
    int onOff = 1;
    /** the light's output as FDS frame FE switches it */
    public boolean lightOn = true;
    final Map<Integer, Set<Integer>> subscriptions = new HashMap<>();
    final Map<Integer, ModelPublication> publications = new HashMap<>();
    final Map<Integer, byte[]> frames = new HashMap<>();

    // MCU upgrade over the direct link
    private boolean upgrading;
    private int upgradeVersion;
    private int upgradeCount;
    private int upgradeNext;

    SimLight(String name, String mac, byte[] type, int firmwareVersion, int mcuVersion, int battery,
             boolean charging, boolean online, int address, int rssi) {
        this.name = name;
        this.mac = mac.toUpperCase();
        this.type = type;
        this.firmwareVersion = firmwareVersion;
        this.mcuVersion = mcuVersion;
        this.battery = battery;
        this.charging = charging;
        this.online = online;
        this.address = address;
        // a light set up as already in a network also holds its app key
        this.appKeyIndex = address != 0 ? 0 : -1;
        this.rssi = rssi;
        UUID uuid = UUID.nameUUIDFromBytes(this.mac.getBytes(StandardCharsets.US_ASCII));
        deviceUUID = new byte[16];
        for (int i = 0; i < 8; i++) {
            deviceUUID[i] = (byte) (uuid.getMostSignificantBits() >>> (56 - 8 * i));
            deviceUUID[8 + i] = (byte) (uuid.getLeastSignificantBits() >>> (56 - 8 * i));
        }
    }

    public boolean inNetwork() {
        return address != 0;
    }

    int elementCount() {
        return 1;
    }

    boolean ownsAddress(int dst) {
        return inNetwork() && dst >= address && dst < address + elementCount();
    }

    /** Composition data page 0: one element with config, health and on/off servers and the vendor light model. */
    byte[] compositionData() {
        int vendor = MeshSigModel.VENDOR_MD_LIGHT_S.modelId;
        int onOffModel = MeshSigModel.SIG_MD_G_ONOFF_S.modelId;
        return new byte[]{
                (byte) COMPANY_ID, (byte) (COMPANY_ID >> 8),
                type[1], type[0],
                (byte) firmwareVersion, (byte) (firmwareVersion >> 8),
                0x00, 0x01, // CRPL
                0x03, 0x00, // features: relay, proxy
                0x00, 0x00, 3, 1, // element 0: location, 3 SIG models, 1 vendor model
                0x00, 0x00, 0x02, 0x00, (byte) onOffModel, (byte) (onOffModel >> 8),
                (byte) vendor, (byte) (vendor >> 8), (byte) (vendor >> 16), (byte) (vendor >> 24)};
    }

    boolean hasModel(int modelId) {
        return modelId == MeshSigModel.SIG_MD_G_ONOFF_S.modelId || modelId == MeshSigModel.VENDOR_MD_LIGHT_S.modelId
                || modelId == 0x0000 || modelId == 0x0002;
    }

    boolean subscribed(int modelId, int group) {
        Set<Integer> groups = subscriptions.get(modelId);
        return groups != null && groups.contains(group);
    }

    /** Unprovisioned-device advertisement plus scan response, 59 bytes. */
    byte[] scanRecord() {
        byte[] r = new byte[59];
        int i = 0;
        r[i++] = 2; r[i++] = 0x01; r[i++] = 0x06;                       // flags
        r[i++] = 3; r[i++] = 0x03; r[i++] = 0x27; r[i++] = 0x18;        // 16-bit UUIDs: mesh provisioning
        r[i++] = 21; r[i++] = 0x16; r[i++] = 0x27; r[i++] = 0x18;       // service data: device UUID, OOB info
        System.arraycopy(deviceUUID, 0, r, i, 16);
        i += 18;
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        int n = Math.min(nameBytes.length, 6);
        r[i++] = (byte) (n + 1); r[i++] = 0x09;                          // complete local name (29..36)
        System.arraycopy(nameBytes, 0, r, i, n);
        i = 37;
        r[i++] = 21; r[i++] = (byte) 0xFF;                               // manufacturer data (37..58)
        r[i++] = (byte) COMPANY_ID; r[i++] = (byte) (COMPANY_ID >> 8);
        i = 45;
        r[45] = type[1];
        r[46] = type[0];
        byte[] macBytes = macBytes();
        System.arraycopy(macBytes, 0, r, 47, 6);
        r[53] = (byte) firmwareVersion;
        r[54] = (byte) (firmwareVersion >> 8);
        r[55] = (byte) (firmwareVersion >> 16);
        r[56] = (byte) (mcuVersion >> 8);
        r[57] = (byte) mcuVersion;
        r[58] = (byte) battery;
        return r;
    }

    private byte[] macBytes() {
        String[] parts = mac.split(":");
        byte[] b = new byte[6];
        for (int k = 0; k < 6 && k < parts.length; k++) b[k] = (byte) Integer.parseInt(parts[k], 16);
        return b;
    }

    /** Leaves the network: keys, address, subscriptions and publications are dropped. */
    void reset() {
        address = 0;
        deviceKey = null;
        networkKey = null;
        appKeyIndex = -1;
        subscriptions.clear();
        publications.clear();
    }

    static int crc8(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int k = 0; k < 8; k++) crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
        }
        return crc;
    }

    private static byte[] withCrc(byte[] frame) {
        frame[frame.length - 1] = (byte) crc8(frame, frame.length - 1);
        return frame;
    }

    /** A checked FDS frame changes the light's state; returns the reply, or null for a corrupt frame. */
    byte[] handleFdsFrame(byte[] f) {
        if (f == null || f.length < 3) return null;
        int cmd = f[0] & 0xFF;
        boolean variable = cmd >= 0xF7 && cmd <= 0xFA;
        if (variable ? (f[1] & 0xFF) != f.length : f.length != 8) return null;
        if (crc8(f, f.length - 1) != (f[f.length - 1] & 0xFF)) return null;
        if (cmd == 0xFD) {
            switch (f[1]) {
                case 0x02:
                    return withCrc(new byte[]{(byte) 0xFD, 0x02, (byte) firmwareVersion,
                            (byte) (firmwareVersion >> 8), (byte) (firmwareVersion >> 16), (byte) 0xFF, (byte) 0xFF, 0});
                case 0x03:
                    return withCrc(new byte[]{(byte) 0xFD, 0x03, type[0], type[1], (byte) (mcuVersion >> 8),
                            (byte) mcuVersion, (byte) 0xFF, 0});
                case 0x01: {
                    // as the app reads it (GetLightPowerQueueTimeTask, DevicesAdapter): state 2 charging,
                    // option non-zero (0 = no battery report), power a level 0..3
                    int state = charging ? 2 : 1;
                    // charging at 1 % a minute: time to full
                    int minutes = charging ? 100 - battery : 0;
                    return withCrc(new byte[]{(byte) 0xFD, 0x01, (byte) state, (byte) (minutes / 60),
                            (byte) (minutes % 60), 1, (byte) Math.min(3, battery * 4 / 100), 0});
                }
                default:
                    return null;
            }
        }
        if (cmd == 0xFE) {
            // FE d1: 0 switches the output on, 1 off; the Generic OnOff state (onOff) stays, as the
            // app reads it as the node's online state (FDSNodeInfo.getFDSNodeState() == 1)
            lightOn = f[1] == 0;
        }
        frames.put(cmd, f.clone());
        return frames.get(cmd).clone();
    }

    /** One MCU-upgrade frame written to fff3; returns the status byte of the BB 40 ack, or -1 for no ack. */
    public int handleMcuFrame(byte[] f) {
        if (f == null || f.length < 4 || (f[0] & 0xFF) != 0xCC) return -1;
        int kind = f[1] & 0xFF;
        if (kind == 0x50 && f.length == 12) {
            if (!sumOk(f, 2, 8)) return 0x01;
            upgradeVersion = ((f[2] & 0xFF) << 8) | (f[3] & 0xFF);
            upgradeCount = ((f[4] & 0xFF) << 8) | (f[5] & 0xFF);
            upgradeNext = 0;
            upgrading = true;
            return 0x55;
        }
        if (kind == 0x40 && f.length == 70) {
            if (!upgrading) return 0x03;
            if (!sumOk(f, 4, 64)) return 0x01;
            int index = ((f[2] & 0xFF) << 8) | (f[3] & 0xFF);
            if (index != upgradeNext) return 0x02;
            upgradeNext++;
            if (upgradeNext == upgradeCount) {
                mcuVersion = upgradeVersion;
                upgrading = false;
            }
            return 0x55;
        }
        return -1;
    }

    private static boolean sumOk(byte[] f, int offset, int length) {
        int sum = 0;
        for (int i = offset; i < offset + length; i++) sum += f[i] & 0xFF;
        return (f[offset + length] & 0xFF) == ((sum >> 8) & 0xFF) && (f[offset + length + 1] & 0xFF) == (sum & 0xFF);
    }
}
