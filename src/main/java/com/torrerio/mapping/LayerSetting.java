package com.torrerio.mapping;

/**
 * Base of a layer's own display settings (vector, grid, image), with their modified flag.
 */
public abstract class LayerSetting {
	private boolean m_isModefied = false;

	public abstract LayerSettingType getType();

	/**
	 * Package-private and abstract, so only classes in this package can be concrete subclasses.
	 */
	abstract void clearHandle();

	boolean isModefied() {
		return m_isModefied;
	}

	void setModefied(boolean value) {
		m_isModefied = value;
	}
}
