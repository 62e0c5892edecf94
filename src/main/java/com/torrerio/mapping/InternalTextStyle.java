/*
 * Forwards package code to TextStyle's static helpers in com.torrerio.data: building a TextStyle
 * from a long handle, clearing its handle, or switching it to another through changeHandle or
 * refreshHandle. It only delegates and adds no state or checks.
 */
package com.torrerio.mapping;

import com.torrerio.data.TextStyle;

class InternalTextStyle extends TextStyle {
	
	//hide constructor
	private InternalTextStyle(){
		
	}

	public static final TextStyle createInstance(long handle) {
		return TextStyle.createInstance(handle);
	}
	
	public static final void clearHandle(TextStyle textStyle) {
		TextStyle.clearHandle(textStyle);
	}
	
	public static final void changeHandle(TextStyle textStyle, long handle) {
		TextStyle.changeHandle(textStyle, handle);
	}
	
	public static final void refreshHandle(TextStyle textStyle, long handle) {
		TextStyle.refreshHandle(textStyle, handle);
	}
}
