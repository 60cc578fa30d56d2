/*
 * Extends MeshInfoImp with app-side lists of groups and FDS nodes, and saves itself under
 * FILE_NAME. createGroup gets a number from addGroupNum, sets the top two address bits and appends
 * the group. If the incremented number passes MAX_GROUP_NUM, the lowest unused number is reused
 * instead. Node removal also removes the matching device from the base mesh data.
 */
package com.lorreto.sdk.model

import android.content.Context
import com.base.mesh.api.model.MeshInfoImp

class MeshInfo : MeshInfoImp() {

    companion object {
        const val MAX_GROUP_NUM = 0xfeff

        const val MAX_SCENE_NUM = 0xffff

        const val FILE_NAME: String = "com.ble.mesh.MEESHSTORAGE"
    }

    var groups = mutableListOf<FDSGroupInfo>()

    private fun addGroupNum(): Int {
        val andInc = createIncrementGroupNumber(getMaxGroupNum(), MAX_GROUP_NUM)
        // Past 0xfeff, an unused number is reused; if even that search overflows, 0 is returned.
        if (andInc > MAX_GROUP_NUM) {
            val minGroupNum = getMinGroupNum()
            return if (minGroupNum > MAX_GROUP_NUM) 0 else minGroupNum
        }
        return andInc
    }

    // Smallest group number not used by any group yet
    private fun getMinGroupNum(): Int {
        if (groups.isEmpty()) {
            return 0
        }
        // For each candidate i, the inner scan breaks on a match and sets flag only after reaching
        // the last group without one. With groups numbered 0, 1 and 3, the first free i is 2.
        for (i in 0 until MAX_GROUP_NUM) {
            var flag = false
            for ((j, group) in groups.withIndex()) {
                if (i == group.getGroupNum()) {
                    break
                } else if (j == groups.size-1) {
                    flag = true
                }
            }

            if (flag) {
                return i
            }
        }
        // Reached only when every number from 0 to 0xfefe is taken.
        return groups[groups.size - 1].getGroupNum() + 1
    }

    private fun getMaxGroupNum(): Int {
        if (groups.isEmpty()) {
            return 0
        }
        var max = 0
        for (group in groups) {
            max = max.coerceAtLeast(group.getGroupNum())
        }
        return max
    }

    fun createGroup(groupName: String): FDSGroupInfo {
        val groupNum = addGroupNum()
        val fdsGroupInfo = FDSGroupInfo()
        // Number 5 becomes address 0xC005, and getGroupNum masks it back to 5.
        fdsGroupInfo.address = groupNum or 0xC000
        fdsGroupInfo.name = groupName
        groups.add(fdsGroupInfo)
        return fdsGroupInfo
    }

    fun createNewMesh(): MeshInfo {
        val meshInfo = createNewMesh(MeshInfo())
        fdsNodes.clear()
        meshInfo.groups.clear()
        return meshInfo
    }

    fun removeFDSNodeInfo(fdsNodeInfo: FDSNodeInfo) {
        // Removes every node with the same mesh address, not just the first. For each removed
        // node, the device with that address is also removed from the base data.
        val listIt = fdsNodes.iterator()
        while (listIt.hasNext()) {
            if (listIt.next().meshAddress == fdsNodeInfo.meshAddress) {
                listIt.remove()
                this.removeDeviceByMeshAddress(fdsNodeInfo.meshAddress)
            }
        }
    }

    /**
     * Returns the first node with this address, or null when none matches.
     */
    fun getFDSNodesByMeshAddress(meshAddress: Int): FDSNodeInfo? {
        for (fdsNode in fdsNodes) {
            if (fdsNode.meshAddress == meshAddress) {
                return fdsNode
            }
        }
        return null
    }

    var fdsNodes: MutableList<FDSNodeInfo> = mutableListOf()

    fun saveOrUpdate(context: Context): Boolean {
        // Persists this whole object through the base class under the fixed FILE_NAME.
        return saveOrUpdate(context, FILE_NAME, this)
    }
}
