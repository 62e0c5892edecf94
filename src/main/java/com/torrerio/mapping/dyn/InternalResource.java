/*
 * Holds message keys for the dyn mapping package and turns one key into display text. Each public
 * constant is a key to look up in a ResourceBundle, and BundleName is a base bundle name that can
 * be passed to loadString. loadString puts an optional caller message in front of the bundle text
 * for a key, and returns whatever part it could build instead of throwing.
 */
package com.torrerio.mapping.dyn;

import java.util.ResourceBundle;

/**
 * Only the package can use this class, and every member is static, so callers reach the keys and
 * loadString through the class name.
 */
class InternalResource {
	/**
	 * Base name for ResourceBundle.getBundle, so it takes no locale suffix or file extension. The
	 * bundle that getBundle picks for a locale must define every key below for loadString to find
	 * its text.
	 */
	public static final String BundleName = "mapping_resources";
	
	/**
	 * The Current_ keys and the Unit_ keys at the end of the class name measurement labels rather
	 * than errors, but they are looked up the same way.
	 */
	public static final String CurrentAngle = "Current_Angle";

	public static final String CurrentArea = "Current_Area";

	public static final String CurrentLength = "Current_Length";

	/**
	 * The lookup uses each constant's string value, not the field name. Renaming a field is safe,
	 * but editing a value needs the same edit in the bundle files. For example,
	 * GlobalArgumentOutOfBounds looks up GlobalArgument_OutOfBounds.
	 */
	public static final String GlobalArgumentNull = "Global_ArgumentNull";

	public static final String GlobalArgumentObjectHasBeenDisposed = "Global_ArgumentObjectHasBeenDisposed";

	public static final String GlobalArgumentOutOfBounds = "GlobalArgument_OutOfBounds";

	public static final String GlobalArgumentShouldMoreThanZero = "Global_ArgumentShouldMoreThanZero";

	public static final String GlobalArgumentShouldNotBeNegative = "Global_ArgumentShouldNotBeNegative";

	public static final String GlobalArgumentShouldNotSmallerThanOne = "Global_ArgumentShouldNotSmallerThanOne";

	public static final String GlobalArgumentShouldNotSmallerThanTwo = "Global_ArgumentShouldNotSmallerThanTwo";

	public static final String GlobalArgumentTypeInvalid = "Global_ArgumentTypeInvalid";

	public static final String GlobalEnumInvalidDerivedClass = "Global_EnumInvalidDerivedClass";

	public static final String GlobalEnumValueIsError = "Global_EnumValueIsError";

	public static final String GlobalIndexOutOfBounds = "Global_IndexOutOfBounds";

	public static final String GlobalInvalidConstructorArgument = "Global_InvalidConstructorArgument";

	public static final String GlobalInvalidInsertPosition = "Global_InvalidInsertPosition";

	public static final String GlobalOwnerHasBeenDisposed = "Global_OwnerHasBeenDisposed";

	public static final String GlobalPathIsNotValid = "Global_PathIsNotValid";

	public static final String GlobalSpecifiedNameAlreadyExist = "Global_SpecifiedNameAlreadyExist";

	public static final String GlobalSpecifiedNameNotExist = "Global_SpecifiedNameNotExist";

	public static final String GlobalStringIsEmpty = "Global_StringIsEmpty";
	
	public static final String GlobalStringIsNullOrEmpty = "Global_StringIsNullOrEmpty";

	/**
	 * Handle_ keys for messages about disposable handles. Like every key here, each one is matched
	 * in full against the bundle.
	 */
	public static final String HandleCantSetIsDisposable = "Handle_CantSetIsDisposable";

	public static final String HandleDisposableCantCreate = "Handle_DisposableCantCreate";

	public static final String HandleObjectHasBeenDisposed = "Handle_ObjectHasBeenDisposed";

	public static final String HandleOriginalObjectHasNotBeenDisposed = "Handle_OriginalObjectHasNotBeenDisposed";

