/*
 * Export walks MeshInfo into a MeshStorage, joining each mesh node to its FDS record by address
 * and writing keys, addresses and model ids as upper-case hex. Import parses the JSON with Gson,
 * clones the old mesh and overwrites its keys, nodes, FDS records and groups. It then works out
 * the provisioner's address range, the next node address and the sequence number. Both directions
 * share the hex helpers at the end, and node state 2 maps to configComplete true and back.
 */
package com.lorreto.sdk.json

import com.base.mesh.api.model.AddressRange
import com.base.mesh.api.model.AppKey
import com.base.mesh.api.model.NodeInfo
import com.base.mesh.api.model.PublishModel
import com.base.mesh.api.sp.BaseMeshSp
import com.base.mesh.api.utils.ByteUtils
import com.google.gson.Gson
import com.lorreto.sdk.model.FDSGroupInfo
import com.lorreto.sdk.model.FDSNodeInfo
import com.lorreto.sdk.model.MeshInfo
import com.telink.ble.mesh.entity.CompositionData
import com.telink.ble.mesh.util.LOGUtils

/**
 * Converts the mesh (MeshInfo) to and from its JSON bean, MeshStorage.
 */
class MeshStorageService private constructor() {

    companion object {
        /**
         * Built on first access with no synchronization.
         */
        val instance: MeshStorageService by lazy(LazyThreadSafetyMode.NONE) { MeshStorageService() }
    }

    private val gson = Gson()

    fun meshInfoToMeshStorage(meshInfo: MeshInfo): MeshStorage {
        val storage = MeshStorage()
        storage.meshUUID = meshInfo.meshUUID
        storage.ivIndex = meshInfo.ivIndex
        // Only one network key is written, under the mesh's netKeyIndex.
        storage.netKeys = listOf(MeshStorage.NetworkKey().apply {
            index = meshInfo.netKeyIndex
            key = ByteUtils.toHexString(meshInfo.networkKey)
        })
        storage.appKeys = meshInfo.appKeyList.map {
            MeshStorage.ApplicationKey().apply {
                index = it.index
                // Every application key is written as bound to that same network key.
                boundNetKey = meshInfo.netKeyIndex
                key = ByteUtils.toHexString(it.key)
            }
        }
        storage.provisioners = listOf(MeshStorage.Provisioner().apply {
            UUID = meshInfo.provisionerUUID
            allocatedUnicastRange = listOf(MeshStorage.Provisioner.AddressRange().apply {
                // For example, a range of 1..255 becomes "0001" and "00FF".
                lowAddress = hex4(meshInfo.unicastRange.low)
                highAddress = hex4(meshInfo.unicastRange.high)
            })
        })
        // A node with no FDS record keeps an empty name and type and firmware 0.
        storage.nodes = meshInfo.nodes.map { nodeToStorage(it, meshInfo.getFDSNodesByMeshAddress(it.meshAddress)) }
        storage.groups = meshInfo.groups.map {
            MeshStorage.Group().apply {
                name = it.name
                address = hex4(it.address)
            }
        }
        return storage
    }

