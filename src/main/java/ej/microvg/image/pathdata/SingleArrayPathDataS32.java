package ej.microvg.image.pathdata;

import ej.microvg.image.ImageGenerator;

/**
 * Path data where every command and coordinate is a little-endian signed 32-bit integer.
 *
 */
public class SingleArrayPathDataS32 extends SingleArrayPathData {

	@Override
	public void appendCommand(int command) {
		writeInt(command);
	}

	@Override
	public void appendCoordinate(double coordinate) {
		// The cast truncates toward zero and saturates at the int range; NaN gives 0.
		writeInt((int) coordinate);
	}

	@Override
	public ImageGenerator.Format getFormat() {
		return ImageGenerator.Format.VG_S32;
	}

	/**
	 * Appends a 32-bit value to the buffer, little-endian.
	 *
	 * @param value
	 *            the value to append.
	 */
	protected void writeInt(int value) {
		// Four bytes are written, low first: 0x01020304 is written as 04 03 02 01.
		for (int shift = 0; shift < Integer.SIZE; shift += Byte.SIZE) {
			write((byte) (value >> shift));
		}
	}

}
