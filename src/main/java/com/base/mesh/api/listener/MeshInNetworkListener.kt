/*
 * Callbacks for adding nodes to the network. The per-node success and failure callbacks are
 * optional; the final summary must be implemented.
 */
package com.base.mesh.api.listener

import com.base.mesh.api.bean.NodeAndScanRecord

interface MeshInNetworkListener {
    fun onNodeInNetworkSuccess(nodeAndScanRecord: NodeAndScanRecord) {}
    fun onNodeInNetworkFail(nodeAndScanRecord: NodeAndScanRecord) {}
    fun onInNetworkFinish(isAllSuccess: Boolean, resultList: List<NodeAndScanRecord>)

}
