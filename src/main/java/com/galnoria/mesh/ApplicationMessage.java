/*
 * Base class for application-layer messages. The constructor stores both addresses and marks the
 * message for application-key handling through KeyType.APPLICATION.
 */
package com.galnoria.mesh;

/**
 * 应用消息基类
 * 封装应用层消息的通用逻辑
 */
public abstract class ApplicationMessage extends BaseMeshInfo {

    public ApplicationMessage(int sourceAddress, int destinationAddress) {
        this.sourceAddress = sourceAddress;
        this.destinationAddress = destinationAddress;
        this.keyType = KeyType.APPLICATION;
    }
}
