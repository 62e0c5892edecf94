package com.torrerio.data;

/**
 * The state of the SDK licence: whether a licence file is in place and whether it is valid.
 */
public class LicenseStatus {
	private final boolean m_isLicenseExist;
	private final boolean m_isLicenseValid;

	/**
	 * Package-private, so only this package makes a status; both flags are fixed once it is built.
	 */
	LicenseStatus(boolean isLicenseExist, boolean isLicenseValid) {
		m_isLicenseExist = isLicenseExist;
		m_isLicenseValid = isLicenseValid;
	}

	public boolean isLicenseValid() {
		return m_isLicenseValid;
	}

	@Override
	public String toString() {
		return "LicenseStatus{exist=" + m_isLicenseExist + ", valid=" + m_isLicenseValid + "}";
	}
}