	public static final String HandleUndisposableObject = "Handle_UndisposableObject";

	/**
	 * The values spell the prefix LabeMatrixImageCell_, while the field names carry an extra l.
	 * Only the value text matters for the lookup.
	 */
	public static final String LabeMatrixImageCelllHeightShouldBePositive = "LabeMatrixImageCell_HeightShouldBePositive";

	public static final String LabeMatrixImageCelllWidthShouldBePositive = "LabeMatrixImageCell_WidthShouldBePositive";

	/**
	 * Layer_ keys. Some values are longer than their field names, such as
	 * LayerInvalidOfLayerSetting. The bundle must define the full value text.
	 */
	public static final String LayerArgumentOfDatasetNameIsIllegal = "Layer_ArgumentOfDatasetNameIsIllegal";

	public static final String LayerInvalidOfLayerSetting = "Layer_TheArgumentOfLayerSettingIsInvalidLayerSettingType";

	public static final String LayerInvalidTolerance = "Layer_InvalidTolerance";

	public static final String LayerMaxVisibleScaleShouldNotBeNegative = "Layer_MaxVisibleScaleShouldNotBeNegative";

	public static final String LayerMinVisibleGeometrySizeShouldNotBeNegative = "Layer_MinVisibleGeometrySizeShouldNotBeNegative";

	public static final String LayerMinVisibleScaleShouldNotBeNegative = "Layer_MinVisibleScaleShouldNotBeNegative";

	public static final String LayerSettingGridInvalidColors = "LayerSettingGrid_InvalidColors";

	/**
	 * The suffix (-100~100) belongs to the key itself, so the bundle entry must include the
	 * parentheses and tilde exactly as written here.
	 */
	public static final String LayerSettingImageBrightnessOutOfBounds = "LayerSettingImage_BrightnessMustBeIn(-100~100)";

	public static final String LayerSettingImageContrastOutOfBounds = "LayerSettingImage_ContrastMustBeIn(-100~100)";

	public static final String LayerSettingImageInvalidRasterOpaqueRate = "LayerSettingImage_InvalidRasterOpaqueRate";

	public static final String LayerSettingImageThisOperationIsAvailableForMultibandsDataOnly = "LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly";

	public static final String LayerSettingImageTransparentColorToleranceShouldBetween0And255 = "LayerSettingImage_TransparentColorToleranceShouldBetween0And255";

	public static final String LayerSettingVectorInvalidStyle = "LayerSettingVector_InvalidStyle";

	public static final String LayerSymbolScaleShouldNotBeNegative = "Layer_SymbolScaleShouldNotBeNegative";

	public static final String LayerTheDatasetOfSelectionHasBeenDisposed = "Layer_TheDatasetOfSelectionHasBeenDisposed";

	public static final String LayerTheDatasetOfSelectionShouldNotBeNull ="Layer_TheDatasetOfSelectionShouldNotBeNull";

	public static final String LayerTheDatasetShouldBeIdentical = "Layer_TheDatasetShouldBeIdentical";

	/**
	 * This value starts with lowercase layer_. ResourceBundle keys are case-sensitive, so it will
	 * not match an entry spelled Layer_.
	 */
	public static final String LayerTheIDIsNotInInvisibleGeoID = "layer_TheIDIsNotInInvisibleGeoID";

	public static final String LayerUnsupportedOperationOfSetAdditionalSetting = "Layer_UnsupportedOperationOfSetAdditionalSetting";

	public static final String LayerWorkspaceNoContainTheDataset = "Layer_WorkspaceNoContainTheDataset(-100~100)";

	/**
	 * Layers_ keys. The value text can differ from the field name, as in LayersInvalidCount, which
	 * maps to Layers_TheCountIsInvalid.
	 */
	public static final String LayersInvalidCount = "Layers_TheCountIsInvalid";

