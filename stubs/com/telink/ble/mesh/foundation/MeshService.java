// Stand-in for the BLE-mesh SDK (not served by any registry): the SDK's entry point, driving a set
// of simulated lights (SimLight) instead of a radio. Every answer is worked out from the lights'
// state; events go to the EventHandler given to init(), posted on the main looper after short
// delays, the way the SDK's callbacks arrive.
//
// The simulated lights are read at init() from the system property "mesh.sim.lights": a JSON array,
// inline or in the file the property names, e.g.
//   [{"name":"GD_LED","mac":"A4:C1:38:10:00:01","type":"0101","firmware":"010005","mcu":"0102",
//     "battery":80,"charging":false,"online":true,"address":0}]
// type: the two product type bytes in hex as the app reads them (scan record bytes 46, 45);
// firmware: 3 bytes hex, mcu: 2 bytes hex; charging, online (reachable) and address (mesh address
// the light already has; 0 = not in a network) are optional. Without the property, DEFAULT_LIGHTS.
package com.telink.ble.mesh.foundation;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import com.base.mesh.api.main.MeshConfigure;
import com.britezo.backend.BackendServer;
import com.galnoria.mesh.BaseMeshInfo;
import com.galnoria.mesh.BindingCommand;
import com.galnoria.mesh.KeyType;
import com.galnoria.mesh.ModelPublicationSetMessage;
import com.galnoria.mesh.Opcode;
import com.galnoria.mesh.ProvisioningCommand;
import com.galnoria.mesh.ResultCode;
import com.galnoria.mesh.ScanParameters;
import com.galnoria.mesh.SubscribeMessage;
import com.galnoria.mesh.g;
import com.galnoria.mesh.o1;
import com.galnoria.mesh.u0;
import com.telink.ble.mesh.core.MeshUtils;
import com.telink.ble.mesh.core.message.MeshSigModel;
import com.telink.ble.mesh.core.message.StatusMessage;
import com.telink.ble.mesh.core.message.config.ModelPublicationStatusMessage;
import com.telink.ble.mesh.core.message.config.ModelSubscriptionStatusMessage;
import com.telink.ble.mesh.core.message.config.NodeResetStatusMessage;
import com.telink.ble.mesh.core.message.generic.OnOffStatusMessage;
import com.telink.ble.mesh.core.networking.ExtendBearerMode;
import com.telink.ble.mesh.entity.AdvertisingDevice;
import com.telink.ble.mesh.entity.BindingDevice;
import com.telink.ble.mesh.entity.CompositionData;
import com.telink.ble.mesh.entity.ModelPublication;
import com.telink.ble.mesh.entity.NotificationMessage;
import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.telink.ble.mesh.foundation.event.AutoConnectEvent;
import com.telink.ble.mesh.foundation.event.BindingEvent;
import com.telink.ble.mesh.foundation.event.BluetoothEvent;
import com.telink.ble.mesh.foundation.event.GattOtaEvent;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.telink.ble.mesh.foundation.event.ProvisioningEvent;
import com.telink.ble.mesh.foundation.event.ScanEvent;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.telink.ble.mesh.util.MeshLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Simulates the SDK's mesh stack. Every timed step goes through postAction onto one main-looper
 * Handler, tagged with a token so that cancel can drop a whole action at once. The proxy field is
 * the login state: startBinding, autoConnect and startGattOta set it, and dropLink clears it and
 * restarts auto-connect. sendMeshMessage picks recipients among the reachable lights by unicast,
 * broadcast or group subscription, and deliver changes each recipient's state. reply then turns
 * each answer into a StatusNotificationEvent, parsed by the class registered in o1 for its opcode.
 */
