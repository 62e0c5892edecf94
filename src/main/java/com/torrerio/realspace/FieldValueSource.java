/*
 * Reads one field value from a vector layer through the native reader that matches the field's
 * type. The name overload turns the name into an index through the layer's field infos and
 * delegates to the index overload.
 */
package com.torrerio.realspace;

import com.torrerio.data.FieldInfos;
import com.torrerio.data.FieldType;

/**
 * 矢量文件图层：按字段读取最后选中对象的属性值，供 Feature3D.getFieldValue 使用。
 */
class FieldValueSource extends Layer3D {

	FieldValueSource(long handle, Layer3Ds layerSets) {
		super(handle, layerSets);
	}

	/**
	 * The value of the field at index, typed by the field's type; null when the value is null.
	 */
	Object getFieldValue(int index) {
		// The field's type picks the native reader; any type not listed below, such as text, falls
		// through to the text reader.
		FieldType type = getFieldInfos().get(index).getType();
		long handle = getHandle();
		// The native reader sets isNull[0] as an out-parameter, so a null field gives null here
		// rather than the placeholder the reader returned.
		boolean[] isNull = new boolean[1];
		Object value;
		if (type == FieldType.BOOLEAN) {
			value = Layer3DVectorNative.jni_GetFieldValueBooleanByIndex(handle, index, isNull);
		} else if (type == FieldType.BYTE) {
			value = Layer3DVectorNative.jni_GetFieldValueByteByIndex(handle, index, isNull);
		} else if (type == FieldType.INT16) {
			value = Layer3DVectorNative.jni_GetFieldValueShortByIndex(handle, index, isNull);
		} else if (type == FieldType.INT32) {
			value = Layer3DVectorNative.jni_GetFieldValueIntByIndex(handle, index, isNull);
		} else if (type == FieldType.SINGLE) {
			value = Layer3DVectorNative.jni_GetFieldValueFloatByIndex(handle, index, isNull);
		} else if (type == FieldType.DOUBLE) {
			value = Layer3DVectorNative.jni_GetFieldValueDoubleByIndex(handle, index, isNull);
		} else if (type == FieldType.DATETIME) {
			value = Layer3DVectorNative.jni_GetFieldValueDateByIndex(handle, index, isNull);
		} else if (type == FieldType.LONGBINARY) {
			value = Layer3DVectorNative.jni_GetFieldValueLongBinaryByIndex(handle, index, isNull);
		} else {
			value = Layer3DVectorNative.jni_GetFieldValueTextByIndex(handle, index, isNull);
		}
		return isNull[0] ? null : value;
	}

	Object getFieldValue(String name) {
		FieldInfos fieldInfos = getFieldInfos();
		return getFieldValue(fieldInfos.indexOf(name));
	}
}
