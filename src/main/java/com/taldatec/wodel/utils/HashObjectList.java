/*
 * An ArrayList of HashObject with a converter that expands a table-shaped HashObject, made of a
 * field-name list and row lists, into one HashObject per row.
 */
package com.taldatec.wodel.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * HashObject的列表
 */
public class HashObjectList extends ArrayList<HashObject> implements IHashObjectList {
	private static final long serialVersionUID = 5530035281782958657L;

	public HashObjectList() {
		super();
	}

	/**
	 * 将itemData转换为List类型：dataType为1的HashObject按fields和rows逐行生成HashObject，其它对象直接作为List返回
	 */
	public static List itemListToObjectList(Object itemList) {
		List result;
		// For dataType 1, cell j of each row is stored under fields[j]: fields [id, name] with
		// rows [[1, a]] give {id=1, name=a}. Each row needs at least as many cells as there are
		// fields. Any other dataType throws. Input that is not a HashObject is cast to List, so
		// null returns null.
		if ((itemList instanceof HashObject)) {
			HashObject itemData = (HashObject) itemList;
			int dataType = itemData.getInt("dataType");
			if (dataType == 1) {
				List fields = (List) itemData.get("fields");
				int fieldCount = fields.size();
				List rows = (List) itemData.get("rows");
				int rowCount = rows.size();
				HashObjectList objectList = new HashObjectList();
				result = objectList;

				for (int i = 0; i < rowCount; i++) {
					List row = (List) rows.get(i);
					HashObject item = new HashObject();
					for (int j = 0; j < fieldCount; j++) {
						item.put((String) fields.get(j), row.get(j));
					}

					objectList.add(item);
				}
			} else {
				throw new IllegalArgumentException("不支持的数据类型 " + dataType);
			}
		} else {
			result = (List) itemList;
		}
		return result;
	}
}
