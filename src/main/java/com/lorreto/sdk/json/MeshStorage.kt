package com.lorreto.sdk.json

/**
 * The mesh as JSON (Gson bean), shaped after the Bluetooth Mesh configuration database: keys,
 * addresses and ids are upper-case hex strings. Nodes also carry the FDS record (name, type,
 * firmwareVersion) and the MAC address.
 */
class MeshStorage {
    var meshUUID: String = ""
    var ivIndex: Int = 0
    var netKeys: List<NetworkKey> = ArrayList()
    var appKeys: List<ApplicationKey> = ArrayList()
    var provisioners: List<Provisioner> = ArrayList()
    var nodes: List<Node> = ArrayList()
    var groups: List<Group> = ArrayList()

    class NetworkKey {
        var index: Int = 0
        var key: String = ""
        var minSecurity: String = MeshSecurity.Secure.desc
    }

    class ApplicationKey {
        var index: Int = 0
        var boundNetKey: Int = 0
        var key: String = ""
    }

    class Provisioner {
        var provisionerName: String = ""
        var UUID: String = ""
        var allocatedUnicastRange: List<AddressRange> = ArrayList()

        class AddressRange {
            var lowAddress: String = ""
            var highAddress: String = ""
        }
    }

    class Node {
        var UUID: String = ""
        var unicastAddress: String = ""
        var deviceKey: String = ""
        var security: String = MeshSecurity.Secure.desc
        var configComplete: Boolean = false
        var name: String = ""
        var type: String = ""
        var firmwareVersion: Int = 0
        var macAddress: String = ""
        var cid: String = ""
        var pid: String = ""
        var vid: String = ""
        var crpl: String = ""
        var elements: List<Element> = ArrayList()
    }

    class Element {
        var index: Int = 0
        var location: String = ""
        var models: List<Model> = ArrayList()
    }

    class Model {
        /** 4 hex digits for a SIG model, 8 for a vendor model. */
        var modelId: String = ""
        var subscribe: List<String> = ArrayList()
        var publish: Publish? = null
    }

    class Publish {
        var address: String = ""
        var index: Int = 0
        var period: Long = 0
    }

    class Group {
        var name: String = ""
        var address: String = ""
    }
}
