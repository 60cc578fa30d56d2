// Stand-in for the BLE-mesh SDK (not served by any registry): a model publication setting
// (Config Model Publication Set/Status content).
package com.telink.ble.mesh.entity;

public class ModelPublication {
    public int elementAddress;
    public int publishAddress;
    public int appKeyIndex;
    /** publish period in milliseconds */
    public long period;
    public int modelId;
    public boolean sig;

    public static ModelPublication createDefault(int elementAddress, int publishAddress, int appKeyIndex,
                                                 long period, int modelId, boolean sig) {
        ModelPublication publication = new ModelPublication();
        publication.elementAddress = elementAddress;
        publication.publishAddress = publishAddress;
        publication.appKeyIndex = appKeyIndex;
        publication.period = period;
        publication.modelId = modelId;
        publication.sig = sig;
        return publication;
    }
}
