package com.britezo.zeniko.data;

/**
 * Contract for a result: a code string, a message and an internationalization key.
 */
public interface IResultCode {

    /**
     * 获取返回码
     */
    String getCode();

    /**
     * 返回消息
     */
    String getMsg();

    /**
     * 国际化Key
     */
    String getI18nKey();

}
