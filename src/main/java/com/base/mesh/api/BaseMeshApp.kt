package com.base.mesh.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.base.mesh.api.model.MeshInfoImp
import com.base.mesh.api.model.NodeStatusChangedEvent
import com.galnoria.mesh.EventListener
import com.telink.ble.mesh.core.message.generic.OnOffStatusMessage
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.EventHandler
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent

/**
 * The mesh side of the app: holds the mesh, is MeshService's event handler and hands every event,
 * on the main thread, to the listeners registered for its type. There is one instance, the
 * subclass MeshApp; it must be created (MeshApp.instance.init) before any engine is used.
 */
abstract class BaseMeshApp protected constructor() : EventHandler {

    companion object {
        private var app: BaseMeshApp? = null

        val instance: BaseMeshApp
            @JvmName("instance") get() = app ?: throw IllegalStateException("BaseMeshApp: MeshApp is not created")

        fun getInstance(): BaseMeshApp = instance
    }

    init {
        @Suppress("LeakingThis")
        app = this
    }

    protected var context: Context? = null
        private set

    private var mesh: MeshInfoImp? = null

    val meshInfoImp: MeshInfoImp
        @JvmName("meshInfoImp") get() = mesh ?: throw IllegalStateException("BaseMeshApp: no mesh set up")

    fun getMeshInfoImp(): MeshInfoImp = meshInfoImp

    private val eventListeners = HashMap<String, MutableList<EventListener<*>>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Starts MeshService with this app as its event handler. */
    protected open fun init(context: Context) {
        this.context = context.applicationContext ?: context
        MeshService.getInstance().init(this.context, this)
    }

    /** Makes meshInfoImp the mesh, and the network MeshService works on. */
    protected fun setupMeshInfoImp(meshInfoImp: MeshInfoImp) {
        mesh = meshInfoImp
        MeshService.getInstance().setupMeshNetwork(meshInfoImp.convertToConfiguration())
    }

    /** Saves the mesh; false when it could not be written. */
    abstract fun saveOrUpdate(): Boolean

    /** Registers listener for events of type; a listener already registered for type is not added again. */
    fun addEventListener(type: String, listener: EventListener<in String>) {
        synchronized(eventListeners) {
            val list = eventListeners.getOrPut(type) { ArrayList() }
            if (!list.contains(listener)) list.add(listener)
        }
    }

    /** Removes listener from every type. */
    fun removeEventListener(listener: EventListener<in String>) {
        synchronized(eventListeners) {
            for (list in eventListeners.values) list.remove(listener)
        }
    }

    fun removeEventListener(type: String, listener: EventListener<in String>) {
        synchronized(eventListeners) {
            eventListeners[type]?.remove(listener)
        }
    }

    override fun onEventHandle(event: Event<String>) {
        mainHandler.post {
            val changedNode = onStatusNotification(event)
            dispatchEvent(event)
            if (changedNode != null) dispatchEvent(changedNode)
        }
    }

    /**
     * An on/off status from a known node sets its onOff; when that changed, the returned
     * NodeStatusChangedEvent is to be sent after the status event itself.
     */
    private fun onStatusNotification(event: Event<String>): NodeStatusChangedEvent? {
        if (event !is StatusNotificationEvent) return null
        val message = event.notificationMessage ?: return null
        val status = message.statusMessage as? OnOffStatusMessage ?: return null
        val node = mesh?.getDeviceByMeshAddress(message.src) ?: return null
        val onOff = status.presentOnOff.toInt()
        if (node.onOff == onOff) return null
        node.onOff = onOff
        return NodeStatusChangedEvent(node)
    }

    private fun dispatchEvent(event: Event<String>) {
        val listeners = synchronized(eventListeners) { eventListeners[event.type]?.toList() } ?: return
        for (listener in listeners) {
            @Suppress("UNCHECKED_CAST")
            (listener as EventListener<String>).performed(event)
        }
    }
}