	public static final String LayersInvalidTheme = "Layers_InvalidTheme";

	/**
	 * Lowercase layers_ prefix, matched case-sensitively like the key for
	 * LayerTheIDIsNotInInvisibleGeoID.
	 */
	public static final String LayersNotContainsTheName = "layers_NotContainsTheName";

	public static final String LayersTheArgumentOfDatasetIsError = "Layers_TheArgumentOfDatasetIsError";

	public static final String LayersTheTypeOfDatasetCanNotBeTABULAR = "Layers_TheTypeOfDatasetCanNotBeTABULAR";

	public static final String LayersTheTypeOfDatasetIsNotMatchingWithTheTheme = "Layers_TheTypeOfDatasetIsNotMatchingWithTheTheme";

	public static final String LayersTheWorkspaceOfDatasetShouldBeTheSameAsMap = "Layers_TheWorkspaceOfDatasetShouldBeTheSameAsMap";

	/**
	 * Map_ keys about map size, workspace, scale and output checks.
	 */
	public static final String MapClientHeightShouldBePositive = "Map_ClientHeightShouldBePositive";

	public static final String MapClientWidthShouldBePositive = "Map_ClientWidthShouldBePositive";

	public static final String MapCloseMapBeforeDisposeWksp = "Map_CloseMapBeforeDisposeWksp";

	public static final String MapDontDisposeOldWorkspace = "Map_DontDisposeOldWorkspace";

	public static final String MapDontDisposeWkspBeforeMap = "Map_DontDisposeWkspBeforeMap";

	public static final String MapEnsureVisibleRatioShouldBeMoreThanZero = "Map_EnsureVisibleRatioShouldBeMoreThanZero";

	public static final String MapImageHeightShouldBePositive = "Map_ImageHeightShouldBePositive";

	public static final String MapImageWidthShouldBePositive = "Map_ImageWidthShouldBePositive";

	public static final String MapMaxVisibleTextSizeError = "Map_MaxVisibleTextSizeError";

	public static final String MapMaxVisibleVertexShouldNotBeNegative = "Map_MaxVisibleVertexShouldNotBeNegative";

	public static final String MapMinVisibleTextSizeError = "Map_MinVisibleTextSizeError";

	public static final String MapNameIsEmpty = "Map_NameIsEmpty";

	public static final String MapOutputImageTypeIsNOTSupported = "Map_OutputImageTypeIsNOTSupported";

	public static final String MapOutputMapToPNGFileNameDirectoryNameOrDriveVolumeLabelIsIncorrect = "Map_OutputMapToPNGFileNameDirectoryNameOrDriveVolumeLabelIsIncorrect";

	/**
	 * This value and the next have no underscore after Map, unlike the other map keys. The bundle
	 * needs them exactly as written.
	 */
	public static final String MapSacleShouldBePositive = "MapSacleShouldBePositive";

	public static final String MapScaleIsZero = "MapScaleIsZero";

	public static final String MapSetTheWorkspaceFirst = "Map_SetTheWorkspaceFirst";

	public static final String MapViewBoundsHeightShouldBePositive = "Map_ViewBoundsHeightShouldBePositive";

	public static final String MapViewBoundsWidthShouldBePositive = "Map_ViewBoundsWidthShouldBePositive";

	public static final String MapWorkspaceHasNoDatasource = "Map_WorkspaceHasNoDatasource";

	public static final String MapWorkspaceIsEmpty = "Map_WorkspaceIsEmpty";

	public static final String MapZoomRatioShouldBePositive = "Map_ZoomRatioShouldBePositive";

	/**
	 * These two values begin with Mapps_. A bundle entry has to use that prefix for the lookup to
	 * succeed.
	 */
	public static final String MapsNameIsNotInMaps = "Mapps_NameIsNotInMaps";

	public static final String MapsNewNameIsEmpty = "Mapps_NewNameIsEmpty";