public class MeshService {
    public static final String LIGHTS_PROPERTY = "mesh.sim.lights";
    public static final String DEFAULT_LIGHTS =
            "[{\"name\":\"GD_LED\",\"mac\":\"A4:C1:38:10:00:01\",\"type\":\"0101\",\"firmware\":\"010005\",\"mcu\":\"0102\",\"battery\":80},"
                    + "{\"name\":\"GD_LED\",\"mac\":\"A4:C1:38:10:00:02\",\"type\":\"0102\",\"firmware\":\"010005\",\"mcu\":\"0103\",\"battery\":55,\"charging\":true},"
                    + "{\"name\":\"GD_LED\",\"mac\":\"A4:C1:38:10:00:03\",\"type\":\"0103\",\"firmware\":\"010004\",\"mcu\":\"0101\",\"battery\":100}]";

    private static final String PREFIX = "com.telink.ble.mesh.";
    private static final int ADDRESS_ALL = 0xFFFF;

    /** step delays of the simulated radio, in milliseconds */
    private static final long DELAY_SHORT = 50;
    private static final long DELAY_STEP = 200;

    // tokens grouping the pending work of one action, so idle()/stop can cancel it
    private static final Object SCAN = new Object();
    private static final Object PROVISION = new Object();
    private static final Object CONNECT = new Object();
    private static final Object OTA = new Object();

    private static final MeshService INSTANCE = new MeshService();

    static {
        o1.a(Opcode.G_ONOFF_STATUS.value, OnOffStatusMessage.class);
        o1.a(Opcode.MODEL_PUB_STATUS.value, ModelPublicationStatusMessage.class);
        o1.a(Opcode.MODEL_SUB_STATUS.value, ModelSubscriptionStatusMessage.class);
        o1.a(Opcode.NODE_RESET_STATUS.value, NodeResetStatusMessage.class);
    }

    private Context context;
    private EventHandler eventHandler;
    private Handler handler;
    private BroadcastReceiver bluetoothReceiver;
    private boolean bluetoothOn = true;

    private MeshConfiguration configuration;
    private MeshConfigure meshConfigure = new MeshConfigure();
    private ExtendBearerMode extendBearerMode = ExtendBearerMode.NONE;

    private final List<SimLight> lights = new ArrayList<>();
    /** the node the phone is logged in through (proxy), or null */
    private SimLight proxy;
    private boolean autoConnecting;
    private final List<String> autoConnectFilter = new ArrayList<>();
    private boolean provisioningBusy;

    public static MeshService getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK: reads the simulated lights from the setting and follows the Bluetooth adapter state. */
    public void init(Context context, EventHandler eventHandler) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (bluetoothReceiver != null) {
            try {
                this.context.unregisterReceiver(bluetoothReceiver);
            } catch (RuntimeException ignored) {
                // registered with an earlier context
            }
        }
        this.context = appContext;
        this.eventHandler = eventHandler;
        handler = new Handler(Looper.getMainLooper());
        proxy = null;
        autoConnecting = false;
        provisioningBusy = false;
        autoConnectFilter.clear();
        configuration = null;
        bluetoothOn = true;
        loadLights();
        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onBluetoothState(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(bluetoothReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(bluetoothReceiver, filter);
        }
    }

    public Context getContext() {
        return context;
    }

    /** The network the phone works in; lights provisioned from now on join it. */
    public void setupMeshNetwork(MeshConfiguration configuration) {
        this.configuration = configuration;
    }

    public MeshConfigure getMeshConfigure() {
        return meshConfigure;
    }

    public void setMeshConfigure(MeshConfigure meshConfigure) {
        this.meshConfigure = meshConfigure;
    }

    public void resetExtendBearerMode(ExtendBearerMode extendBearerMode) {
        this.extendBearerMode = extendBearerMode;
    }

    // ---- scan ----

