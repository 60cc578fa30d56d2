/*
 * Pairs a node's info with its raw advertising scan record.
 */
package com.base.mesh.api.bean

import com.base.mesh.api.model.NodeInfo

class NodeAndScanRecord(var nodeInfo: NodeInfo, var scanRecord: ByteArray)
