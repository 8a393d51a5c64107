/*
 * A String-keyed HashMap of arbitrary values with getters that convert values as they are read.
 * The numeric getters hand the raw value to NumberUtils. getBool accepts only a Boolean or the
 * exact string true. getHObject and getList wrap nested Maps as HashObject and reuse values that
 * already are HashObjects. Cloning copies either the top level only or every nested Map, List and
 * array. equals compares size and each key's value with the value's own equals.
 */
package com.taldatec.wodel.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 以String为键、任意对象为值的Map，提供按类型取值、克隆、比较等辅助方法
 */
public class HashObject extends HashMap<String, Object> implements IHashObject {
	private static final long serialVersionUID = -4749185075330039975L;

	public HashObject() {
		super();
	}

	/**
	 * 使用指定的key和Value填充对象的内容， keys和values的键值相互对应
	 */
	public HashObject(String[] keys, Object[] values) {
		// Throws IllegalArgumentException when the arrays differ in length or are empty.
		internalAdd(this, keys, values);
	}

	/**
	 * 当当前key无值时，新建它
	 */
	public void ensureKey(String name, Object value) {
		// A key that is present with a null value counts as missing and is overwritten.
		if (!this.containsKey(name)) {
			this.put(name, value);
		} else if (this.get(name) == null) {
			this.put(name, value);
		}
	}

	/**
	 * 删除已存在的key
	 */
	public void ensureNoKey(String name) {
		if (this.containsKey(name)) {
			this.remove(name);
		}
	}

	/**
	 * 按照浅克隆生成一个新的HashObject对象，只保证第一层属性的复制
	 */
	@Override
	public Object clone() {
		// The copy is a new map, but its values are the same objects as in this one.
		return clone(this, false);
	}

	/**
	 * 生成一个新的HashObject对象
	 * 
	 * @param deepClone
	 *            指示是否按照对象树的每一层进行
	 */
	public HashObject clone(boolean deepClone) {
		return clone(this, deepClone);
	}