    public void startScan(ScanParameters parameters) {
        cancel(SCAN);
        if (!bluetoothOn) {
            post(SCAN, DELAY_SHORT, new ScanEvent(PREFIX + "EVENT_TYPE_SCAN_FAIL", null));
            return;
        }
        // Found events come from the list of simulated lights rather than from radio scan results,
        // posted 200 ms apart in list order. The timeout fires at the later of scanTimeout and the
        // slot after the last light. For example, two matching lights give found events at 200 and
        // 400 ms and a timeout no earlier than 600 ms.
        long delay = DELAY_STEP;
        for (SimLight light : lights) {
            if (!light.online || light.inNetwork() != parameters.provisioned) continue;
            byte[] record = light.scanRecord();
            if (!manufacturerMatches(record, parameters)) continue;
            final SimLight found = light;
            postAction(SCAN, delay, () -> {
                emit(new ScanEvent(PREFIX + "EVENT_TYPE_DEVICE_FOUND",
                        new AdvertisingDevice(bluetoothDevice(found), found.rssi, found.scanRecord())));
                if (parameters.single) cancel(SCAN);
            });
            delay += DELAY_STEP;
        }
        post(SCAN, Math.max(parameters.scanTimeout, delay), new ScanEvent(PREFIX + "EVENT_TYPE_SCAN_TIMEOUT", null));
    }

    public void stopScan() {
        cancel(SCAN);
    }

    private static boolean manufacturerMatches(byte[] record, ScanParameters parameters) {
        byte[] id = parameters.manufacturerId;
        int start = parameters.manufacturerIdStartIndex;
        if (id.length == 0) return true;
        if (start < 0 || start + id.length > record.length) return false;
        for (int i = 0; i < id.length; i++) if (record[start + i] != id[i]) return false;
        return true;
    }

    // ---- provisioning and binding ----

    /** Provisions the device over its own GATT link (dropping the proxy link); false while another is running. */
    public boolean startProvisioning(ProvisioningCommand command) {
        if (provisioningBusy || !bluetoothOn || command == null) return false;
        cancel(SCAN);
        stopAutoConnect();
        dropLink();
        provisioningBusy = true;
        final ProvisioningDevice device = command.provisioningDevice;
        postAction(PROVISION, DELAY_STEP * 2, () -> {
            provisioningBusy = false;
            SimLight light = device.getBluetoothDevice() == null ? null : lightByMac(device.getBluetoothDevice().getAddress());
            String fail = null;
            if (light == null || !light.online) fail = "device not reachable";
            else if (light.inNetwork()) fail = "device already provisioned";
            else if (!java.util.Arrays.equals(light.deviceUUID, device.getDeviceUUID())) fail = "device UUID mismatch";
            else if (addressInUse(device.getUnicastAddress(), light.elementCount())) fail = "unicast address in use";
            if (fail != null) {
                emit(new ProvisioningEvent(PREFIX + "EVENT_TYPE_PROVISION_FAIL", device, fail));
                return;
            }
            // In real provisioning both sides derive the device key from the ECDH secret and no
            // key exchange is skipped. Here the device key is 16 random bytes, and the light
            // simply takes the configured network key.
            light.address = device.getUnicastAddress();
            light.deviceKey = MeshUtils.generateRandom(16);
            light.networkKey = configuration == null ? null : configuration.networkKey;
            if (configuration != null) {
                if (configuration.deviceKeyMap == null) configuration.deviceKeyMap = new SparseArray<>();
                configuration.deviceKeyMap.put(light.address, light.deviceKey.clone());
            }
            device.setResult(light.deviceKey.clone(), light.elementCount());
            emit(new ProvisioningEvent(PREFIX + "EVENT_TYPE_PROVISION_SUCCESS", device, "provision success"));
        });
        return true;
    }

    /** Binds the app key to a just-provisioned node and reads its composition data; the link stays up as proxy. */
    public void startBinding(BindingCommand command) {
        final BindingDevice device = command.bindingDevice;
        provisioningBusy = true;
        postAction(PROVISION, DELAY_STEP * 2, () -> {
            provisioningBusy = false;
            SimLight light = lightByAddress(device.getMeshAddress());
            if (light == null || !light.online || !bluetoothOn) {
                emit(new BindingEvent(PREFIX + "EVENT_TYPE_BIND_FAIL", device, "node not reachable"));
                return;
            }
            // A real binding exchanges Config AppKey Add and Config Model App Bind messages with
            // the node. Here the light only records the app key index, which deliver later checks
            // for application-keyed messages.
            light.appKeyIndex = device.getAppKeyIndex();
            if (!device.isDefaultBound) device.compositionData = CompositionData.from(light.compositionData());
            // the GATT link used for binding stays up as the proxy link (no login event)
            proxy = light;
            emit(new BindingEvent(PREFIX + "EVENT_TYPE_BIND_SUCCESS", device, "bind success"));
        });
    }

