/*
 * A remote link close message. The factory sets the remote address and a reason byte, which is the
 * whole one-byte payload, and a link status opcode answers it.
 */
package com.galnoria.mesh;

/**
 * 远程配网链路关闭消息
 * 用途: 发送远程配网链路关闭消息
 */
public class RemoteProvLinkCloseMessage extends ProxyMessage {

    /** 关闭原因 */
    private byte reason;

    /**
     * When built directly, the reason stays 0 because only create sets it.
     */
    public RemoteProvLinkCloseMessage(int targetAddr) {
        super(targetAddr);
    }

    public static RemoteProvLinkCloseMessage create(int targetAddr, int address, byte reason) {
        RemoteProvLinkCloseMessage msg = new RemoteProvLinkCloseMessage(targetAddr);
        msg.setRemoteAddress(address);
        msg.reason = reason;
        return msg;
    }

    @Override
    public int getOpcode() {
        return Opcode.REMOTE_PROV_LINK_CLOSE.value;
    }

    @Override
    public byte[] toBytes() {
        return new byte[]{reason};
    }

    @Override
    public int getResponseOpcode() {
        return Opcode.REMOTE_PROV_LINK_STS.value;
    }


}
