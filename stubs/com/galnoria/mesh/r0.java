// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them):
// a direct GATT link to one simulated light (used for the MCU upgrade). The light offers service
// fff0 with characteristic fff3 (write without response, notify); frames written there go to the
// light (SimLight.handleMcuFrame) and, once notifications are enabled, each acknowledgement comes
// back as a notification; a light gone out of reach (SimLight.online false) sends none and the link
// drops (onDisconnected). Callbacks run on the main looper.
package com.galnoria.mesh;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.SimLight;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class r0 {
    public interface c {
        void onConnected();

        void onDisconnected();

        void onServicesDiscovered(List<BluetoothGattService> services);

        void onNotify(UUID serviceUUID, UUID charUUID, byte[] data);
    }

    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    private static final long DELAY = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private c callback;
    private SimLight connected;
    private boolean notifying;

    public r0(Context context, HandlerThread thread) {
    }

    public void a(c callback) {
        this.callback = callback;
    }

    /** Connects to the device; onConnected and onServicesDiscovered follow, or onDisconnected if it is out of reach. */
    public void a(BluetoothDevice device) {
        handler.removeCallbacksAndMessages(null);
        connected = null;
        notifying = false;
        final SimLight light = device == null ? null : MeshService.getInstance().lightByMac(device.getAddress());
        handler.postDelayed(() -> {
            if (light == null || !light.online) {
                if (callback != null) callback.onDisconnected();
                return;
            }
            connected = light;
            if (callback != null) callback.onConnected();
            handler.postDelayed(() -> {
                if (callback != null && connected == light) callback.onServicesDiscovered(services());
            }, DELAY);
        }, DELAY);
    }

    /** Closes the link. */
    public void e() {
        handler.removeCallbacksAndMessages(null);
        connected = null;
        notifying = false;
    }

    /** Runs one GATT operation; false when not connected or the target does not exist. */
    public boolean g(v0.b op) {
        if (connected == null || op == null || !SERVICE.equals(op.a) || !CHARACTERISTIC.equals(op.b)) return false;
        switch (op.d) {
            case v0.b.ENABLE_NOTIFY:
                return true;
            case v0.b.WRITE_DESCRIPTOR:
                if (!m3.l.equals(op.c) || op.e == null) return false;
                notifying = op.e.length > 0 && (op.e[0] & 0x03) != 0;
                return true;
            case v0.b.WRITE_NO_RESPONSE:
                final int status = connected.handleMcuFrame(op.e);
                if (status >= 0 && notifying) {
                    final SimLight light = connected;
                    handler.postDelayed(() -> {
                        if (connected != light) return;
                        if (!light.online) {
                            // out of reach: no acknowledgement, the link drops
                            connected = null;
                            notifying = false;
                            if (callback != null) callback.onDisconnected();
                        } else if (callback != null) {
                            callback.onNotify(SERVICE, CHARACTERISTIC, new byte[]{(byte) 0xBB, 0x40, (byte) status});
                        }
                    }, DELAY / 5);
                }
                return true;
            default:
                return false;
        }
    }

    private static List<BluetoothGattService> services() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(m3.l,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service);
        return services;
    }
}
