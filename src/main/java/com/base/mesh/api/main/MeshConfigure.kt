package com.base.mesh.api.main

class MeshConfigure {
    var isPrivateMode = false
    var provisionMaxConnectOutTime = 45 // Initial link timeout
    /**
     * In milliseconds; MeshGattMcuUpgrade waits this long after disconnecting before connecting.
     */
    var provisionDisconnectDelayed = 3000L // Initial delay after disconnection
}