    private boolean addressInUse(int address, int count) {
        for (SimLight l : lights) {
            if (l.inNetwork() && address < l.address + l.elementCount() && l.address < address + count) return true;
        }
        return false;
    }

    // ---- connection ----

    /** Connects to the nearest reachable node of the network and logs in through it (proxy). */
    public void autoConnect(g parameters) {
        cancel(SCAN);
        cancel(CONNECT);
        autoConnecting = true;
        tryAutoConnect();
    }

    private void tryAutoConnect() {
        if (!autoConnecting || !bluetoothOn) return;
        if (proxy != null) {
            post(CONNECT, DELAY_SHORT, new AutoConnectEvent(PREFIX + "EVENT_TYPE_AUTO_CONNECT_LOGIN"));
            return;
        }
        if (configuration != null && (configuration.deviceKeyMap == null || configuration.deviceKeyMap.size() == 0)) {
            post(CONNECT, DELAY_SHORT, new MeshEvent(PREFIX + "MESH_EMPTY"));
            return;
        }
        // Picks the reachable light with the highest rssi instead of measuring signal strength.
        // loadLights gives light i an rssi of -40 - 5i, so the earliest reachable light in the
        // list that passes the filter wins.
        SimLight best = null;
        for (SimLight l : lights) {
            if (!reachable(l)) continue;
            if (!autoConnectFilter.isEmpty() && !autoConnectFilter.contains(l.mac)) continue;
            if (best == null || l.rssi > best.rssi) best = l;
        }
        if (best == null) { // keeps looking until a light of the network comes in reach
            postAction(CONNECT, DELAY_STEP * 5, this::tryAutoConnect);
            return;
        }
        final SimLight target = best;
        postAction(CONNECT, DELAY_STEP, () -> {
            if (!reachable(target)) { tryAutoConnect(); return; }
            proxy = target;
            emit(new AutoConnectEvent(PREFIX + "EVENT_TYPE_AUTO_CONNECT_LOGIN"));
        });
    }

    public void setAutoConnectFilterDevicesList(List<String> macAddresses) {
        autoConnectFilter.clear();
        for (String mac : macAddresses) autoConnectFilter.add(mac.toUpperCase());
    }

    public void clearAutoConnectFilterDevicesList() {
        autoConnectFilter.clear();
    }

    /** Stops the running action (scan, provisioning, binding, auto-connect, OTA); drops the link if disconnect. */
    public void idle(boolean disconnect) {
        cancel(SCAN);
        cancel(PROVISION);
        cancel(OTA);
        provisioningBusy = false;
        stopAutoConnect();
        if (disconnect) dropLink();
    }

    public boolean isProxyLogin() {
        return proxy != null;
    }

    public int getDirectConnectedNodeAddress() {
        return proxy == null ? 0 : proxy.address;
    }

    /** Forgets a node's keys on the phone side; a node that is still in the network no longer answers. */
    public void removeDevice(int meshAddress) {
        if (configuration != null && configuration.deviceKeyMap != null) configuration.deviceKeyMap.remove(meshAddress);
    }

    /** Whether nodes report their state through the online-status channel (this SDK: no, they answer a get). */
    public boolean getOnlineStatus() {
        return false;
    }

    private void stopAutoConnect() {
        autoConnecting = false;
        cancel(CONNECT);
    }

    private void dropLink() {
        if (proxy == null) return;
        proxy = null;
        post(null, DELAY_SHORT, new MeshEvent(PREFIX + "EVENT_TYPE_DISCONNECTED"));
        tryAutoConnect(); // while auto-connect is on: through another reachable light, logging in again
    }

