package com.lorreto.sdk

import android.content.Context
import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.sp.BaseMeshSp
import com.lorreto.FdsMeshApi
import com.lorreto.sdk.model.MeshInfo
import com.telink.ble.mesh.util.FileSystem

/**
 * The FDS side of BaseMeshApp and its one instance: the mesh is a MeshInfo (FDS nodes and groups
 * included), saved to MeshInfo.FILE_NAME.
 */
class MeshApp private constructor() : BaseMeshApp() {

    companion object {
        private val lazyInstance: Lazy<MeshApp> = lazy(LazyThreadSafetyMode.NONE) { MeshApp() }

        val instance: MeshApp
            @JvmName("instance") get() = lazyInstance.value

        fun getInstance(): MeshApp = instance
    }

    /** The mesh, the same object as meshInfoImp. */
    val meshInfo: MeshInfo
        get() = meshInfoImp as MeshInfo

    /**
     * Starts the mesh side with the application context: the mesh preferences, the SDK API's
     * context and MeshService; then sets up the saved mesh, or a new one (saved) on the first run.
     */
    public override fun init(context: Context) {
        BaseMeshSp.instance.init(context)
        FdsMeshApi.instance.context = context.applicationContext ?: context
        super.init(context)
        val saved = FileSystem.readAsObject(context, MeshInfo.FILE_NAME) as? MeshInfo
        if (saved != null) {
            setupMeshInfoImp(saved)
        } else {
            setupMesh(MeshInfo().createNewMesh())
        }
    }

    /** Makes meshInfo the mesh (MeshService included) and saves it. */
    fun setupMesh(meshInfo: MeshInfo) {
        setupMeshInfoImp(meshInfo)
        saveOrUpdate()
    }

    override fun saveOrUpdate(): Boolean {
        val context = context ?: return false
        return meshInfo.saveOrUpdate(context)
    }
}
