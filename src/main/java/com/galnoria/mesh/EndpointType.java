/*
 * Two endpoint kinds, a phone and a device, with no extra data.
 */
package com.galnoria.mesh;

public enum EndpointType {
    PHONE,
    DEVICE
}
