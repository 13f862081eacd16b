package com.common.settings.converter;

import com.common.settings.api.annotation.ITypeConverter;

// 基类，转换方法由子类实现。
public abstract class GsonConverter implements ITypeConverter {
}