    private void onBluetoothState(int state) {
        if (state == BluetoothAdapter.STATE_OFF) {
            bluetoothOn = false;
            cancel(SCAN);
            cancel(PROVISION);
            cancel(OTA);
            provisioningBusy = false;
            dropLink();
        } else if (state == BluetoothAdapter.STATE_ON) {
            bluetoothOn = true;
        }
        post(null, 0, new BluetoothEvent(PREFIX + "EVENT_TYPE_BLUETOOTH_STATE_CHANGE", state));
    }

    private boolean reachable(SimLight l) {
        if (!l.online || !l.inNetwork()) return false;
        if (configuration == null || configuration.networkKey == null || l.networkKey == null) return true;
        return java.util.Arrays.equals(configuration.networkKey, l.networkKey);
    }

    // ---- messages ----

    /** Sends a message through the proxy; false when not logged in. Nodes answer from their state. */
    public boolean sendMeshMessage(BaseMeshInfo message) {
        if (proxy != null && !proxy.online) dropLink(); // the link to a light gone out of reach drops
        if (proxy == null || message == null || !reachable(proxy)) return false;
        int dst = message.getDestination();
        int opcode = message.getOpcode();
        for (SimLight light : new ArrayList<>(lights)) {
            if (!reachable(light)) continue;
            boolean unicast = light.ownsAddress(dst);
            boolean broadcast = dst == ADDRESS_ALL;
            boolean group = dst >= 0xC000 && dst < ADDRESS_ALL && groupMember(light, opcode, dst);
            if (unicast || broadcast || group) deliver(light, message, unicast);
        }
        return true;
    }

    private static boolean groupMember(SimLight light, int opcode, int group) {
        Opcode op = Opcode.of(opcode);
        int model = op == null ? MeshSigModel.VENDOR_MD_LIGHT_S.modelId : MeshSigModel.SIG_MD_G_ONOFF_S.modelId;
        return light.subscribed(model, group);
    }

    private void deliver(SimLight light, BaseMeshInfo message, boolean unicast) {
        int opcode = message.getOpcode();
        Opcode op = Opcode.of(opcode);
        // Messages are not encrypted in this simulation. A light whose appKeyIndex is below 0
        // ignores application-keyed messages, and any other index is accepted without comparing
        // keys.
        if (message.keyType == KeyType.APPLICATION && light.appKeyIndex < 0) return; // no app key: cannot decrypt
        if (op == null) {
            int onOff = light.onOff;
            byte[] reply = light.handleFdsFrame(message.toBytes());
            if (reply != null) {
                reply(light, message.getResponseOpcode(), reply);
                if (onOff != light.onOff) publishOnOff(light, false);
            }
            return;
        }
        switch (op) {
            case G_ONOFF_SET:
            case G_ONOFF_SET_NOACK: {
                byte[] p = message.toBytes();
                boolean changed = light.onOff != (p[0] & 0xFF);
                light.onOff = p[0] & 0xFF;
                if (op == Opcode.G_ONOFF_SET) reply(light, Opcode.G_ONOFF_STATUS.value, new byte[]{(byte) light.onOff});
                if (changed) publishOnOff(light, op == Opcode.G_ONOFF_SET);
                break;
            }
            case G_ONOFF_GET:
                reply(light, Opcode.G_ONOFF_STATUS.value, new byte[]{(byte) light.onOff});
                break;
            case MODEL_PUB_SET:
                if (unicast && message instanceof ModelPublicationSetMessage) setPublication(light, ((ModelPublicationSetMessage) message).publication);
                break;
            case MODEL_SUB_ADD:
            case MODEL_SUB_DEL:
                if (unicast && message instanceof SubscribeMessage) setSubscription(light, (SubscribeMessage) message);
                break;
            case NODE_RESET:
                if (!unicast) break;
                reply(light, Opcode.NODE_RESET_STATUS.value, new byte[0]);
                boolean direct = light == proxy;
                light.reset();
                if (direct) dropLink();
                break;
            case TIME_SET:
                reply(light, message.getResponseOpcode(), le(message instanceof com.galnoria.mesh.j3 ? ((com.galnoria.mesh.j3) message).taiSeconds : 0, 5));
                break;
            default:
                break;
        }
    }