	/**
	 * 生成对象的逐级相同的新对象
	 * 
	 * @param deepClone
	 *            指示是否按照对象树的每一层进行
	 */
	@SuppressWarnings("unchecked")
	private static HashObject clone(Map<String, Object> Obj, boolean deepClone) {
		// The copy is a plain HashObject, whatever Map type was passed in.
		HashObject result = new HashObject();
		for (Map.Entry<String, Object> pair : Obj.entrySet()) {
			Object value = pair.getValue();
			if (deepClone) {
				value = deepClone(value);
			}
			result.put(pair.getKey(), value);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private static Object deepClone(Object value) {
		Object result = null;
		// Nested Maps become new HashObjects, Lists become new ArrayLists and Object arrays become
		// new Object[] arrays, each copied item by item. A String[] also matches Object[] and
		// comes back as Object[]. Strings and other objects are shared, not copied.
		if (value instanceof Map) {
			result = clone((Map<String, Object>) value, true);
		} else if (value instanceof List) {
			result = new ArrayList<Object>();
			for (Object item : (List<Object>) value) {
				((ArrayList<Object>) result).add(deepClone(item));
			}
		} else if (value instanceof Object[]) {
			Object[] source = (Object[]) value;
			result = new Object[source.length];
			for (int i = 0; i < source.length; i++) {
				((Object[]) result)[i] = deepClone(source[i]);
			}
		} else if (value != null && value.getClass().isArray()) {
			// An array of primitives, such as int[], is copied as it is.
			result = Array.newInstance(value.getClass().getComponentType(), Array.getLength(value));
			System.arraycopy(value, 0, result, 0, Array.getLength(value));
		} else {
			result = value;
		}
		return result;
	}

	/**
	 * 通过键获取对象的整数值
	 * 
	 * @param key
	 *            HashObject的关键字
	 * @return key对应的整数值
	 */
	public int getInt(String key) {
		int result;
		Object value = this.get(key);

		// NumberUtils decides how the value is converted and what null or an unconvertible value
		// gives.
		result = NumberUtils.getInt(value);

		return result;
	}

	/**
	 * 通过键获取对象的长整数值
	 * 
	 * @param key
	 *            HashObject的关键字
	 * @return key对应的长整数值
	 */
	public long getLong(String key) {
		long result;
		Object value = this.get(key);

		result = NumberUtils.getLong(value);

		return result;
	}

	/**
	 * 通过键获取对象的双精度数值
	 * 
	 * @return key对应的双精度数值
	 */
	public double getDouble(String key) {
		double result;
		Object value = this.get(key);

		result = NumberUtils.getDouble(value);

		return result;
	}

	/**
	 * 通过键获取对象的布尔值,无法转换返回false
	 * 
	 * @return key对应的布尔值
	 */
	public boolean getBool(String key) {
		boolean result = false;
		Object value = this.get(key);

		if (value != null) {
			if (value instanceof Boolean) {
				result = (Boolean) value;
			} else {
				if (value instanceof String) {
					String temp = (String) value;
					// Only lowercase true counts; TRUE or a number such as 1 gives false.
					if ("true".equals(temp)) {
						result = true;
					}
				}
			}
		}

		return result;
	}

	/**
	 * 通过键获取对象的String,值不是String时强制转换将生成错误
	 * 
	 * @return key对应的String值
	 */
	public String getString(String key) {
		String result;
		Object value;

		value = this.get(key);
		result = (String) value;

		return result;
	}

	/**
	 * 通过键获取对象的HashObject子集；<br>
	 * 1）如果key索引的Value为null，返回null;<br>
	 * 2）如果key索引的Value为HashObject,则直接返回;<br>
	 * 3）如果key索引的Value为Map，则转换为HashObject并返回;<br>
	 * 4）其它类型返回null；<br>
	 */
	public HashObject getHObject(String key) {
		HashObject result;
		Object value = this.get(key);
		result = convertMapToHObject(value, false);
		return result;
	}

	/**
	 * A plain Map is copied one level into a new HashObject, so writes to the result do not reach
	 * the source map; a HashObject comes back as the same instance. force decides whether a
	 * non-Map value throws or becomes null, and each caller in this class passes false.
	 */
	private HashObject convertMapToHObject(Object obj, boolean force) {
		HashObject result = null;
		if (obj == null) {
			result = null;
		} else if (obj instanceof HashObject) {
			result = (HashObject) obj;
		} else if (obj instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) obj;
			result = new HashObject();
			result.putAll(map);
		} else {
			if (force) {
				throw new IllegalStateException("Object is not a Map based object.");
			} else {
				result = null;
			}
		}

		return result;
	}

	/**
	 * 通过键获取对象的HashObjectList；<br>
	 * 1）如果key索引的Value为null，返回null;<br>
	 * 2）如果key索引的Value为List或数组，则逐项转换为HashObject后返回;<br>
	 * 3）其它类型抛出IllegalStateException；<br>
	 */
	@SuppressWarnings("unchecked")
	public HashObjectList getList(String key) {
		HashObjectList result = null;
		Object value = this.get(key);
		if (value == null) {
			result = null;
		} else {
			if (value instanceof List) {
				List<Object> list = (List<Object>) value;
				result = new HashObjectList();
				// Elements that are not Maps are added as null, so the result has the same length
				// as the source.
				for (Object element : list) {
					result.add(convertMapToHObject(element, false));
				}
			} else {
				if (value.getClass().isArray()) {
					result = new HashObjectList();
					for (Object element : (Object[]) value) {
						result.add(convertMapToHObject(element, false));
					}
				} else {
					throw new IllegalStateException("Object is not a List or Array based object.");
				}
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public Object[] getArray(String key) {
		Object[] result = null;
		Object value = this.get(key);
		if (value == null) {
			result = (Object[]) value;
		} else {
			if (value.getClass().isArray()) {
				// An array is returned as the same instance, while a List is copied into a new
				// array.
				result = (Object[]) value;
			} else {
				if (value instanceof List) {
					List<Object> list = (List<Object>) value;
					result = list.toArray();
				} else {
					throw new IllegalStateException("Object is not a List or Array based object.");
				}
			}
		}

		return result;
	}

	public void copyFrom(Map<String, Object> obj, boolean isClear) {

	}

	public void copyTo(Map<String, Object> obj, boolean isClear) {

	}

	/**
	 * 追加k,v对。
	 */
	public void add(String[] keys, Object[] values) {
		// Runs the same checks as the constructor; existing keys are overwritten.
		internalAdd(this, keys, values);
	}

	/**
	 * 比较两个HashObject是否相同。大小及每个键对应的值都相同才相等，只要一个不相同，则对象不等
	 * 
	 * @param obj
	 *            需要比较的另外一个HashObject
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof HashObject) {
			HashObject that = (HashObject) obj;
			// Equal sizes plus every key of this map found in that one means the key sets match as
			// well. Only another HashObject can compare equal, so a plain HashMap with the same
			// entries gives false here.
			result = this.size() == that.size();
			if (result) {
				for (String name : this.keySet()) {
					if (that.containsKey(name)) {
						// 只要有一个不相同，结果就是false;
						Object aValue = this.get(name);
						Object bValue = that.get(name);
						// 两个都为空视为相同
						if (aValue == null && bValue == null) {

						} else {
							// 使用每个Value中的equals
							result = aValue != null && aValue.equals(bValue);
							if (!result) {
								break;
							}
						}
					} else {
						result = false;
						break;
					}
				}
			}
		}
		return result;
	}

	/** 初始化HashObject */
	private static void internalAdd(HashObject obj, String[] keys, Object[] values) {
		// keys和values的长度必须一样
		if (keys.length != values.length) {
			throw new IllegalArgumentException("Keys和Values的长度不一致！");
		}
		if (keys.length == 0) {
			throw new IllegalArgumentException("添加数据必须有一项！");
		}
		for (int i = 0; i < keys.length; i++) {
			obj.put(keys[i], values[i]);
		}
	}

}
