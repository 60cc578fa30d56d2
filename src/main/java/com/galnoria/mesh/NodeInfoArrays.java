package com.galnoria.mesh;

import java.util.UUID;

/**
 * 批量信息数组结构
 * 使用数组格式存储设备相关信息
 */
public class NodeInfoArrays {
    /** UUID数组 */
    public UUID[] uuids = null;
    /** 名称数组 */
    public String[] names = null;
    /** 标签数组 */
    public String[] labels = null;
    /** 类型数组 */
    public String[] types = null;
}