    /** A changed on/off state is published when the light's on/off server has a publication. */
    private void publishOnOff(SimLight light, boolean alreadyAnswered) {
        ModelPublication pub = light.publications.get(MeshSigModel.SIG_MD_G_ONOFF_S.modelId);
        if (pub == null || pub.publishAddress == 0 || alreadyAnswered) return;
        reply(light, Opcode.G_ONOFF_STATUS.value, new byte[]{(byte) light.onOff});
    }

    private void setPublication(SimLight light, ModelPublication pub) {
        int status = ResultCode.SUCCESS.code;
        if (!light.ownsAddress(pub.elementAddress)) status = ResultCode.INVALID_ADDRESS.code;
        else if (!light.hasModel(pub.modelId)) status = ResultCode.INVALID_MODEL.code;
        else if (pub.appKeyIndex != light.appKeyIndex) status = ResultCode.INVALID_APPKEY_INDEX.code;
        if (status == ResultCode.SUCCESS.code) {
            if (pub.publishAddress == 0) light.publications.remove(pub.modelId);
            else light.publications.put(pub.modelId, pub);
        }
        byte[] model = pub.sig ? le(pub.modelId, 2) : le(pub.modelId, 4);
        byte[] p = new byte[11 + model.length];
        p[0] = (byte) status;
        System.arraycopy(le(pub.elementAddress, 2), 0, p, 1, 2);
        System.arraycopy(le(pub.publishAddress, 2), 0, p, 3, 2);
        System.arraycopy(le(pub.appKeyIndex, 2), 0, p, 5, 2);
        System.arraycopy(le(pub.period, 4), 0, p, 7, 4);
        System.arraycopy(model, 0, p, 11, model.length);
        reply(light, Opcode.MODEL_PUB_STATUS.value, p);
    }

    private void setSubscription(SimLight light, SubscribeMessage m) {
        int status = ResultCode.SUCCESS.code;
        if (!light.ownsAddress(m.elementAddress) || m.address < 0xC000 || m.address >= ADDRESS_ALL) status = ResultCode.INVALID_ADDRESS.code;
        else if (!light.hasModel(m.modelId)) status = ResultCode.INVALID_MODEL.code;
        if (status == ResultCode.SUCCESS.code) {
            java.util.Set<Integer> groups = light.subscriptions.get(m.modelId);
            if (groups == null) light.subscriptions.put(m.modelId, groups = new java.util.HashSet<>());
            if (m.mode == 0) groups.add(m.address);
            else groups.remove(m.address);
        }
        byte[] model = m.isSig ? le(m.modelId, 2) : le(m.modelId, 4);
        byte[] p = new byte[5 + model.length];
        p[0] = (byte) status;
        System.arraycopy(le(m.elementAddress, 2), 0, p, 1, 2);
        System.arraycopy(le(m.address, 2), 0, p, 3, 2);
        System.arraycopy(model, 0, p, 5, model.length);
        reply(light, Opcode.MODEL_SUB_STATUS.value, p);
    }

    /** A message from a node to the phone: parsed with the status class registered for its opcode (o1); others are dropped. */
    private void reply(SimLight light, int opcode, byte[] params) {
        if (opcode <= 0) return;
        Class<? extends StatusMessage> statusClass = o1.get(opcode);
        if (statusClass == null) return;
        final int src = light.address;
        final int dst = configuration == null ? 1 : configuration.localAddress;
        postAction(null, DELAY_SHORT, () -> {
            if (proxy == null) return;
            StatusMessage status;
            try {
                status = statusClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                MeshLogger.log("cannot create " + statusClass.getName() + ": " + e);
                return;
            }
            status.parse(params);
            emit(new StatusNotificationEvent(statusClass.getName(), new NotificationMessage(src, dst, opcode, params, status)));
        });
    }

