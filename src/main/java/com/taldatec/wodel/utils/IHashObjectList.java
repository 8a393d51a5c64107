package com.taldatec.wodel.utils;

import java.util.List;

/**
 * HashObject的列表接口
 */
public interface IHashObjectList extends List<HashObject> {
}
