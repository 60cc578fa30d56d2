/*
 * Callbacks for removing nodes from the network. Only the final summary must be implemented.
 */
package com.base.mesh.api.listener

import com.base.mesh.api.model.NodeInfo

interface MeshOutNetworkListener {
    fun onNodeOutNetworkSuccess(nodeInfo: NodeInfo) {}
    fun onNodeOutNetworkFail(nodeInfo: NodeInfo) {}
    fun onOutNetworkFinish(isAllSuccess: Boolean, resultList: List<NodeInfo>)
}
