package com.lorreto.sdk.json

/**
 * Mesh安全模式
 */
enum class MeshSecurity(val desc: String) {
    /**
     * desc holds each constant's lowercase text form, separate from its name.
     */
    Secure("secure"),  //安全
    Insecure("insecure") //非安全
}
