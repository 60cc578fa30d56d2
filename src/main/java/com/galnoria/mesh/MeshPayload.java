/*
 * Base type for payloads, where each subclass supplies its own byte encoding.
 */
package com.galnoria.mesh;

public abstract class MeshPayload {
    public abstract byte[] toBytes();
}
