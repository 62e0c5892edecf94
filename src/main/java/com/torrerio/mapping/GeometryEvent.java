/*
 * Describes one geometry by ID and layer, with a cancel flag that receivers can change through
 * setCancel.
 */
package com.torrerio.mapping;

import java.util.EventObject;

public class GeometryEvent extends EventObject {
	private int m_ID;
	private boolean m_cancel;
	private Layer m_layer;

	GeometryEvent(Object source, int id, boolean cancel, Layer layer) {
		super(source);
		m_ID = id;
		m_cancel = cancel;
		m_layer = layer;
	}

	public int getID() {
		return m_ID;
	}

	public void setCancel(boolean value) {
		m_cancel = value;
	}

	public boolean getCancel() {
		return m_cancel;
	}

	public Layer getLayer() {
		return m_layer;
	}

	/**
	 * Gives, e.g., "{ID=7,Cancel=false,Layer=L1}" plus a newline; the layer must not be null,
	 * since its name is read.
	 */
	public String toString() {
		StringBuffer strings = new StringBuffer();
		strings.append("{");
		strings.append("ID=");
		strings.append(this.getID());
		strings.append(",");
		strings.append("Cancel=");
		strings.append(this.getCancel());
		strings.append(",");
		strings.append("Layer=");
		strings.append(this.getLayer().getName());
		strings.append("}\n");

		return strings.toString();
	}
}