	public static final String PaperGridSettingNotSupportTheMethod = "Paper_GridSettingNotSupportTheMethod";

	/**
	 * The ScreenLayer_ and TrackingLayer_ keys are separate from the Layer_ keys with similar
	 * wording. Each needs its own bundle entry even where the text would be the same.
	 */
	public static final String ScreenLayerInvalidTolerance = "ScreenLayer_InvalidTolerance";

	public static final String ScreenLayerSymbolScaleShouldNotBeNegative = "ScreenLayer_SymbolScaleShouldNotBeNegative";

	/**
	 * Selection_ keys. The value for SelectionTheOperationOfSetDatasetIsUnsupported is spelled
	 * differently from its field name, and the value is what gets looked up.
	 */
	public static final String SelectionDatasetOfOwnerLayerHasBeenDisposed = "Selection_DatasetOfOwnerLayerHasBeenDisposed";

	public static final String SelectionRecordsetHasBeenClosed = "Selection_RecordsetHasBeenClosed";

	public static final String SelectionTheArgumentOfCountIsInvalid = "Selection_TheArgumentOfCountIsInvalid";

	public static final String SelectionTheArgumentOfGeometryIDShouldBePositive = "Selection_TheArgumentOfGeometryIDShouldBePositive";

	public static final String SelectionTheDatasetShouldBeIdentical = "Selection_TheDatasetShouldBeIdentical";

	public static final String SelectionTheDatasetVectorNotHasBeenSetted = "Selection_TheDatasetVectorNotHasBeenSetted";

	public static final String SelectionTheGeometryIDIsNotInSelection = "Selection_TheGeometryIDIsNotInSelection";

	public static final String SelectionTheOperationOfSetDatasetIsUnsupported = "Selection_TheOperationOfSetDatasteIsUnsupported";

	/**
	 * SnapSetting_ keys for an index check below zero and an index check at or above a count.
	 */
	public static final String SnapSettingIndexShouldLessThanSnapModeCount = "SnapSetting_IndexShouldLessThanSnapModeCount";

	public static final String SnapSettingIndexShouldNotBeNegative = "SnapSetting_IndexShouldNotBeNegative";

	/**
	 * ThemeDotDensity_, ThemeGraph_ and ThemeGraphItem_ keys. Several values include words such as
	 * Shoud that differ from plain spelling, and they must be copied as-is into the bundle.
	 */
	public static final String ThemeDotDensityOnlySupportNumberField = "ThemeDotDensity_OnlySupportNumberField";

	public static final String ThemeGraphItemTheLengthOfArgumentShouldBeEqualWithTheLengthOfMemoryKeys = "ThemeGraphItem_TheLengthOfArgumentShouldBeEqualWithTheLengthOfMemoryKeys";

	public static final String ThemeGraphRoseAngleShoudNotBeNegative = "ThemeGraph_RoseAngleShoudNotBeNegative";

	public static final String ThemeGraphTheArgumentOfBarWidthShoudBePositive = "ThemeGraph_TheArgumentOfBarWidthShoudBePositive";

	public static final String ThemeGraphTheArgumentOfMaxGraphSizeShouldBePositive = "ThemeGraph_TheArgumentOfMaxGraphSizeShouldBePositive";

	public static final String ThemeGraphTheArgumentOfMinGraphSizeShouldBePositive = "ThemeGraph_TheArgumentOfMinGraphSizeShouldBePositive";

	public static final String ThemeGraphTheLengthOfMemoryDoubleValuesShouldBeEqualsWithTheLengthOfMemoryKeys = "ThemeGraph_TheLengthOfMemoryDoubleValuesShouldBeEqualsWithTheLengthOfMemoryKeys";

	/**
	 * The ThemeGridRange_, ThemeLabel_ and ThemeRange_ groups use parallel key names with
	 * different prefixes. A message changed for one theme type does not change the others.
	 */
	public static final String ThemeGridRangeInvalidCount = "ThemeGridRange_TheCountIsInvalid";

