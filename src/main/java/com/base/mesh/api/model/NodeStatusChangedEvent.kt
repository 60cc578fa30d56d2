package com.base.mesh.api.model

import com.telink.ble.mesh.foundation.Event

/**
 * Sent through BaseMeshApp after a status message changed a node's onOff, lum or temp.
 */
class NodeStatusChangedEvent(val nodeInfo: NodeInfo) : Event<String>(EVENT_TYPE_NODE_STATUS_CHANGED) {
    companion object {
        const val EVENT_TYPE_NODE_STATUS_CHANGED = "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED"
    }
}