    private static byte[] le(long value, int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) b[i] = (byte) (value >> (8 * i));
        return b;
    }

    // ---- GATT OTA ----

    /** Sends the firmware to the node over a direct GATT link; reports progress, then success or failure. */
    public void startGattOta(u0 ota) {
        cancel(OTA);
        Object target = ota.filter == null ? null : ota.filter.target;
        final SimLight light = target instanceof Integer ? lightByAddress((Integer) target) : null;
        if (light == null || !reachable(light) || !bluetoothOn || ota.firmware == null || ota.firmware.length == 0) {
            post(OTA, DELAY_STEP, new GattOtaEvent("com.telink.sig.mesh.OTA_FAIL", 0));
            return;
        }
        proxy = light;
        // Unlike a real GATT OTA, no firmware bytes are sent. Progress is counted in 16-byte
        // packets, and repeated percentages are skipped. For example, 40 bytes make 3 packets,
        // giving progress 33, 66 and 100 at 50, 60 and 70 ms, with success at 280 ms.
        int packets = (ota.firmware.length + 15) / 16;
        int lastProgress = -1;
        long delay = DELAY_SHORT;
        for (int i = 1; i <= packets; i++) {
            int progress = i * 100 / packets;
            if (progress == lastProgress) continue;
            lastProgress = progress;
            post(OTA, delay, new GattOtaEvent("com.telink.sig.mesh.OTA_PROGRESS", progress));
            delay += 10;
        }
        postAction(OTA, delay + DELAY_STEP, () -> {
            light.firmwareVersion = BackendServer.firmwareVersion(ota.firmware); // it runs the image it took
            emit(new GattOtaEvent("com.telink.sig.mesh.OTA_SUCCESS", 100));
            // the light reboots into the new firmware: its link drops
            if (proxy == light) dropLink();
        });
    }

    // ---- simulated lights ----

    /** The simulated light with this MAC address, or null. */
    public SimLight lightByMac(String mac) {
        if (mac == null) return null;
        for (SimLight l : lights) if (l.mac.equalsIgnoreCase(mac)) return l;
        return null;
    }

    private SimLight lightByAddress(int address) {
        for (SimLight l : lights) if (l.ownsAddress(address)) return l;
        return null;
    }

    private void loadLights() {
        lights.clear();
        String setting = System.getProperty(LIGHTS_PROPERTY);
        String json = DEFAULT_LIGHTS;
        try {
            if (setting != null && !setting.trim().isEmpty()) {
                json = setting.trim().startsWith("[") ? setting
                        : new String(Files.readAllBytes(new File(setting.trim()).toPath()), StandardCharsets.UTF_8);
            }
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                String type = o.optString("type", "0000");
                lights.add(new SimLight(o.optString("name", "GD_LED"), o.getString("mac"),
                        new byte[]{(byte) Integer.parseInt(type.substring(0, 2), 16), (byte) Integer.parseInt(type.substring(2, 4), 16)},
                        Integer.parseInt(o.optString("firmware", "000000"), 16),
                        Integer.parseInt(o.optString("mcu", "0000"), 16),
                        o.optInt("battery", 100), o.optBoolean("charging", false), o.optBoolean("online", true),
                        o.optInt("address", 0), -40 - 5 * i));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad " + LIGHTS_PROPERTY + " setting: " + e.getMessage(), e);
        }
    }

    /**
     * The phone-side BluetoothDevice for a light. The name a phone learns from the advertisement is
     * kept by the platform; under Robolectric that is the device's shadow, set here by reflection.
     */
    private static BluetoothDevice bluetoothDevice(SimLight light) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(light.mac);
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, device);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, light.name);
        } catch (Exception ignored) {
            // not under Robolectric: the platform supplies the name
        }
        return device;
    }

    // ---- event delivery ----

    private void emit(Event<String> event) {
        if (eventHandler != null) eventHandler.onEventHandle(event);
    }

    private void post(Object token, long delay, Event<String> event) {
        postAction(token, delay, () -> emit(event));
    }

    private void postAction(Object token, long delay, Runnable action) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.postAtTime(action, token, SystemClock.uptimeMillis() + delay);
    }

    private void cancel(Object token) {
        if (handler != null) handler.removeCallbacksAndMessages(token);
    }
}