	public static final String ThemeGridRangeInvalidEndOfItem = "ThemeGridRange_InvalidEndOfItem";

	public static final String ThemeGridRangeInvalidRangeMode = "ThemeGridRange_TheRangeModeIsUnsupported";

	public static final String ThemeGridRangeInvalidRangeParameter = "ThemeGridRange_TheArgumentOfRangeParameterShouldNotBeLessThanOneRange";

	public static final String ThemeGridRangeInvalidSplitValue = "ThemeGridRange_InvalidSplitValue";

	/**
	 * The value reads InavlidStartOfItem. The same spelling appears in the ThemeLabel and
	 * ThemeRange start-of-item keys, so bundle entries must match it.
	 */
	public static final String ThemeGridRangeInvalidStartOfItem = "ThemeGridRange_InavlidStartOfItem";

	public static final String ThemeGridRangeInvalidStartOrEnd = "ThemeGridRange_TheEndShouldBeBiggerTheStart";

	public static final String ThemeGridRangeItemInvalidEndValue = "ThemeGridRangeItem_InvalidEndValue";

	public static final String ThemeGridRangeItemInvalidStartValue = "ThemeGridRangeItem_InvalidStartValue";

	public static final String ThemeGridRangeParameterShouldBePositive = "ThemeGridRange_TheArgumentOfRangeParameterShouldBePositive";

	public static final String ThemeGridUniqueTheUniqueIsExist = "ThemeGridUnique_TheUniqueIsExist";

	public static final String ThemeLabelArgumentOfLengthShouldBePositive = "ThemeLabel_TheArgumentOfMaxLabelLengthShouldBePositive";

	public static final String ThemeLabelArgumentOfLineShouldBePositive = "ThemeLabel_TheArgumentOfMaxLabelLineShouldBePositive";

	public static final String ThemeLabelInvalidCount = "ThemeLabel_TheCountIsInvalid";

	public static final String ThemeLabelInvalidEndOfItem = "ThemeLabel_InvalidEndOfItem";

	public static final String ThemeLabelInvalidRangeParameter = "ThemeLabel_TheArgumentOfRangeParameterShouldNotBeLessThanOneRange";

	public static final String ThemeLabelInvalidSplitValue = "ThemeLabel_InvalidSplitValue";

	public static final String ThemeLabelInvalidStartOfItem = "ThemeLabel_InavlidStartOfItem";

	public static final String ThemeLabelInvalidStartOrEnd = "ThemeLabel_TheEndShouldBeBiggerTheStart";

	public static final String ThemeLabelItemInvalidEndValue = "ThemeLabelItem_InvalidEndValue";

	public static final String ThemeLabelItemInvalidStartValue = "ThemeLabelItem_InvalidStartValue";

	public static final String ThemeLabelLabelRepeatIntervalShouldBePoistive = "ThemeLabel_TheArgumentOfLabelRepeatIntervalShouldBePositive";

	public static final String ThemeLabelParameterShouldBePositive = "ThemeLabel_TheArgumentOfRangeParameterShouldBePositive";

	public static final String ThemeRangeInvalidCount = "ThemeRange_TheCountIsInvalid";

	public static final String ThemeRangeInvalidEndOfItem = "ThemeRange_InvalidEndOfItem";

	public static final String ThemeRangeInvalidRangeParameter = "ThemeRange_TheArgumentOfRangeParameterShouldNotBeLessThanOneRange";

	public static final String ThemeRangeInvalidSplitValue = "ThemeRange_InvalidSplitValue";

	public static final String ThemeRangeInvalidStartOfItem = "ThemeRange_InavlidStartOfItem";

	public static final String ThemeRangeInvalidStartOrEnd = "ThemeRange_TheEndShouldBeBiggerTheStart";

