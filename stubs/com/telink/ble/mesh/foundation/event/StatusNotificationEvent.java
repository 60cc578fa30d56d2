// Stand-in for the BLE-mesh SDK (not served by any registry): a status message received from a node;
// its type is the class name of the status message registered for the received opcode.
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.entity.NotificationMessage;
import com.telink.ble.mesh.foundation.Event;

public class StatusNotificationEvent extends Event<String> {
    private final NotificationMessage notificationMessage;

    public StatusNotificationEvent(String type, NotificationMessage notificationMessage) {
        super(type);
        this.notificationMessage = notificationMessage;
    }

    public NotificationMessage getNotificationMessage() {
        return notificationMessage;
    }
}
