package com.common.settings.api.annotation;

/**
 * to and from convert in opposite directions between a stored string and a T.
 */
public interface ITypeConverter<T> {

    /**
     * 字符串转obj
     * @param value 需要转换的字符串
     * @return obj
     */
    T to(String value);

    /**
     * obj字符串
     * @param value 转换的obj
     * @return 字符串
     */
    String from(T value);
}