	public static final String ThemeRangeItemInvalidEndValue = "ThemeRangeItem_InvalidEndValue";

	public static final String ThemeRangeItemInvalidStartValue = "ThemeRangeItem_InvalidStartValue";

	public static final String ThemeRangeParameterShouldBePositive = "ThemeRange_TheArgumentOfRangeParameterShouldBePositive";

	/**
	 * Unique-value theme keys. ThemeUniqueItem_, ThemeUnique_ and ThemeGridUnique_ each have their
	 * own TheUniqueIsExist key.
	 */
	public static final String ThemeUniqueItemTheUniqueIsExist = "ThemeUniqueItem_TheUniqueIsExist";

	public static final String ThemeUniqueOnlySupportIntegerField = "ThemeUnique_OnlySupportIntegerField";

	public static final String ThemeUniqueSystemFieldIsReadOnly = "ThemeUnique_SystemFieldIsReadOnly";

	public static final String ThemeUniqueTheArgumentOfColorFieldIsNotAvailableFieldName = "ThemeUnique_TheArgumentOfColorFieldIsNotAvailableFieldName";

	public static final String ThemeUniqueTheDatasetIsReadOnly = "ThemeUnique_TheDatasetIsReadOnly";

	public static final String ThemeUniqueTheDatasetTypeIsUnsupported = "ThemeUnique_TheDatasetTypeIsUnsupported";

	public static final String ThemeUniqueTheUniqueIsExist = "ThemeUnique_TheUniqueIsExist";

	public static final String TrackingLayerInvalidTolerance = "TrackingLayer_InvalidTolerance";

	public static final String TrackingLayerSymbolScaleShouldNotBeNegative = "TrackingLayer_SymbolScaleShouldNotBeNegative";

	public static final String UnitAngle = "Unit_Angle";

	public static final String UnitAreaKiloMeter = "Unit_Area_KiloMeter";

	public static final String UnitAreaMeter = "Unit_Area_Meter";

	public static final String UnitLengthKiloMeter = "Unit_Length_KiloMeter";

	public static final String UnitLengthMeter = "Unit_Length_Meter";

	/**
	 * A private constructor prevents instances. The class only serves as a namespace for the keys
	 * and loadString.
	 */
	private InternalResource() {

	}

	/**
	 * Builds the message text. The trimmed caller message comes first, then a line break, then the
	 * bundle text for key. For example, message "  Bad size " with a bundle text of "Width must be
	 * positive" gives "Bad size\nWidth must be positive". The result is never null. If both parts
	 * are missing, it is the empty string.
	 */
	static String loadString(String message, String key, String baseBundleName) {
		
		// Starts empty, so a missing message and a failed lookup can both be handled by just not
		// appending.
		String preMsg="";
		// The null test comes first so that trim is never called on null. A message of only
		// whitespace counts as absent and adds no line break.
		if (message!=null&&!message.trim().equals("")) {
			// The line break goes in only when a message is present, so a key-only result such as
			// "Width must be positive" has no leading blank line.
			preMsg=message.trim()+"\n";
		}
		// Any lookup failure is swallowed here. That includes a missing bundle or key
		// (MissingResourceException) and a null baseBundleName or key (NullPointerException). The
		// method never throws, and the caller gets just the prefix. For example, "Bad size" with
		// an unknown key returns "Bad size\n" with its trailing line break.
		try {
		    // getBundle resolves baseBundleName against the default locale. The bundle is fetched
		    // on every call, so a change to the default locale affects the next message.
		    ResourceBundle bundle = ResourceBundle.getBundle(baseBundleName);
		    // Java saves the left operand before it evaluates getString. If getString throws, the
		    // assignment never happens and preMsg keeps only the prefix.
		    preMsg+=bundle.getString(key);
		} catch (Exception e) {
		}
		// Returns the prefix, the bundle text or both. Callers cannot tell from the result whether
		// the lookup succeeded.
		return preMsg;
	}
}
