/*
 * Holds a provisioner address and a netWorkKey string, both mutable.
 */
package com.base.mesh.api.bean

class MeshJsonInfo {
    var provisionerAddress = 0
    var netWorkKey = ""
}
