/*
 * Holds a minimum and maximum timeout pair. defaults gives 5000 and 10000, and neither constructor
 * checks that the minimum is not above the maximum.
 */
package com.galnoria.mesh;

/**
 * 超时配置类
 */
public class TimeoutConfig {
    /** 最小超时时间 */
    public long minTimeout;
    /** 最大超时时间 */
    public long maxTimeout;

    public static TimeoutConfig defaults(){
        TimeoutConfig config  = new TimeoutConfig();
        config.minTimeout = 5000;
        config.maxTimeout = 10000;
        return config;
    }

    public TimeoutConfig(){}

    public TimeoutConfig(long minTimeout, long maxTimeout){
        this.minTimeout = minTimeout;
        this.maxTimeout = maxTimeout;
    }
}
