package com.taldatec.wodel.utils;

import java.util.Map;

/**
 * 以String为键的Map接口
 */
public interface IHashObject extends Map<String, Object> {
}
