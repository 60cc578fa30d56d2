// Stand-in for the BLE-mesh SDK (not served by any registry): the models the app addresses.
package com.telink.ble.mesh.core.message;

public enum MeshSigModel {
    /** Generic OnOff Server (Mesh Model spec 7.3) */
    SIG_MD_G_ONOFF_S(0x1000),
    /** the lights' vendor model: company id 0x0211 in the low half, model id 0x0000 in the high half */
    VENDOR_MD_LIGHT_S(0x00000211);

    public final int modelId;

    MeshSigModel(int modelId) {
        this.modelId = modelId;
    }

    /** SIG models a node is subscribed to a group with, one Config Model Subscription message each. */
    public static MeshSigModel[] getDefaultSubList() {
        return new MeshSigModel[]{SIG_MD_G_ONOFF_S};
    }
}
