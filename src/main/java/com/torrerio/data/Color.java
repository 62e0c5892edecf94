package com.torrerio.data;

/**
 * An opaque colour from red, green and blue (0 to 255 each).
 */
public class Color {
	private final int m_red;
	private final int m_green;
	private final int m_blue;

	public Color(int red, int green, int blue) {
		// Masking keeps only the low byte: 256 becomes 0 and -1 becomes 255.
		m_red = red & 0xFF;
		m_green = green & 0xFF;
		m_blue = blue & 0xFF;
	}

	/** From a packed 0xRRGGBB value, as getRGB() gives it; any alpha byte is ignored. */
	public Color(int rgb) {
		// The shifts, then the masks, split the value: 0x12345678 gives red 0x34, green 0x56, blue
		// 0x78.
		this(rgb >> 16, rgb >> 8, rgb);
	}

	/** Packed 0xRRGGBB. */
	public int getRGB() {
		return m_red << 16 | m_green << 8 | m_blue;
	}

	/** Packed 0xAARRGGBB with full alpha, as Android colours are. */
	public int getRGBA() {
		return 0xFF000000 | getRGB();
	}
}