    private fun nodeToStorage(node: NodeInfo, fdsNode: FDSNodeInfo?): MeshStorage.Node {
        val result = MeshStorage.Node()
        result.UUID = ByteUtils.toHexString(node.deviceUUID)
        result.unicastAddress = hex4(node.meshAddress)
        result.deviceKey = ByteUtils.toHexString(node.deviceKey)
        result.configComplete = node.state == 2
        result.macAddress = node.macAddress
        if (fdsNode != null) {
            result.name = fdsNode.name
            result.type = fdsNode.type
            result.firmwareVersion = fdsNode.firmwareVersion
        }
        // Without composition data, cid, pid, vid, crpl and elements stay empty, and import then
        // leaves the node without composition data.
        val cps = node.compositionData ?: return result
        result.cid = hex4(cps.cid)
        result.pid = hex4(cps.pid)
        result.vid = hex4(cps.vid)
        result.crpl = hex4(cps.crpl)
        // The subscription list is per node, so every model of every element gets the same list.
        val subscribe = node.subList.map { hex4(it) }
        val pub = node.publishModel
        result.elements = cps.elements.mapIndexed { i, element ->
            MeshStorage.Element().apply {
                index = i
                location = hex4(element.location)
                // SIG ids are written with 4 hex digits and vendor ids with 8; import tells them
                // apart by this length. For example, 0x1000 gives "1000" and vendor 0x02110000
                // gives "02110000".
                val ids = element.sigModels.map { it to hex4(it) } + element.vendorModels.map { it to String.format("%08X", it) }
                models = ids.map { (id, idHex) ->
                    MeshStorage.Model().apply {
                        modelId = idHex
                        this.subscribe = subscribe
                        // A node holds one publish setting. It lands on the model with the same id
                        // whose element address is the node address plus the element index, e.g.
                        // node 0x0010 publishing from 0x0011 marks element 1.
                        if (pub != null && pub.modelId == id && pub.elementAddress == node.meshAddress + i) {
                            publish = MeshStorage.Publish().apply {
                                address = hex4(pub.address)
                                period = pub.period
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    /** The JSON parsed to its bean; null for empty or malformed JSON. */
    fun meshJsonToMeshStorage(json: String): MeshStorage? {
        return try {
            // Gson returns null for empty input and throws on malformed input; both end as null
            // here.
            gson.fromJson(json, MeshStorage::class.java)
        } catch (e: Exception) {
            LOGUtils.e("meshJsonToMeshStorage() error: ${e.message}")
            null
        }
    }

    /**
     * A copy of oldMesh with the network, nodes and groups of the JSON. The copy keeps this phone's
     * provisioner UUID; its address is provisionerAddress when given (>= 0), else the range the
     * JSON holds for this phone's provisioner UUID, else the old one.
     * The next node address and the sequence number come from the counters saved for this network
     * key and address, the next address past every node in this provisioner's range. Null when the
     * JSON is malformed or has no network or application key.
     */
    @Throws(CloneNotSupportedException::class)
    fun meshStorageToMeshInfo(json: String, oldMesh: MeshInfo, provisionerAddress: Int = -1): MeshInfo? {
        val storage = meshJsonToMeshStorage(json) ?: return null
        return try {
            storageToMeshInfo(storage, oldMesh, provisionerAddress)
        } catch (e: RuntimeException) {
            LOGUtils.e("meshStorageToMeshInfo() error: $e")
            null
        }
    }

    private fun storageToMeshInfo(storage: MeshStorage, oldMesh: MeshInfo, provisionerAddress: Int): MeshInfo? {
        // Only the first network key is used; any others are ignored.
        val netKey = storage.netKeys.firstOrNull() ?: return null
        if (storage.appKeys.isEmpty()) return null
        // Fields are reassigned on the clone, so oldMesh keeps its own values for them.
        val mesh = oldMesh.clone() as MeshInfo
        mesh.meshUUID = storage.meshUUID
        mesh.ivIndex = storage.ivIndex
        mesh.netKeyIndex = netKey.index
        mesh.networkKey = hexToBytes(netKey.key)
        mesh.appKeyList = storage.appKeys.map { AppKey(it.index, hexToBytes(it.key)) }.toMutableList()
        if (provisionerAddress >= 0) {
            // The old range's width is kept. For example, an old range of 1..1000 with
            // provisionerAddress 2001 gives 2001..3000.
            val span = oldMesh.unicastRange.high - oldMesh.unicastRange.low
            mesh.localAddress = provisionerAddress
            mesh.unicastRange = AddressRange(provisionerAddress, provisionerAddress + span)
        } else {
            // If no provisioner in the JSON has this phone's UUID, the address and range stay as
            // cloned.
            storage.provisioners.firstOrNull { it.UUID == oldMesh.provisionerUUID }?.allocatedUnicastRange?.firstOrNull()?.let {
                mesh.localAddress = hexToInt(it.lowAddress)
                mesh.unicastRange = AddressRange(mesh.localAddress, hexToInt(it.highAddress))
            }
        }

        val nodes = ArrayList<NodeInfo>()
        val fdsNodes = ArrayList<FDSNodeInfo>()
        // Every node gets an FDS record, even when its name and type in the JSON are empty.
        for (item in storage.nodes) {
            val node = storageToNode(item)
            nodes.add(node)
            fdsNodes.add(FDSNodeInfo(node).apply {
                name = item.name
                type = item.type
                firmwareVersion = item.firmwareVersion
            })
        }
        mesh.nodes = nodes
        mesh.fdsNodes = fdsNodes
        mesh.groups = storage.groups.map {
            FDSGroupInfo().apply {
                name = it.name
                address = hexToInt(it.address)
            }
        }.toMutableList()

        val netKeyHex = ByteUtils.toHexString(mesh.networkKey)
        // Starts from the saved counter, and each node in this provisioner's range pushes it past
        // its last element. For example, saved 5 and a node at 8 with 3 elements give 11; a node
        // with elementCnt 0 counts as one address.
        var nextAddress = BaseMeshSp.instance.getProvisionIndex(netKeyHex, mesh.localAddress)
        for (node in nodes) {
            if (node.meshAddress in mesh.localAddress..mesh.unicastRange.high) {
                nextAddress = maxOf(nextAddress, node.meshAddress + maxOf(node.elementCnt, 1))
            }
        }
        mesh.provisionIndex = nextAddress
        // Read under the same network key and local address pair as the provision index.
        mesh.sequenceNumber = BaseMeshSp.instance.getSequenceNumber(netKeyHex, mesh.localAddress)
        return mesh
    }

    private fun storageToNode(item: MeshStorage.Node): NodeInfo {
        val node = NodeInfo()
        node.deviceUUID = hexToBytes(item.UUID)
        node.meshAddress = hexToInt(item.unicastAddress)
        node.deviceKey = hexToBytes(item.deviceKey)
        node.macAddress = item.macAddress
        node.state = if (item.configComplete) 2 else 1
        // A node without elements is kept with no composition data and its default element count.
        if (item.elements.isEmpty()) return node
        val cps = CompositionData()
        cps.cid = hexToInt(item.cid)
        cps.pid = hexToInt(item.pid)
        cps.vid = hexToInt(item.vid)
        cps.crpl = hexToInt(item.crpl)
        for ((i, element) in item.elements.withIndex()) {
            val cpsElement = CompositionData.Element()
            cpsElement.location = hexToInt(element.location)
            for (model in element.models) {
                val id = hexToInt(model.modelId)
                // Ids longer than 4 hex digits are taken as vendor models.
                if (model.modelId.length > 4) cpsElement.vendorModels.add(id) else cpsElement.sigModels.add(id)
                for (group in model.subscribe) {
                    val address = hexToInt(group)
                    // Subscriptions from all models merge into one node-wide list without
                    // duplicates.
                    if (!node.subList.contains(address)) node.subList.add(address)
                }
                val publish = model.publish ?: continue
                // There is one publishModel per node, so the last model with a publish entry wins;
                // its element address is the node address plus the element index.
                node.publishModel = PublishModel(node.meshAddress + i, id, hexToInt(publish.address), publish.period)
            }
            cps.elements.add(cpsElement)
        }
        node.compositionData = cps
        // The element count feeds the next-address calculation in storageToMeshInfo.
        node.elementCnt = cps.elements.size
        return node
    }

    /**
     * Pads to at least 4 digits; larger values such as 8-digit vendor ids print in full.
     */
    private fun hex4(value: Int): String = String.format("%04X", value)

    /**
     * Parsed as a Long and then truncated, so "FFFFFFFF" gives -1 instead of failing; an empty
     * string gives 0.
     */
    private fun hexToInt(hex: String): Int = if (hex.isEmpty()) 0 else java.lang.Long.parseLong(hex, 16).toInt()

    private fun hexToBytes(hex: String): ByteArray {
        // An odd length throws IllegalArgumentException and a bad digit throws
        // NumberFormatException; meshStorageToMeshInfo turns both into null.
        require(hex.length % 2 == 0) { "odd hex length: $hex" }
        return ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
