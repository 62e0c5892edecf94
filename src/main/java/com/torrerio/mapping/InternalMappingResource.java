/*
 * Builds error messages from a resource bundle and names the keys and the bundle that callers can
 * pass in. loadString puts the trimmed method name and a newline first, then appends the text
 * found under the given key in the named bundle. The constants below supply those key and bundle
 * strings.
 */
package com.torrerio.mapping;

import java.util.ResourceBundle;

/**
 * Internal class used to obtain strings defined in the resource file
 */
class InternalMappingResource {
	private InternalMappingResource() {
	}

	static String loadString(String strMethodName, String errorKey,
			String resBundleName) {
		// Starts empty, so a null or blank method name adds no prefix; " setX() " becomes "setX()"
		// followed by a newline, placed before the looked-up text.
		String strMessage = "";
		if ((strMethodName != null) && !strMethodName.trim().equals("")) {
			strMessage = strMethodName.trim() + "\n";
		}

		// Any exception from the lookup, such as a missing bundle or key, is swallowed. The result
		// is then only the prefix, so callers always receive a non-null string.
		try {
			ResourceBundle resBundle = ResourceBundle.getBundle(resBundleName);
			strMessage += resBundle.getString(errorKey);
		} catch (Exception localException) {
		}
		return strMessage;
	}

	/**
	 * Keys for errors about handles and disposal.
	 */
	public static final String HandleObjectHasBeenDisposed = "Handle_ObjectHasBeenDisposed";
	public static final String HandleCantSetIsDisposable = "Handle_CantSetIsDisposable";
	public static final String HandleUndisposableObject = "Handle_UndisposableObject";
	public static final String HandleDisposableCantCreate = "Handle_DisposableCantCreate";
	public static final String HandleOriginalObjectHasNotBeenDisposed = "Handle_OriginalObjectHasNotBeenDisposed";

	/**
	 * Keys for errors about arguments, enums, paths, indexes and constructor arguments.
	 */
	public static final String GlobalArgumentNull = "Global_ArgumentNull";
	public static final String GlobalArgumentShouldMoreThanZero = "Global_ArgumentShouldMoreThanZero";
	public static final String GlobalArgumentObjectHasBeenDisposed = "Global_ArgumentObjectHasBeenDisposed";
	public static final String GlobalEnumInvalidDerivedClass = "Global_EnumInvalidDerivedClass";
	public static final String GlobalOwnerHasBeenDisposed = "Global_OwnerHasBeenDisposed";
	public static final String GlobalEnumValueIsError = "Global_EnumValueIsError";
	public static final String GlobalPathIsNotValid = "Global_PathIsNotValid";
	public static final String GlobalIndexOutOfBounds = "Global_IndexOutOfBounds";
	public static final String GlobalInvalidConstructorArgument = "Global_InvalidConstructorArgument";

	/**
	 * Bundle name that callers can pass as resBundleName.
	 */
	public static final String BundleName = "ui_mapping_resources";

	/**
	 * Keys for positive-value checks on label matrix image cells and vectorization settings.
	 */
	public static final String LabeMatrixImageCelllWidthShouldBePositive = "LabeMatrixImageCell_WidthShouldBePositive";
	public static final String LabeMatrixImageCelllHeightShouldBePositive = "LabeMatrixImageCell_HeightShouldBePositive";
	public static final String VectorlizationSettingSmoothnessShouldBePositive = "VectorlizationSetting_SmoothnessShouldBePositive";
	public static final String VectorlizationSettingFilterShouldBePositive = "VectorlizationSetting_FilterShouldBePositive";

	public static final String VectorlizationSettingUnsupportLayer = "VectorlizationSetting_UnsupportLayer";

	/**
	 * Keys for MapControl argument checks.
	 */
	public static final String MapControlInvalidMarginPanPercentValue = "MapControl_TheArgumentOfMarginPanPercentValueIsInvalid";
	public static final String MapControlLockedViewBoundsWidthShouldBePositive = "MapControl_LockedViewBoundsWidthShouldBePositive";
	public static final String MapControlLockedViewBoundsHeightShouldBePositive = "MapControl_LockedViewBoundsHeightShouldBePositive";
	public static final String MapControlNotContainLayer = "MapControl_NotContainLayer";
}
