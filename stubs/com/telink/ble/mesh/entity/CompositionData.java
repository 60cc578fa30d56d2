// Stand-in for the BLE-mesh SDK (not served by any registry): a node's composition data page 0
// (Bluetooth Mesh Profile 4.2.1: CID, PID, VID, CRPL, features, then the elements).
package com.telink.ble.mesh.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompositionData implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class Element implements Serializable {
        private static final long serialVersionUID = 1L;
        public int location;
        /** 16-bit SIG model ids */
        public List<Integer> sigModels = new ArrayList<>();
        /** 32-bit vendor model ids, as their 4 bytes read little-endian (company id in the low half) */
        public List<Integer> vendorModels = new ArrayList<>();
    }

    public int cid;
    public int pid;
    public int vid;
    public int crpl;
    public int features;
    public List<Element> elements = new ArrayList<>();

    /** Parses composition data page 0; null if the bytes are too short or malformed. */
    public static CompositionData from(byte[] data) {
        if (data == null || data.length < 10) return null;
        CompositionData cps = new CompositionData();
        cps.cid = u16(data, 0);
        cps.pid = u16(data, 2);
        cps.vid = u16(data, 4);
        cps.crpl = u16(data, 6);
        cps.features = u16(data, 8);
        int i = 10;
        while (i < data.length) {
            if (i + 4 > data.length) return null;
            Element element = new Element();
            element.location = u16(data, i);
            int numS = data[i + 2] & 0xFF;
            int numV = data[i + 3] & 0xFF;
            i += 4;
            if (i + numS * 2 + numV * 4 > data.length) return null;
            for (int k = 0; k < numS; k++, i += 2) element.sigModels.add(u16(data, i));
            for (int k = 0; k < numV; k++, i += 4) element.vendorModels.add(u16(data, i) | (u16(data, i + 2) << 16));
            cps.elements.add(element);
        }
        return cps;
    }

    private static int u16(byte[] d, int i) {
        return (d[i] & 0xFF) | ((d[i + 1] & 0xFF) << 8);
    }
}
