package ej.microvg.image.pathdata;

import ej.microvg.image.ImageGenerator;

/**
 * Path data where every command and coordinate is a little-endian signed 16-bit integer.
 *
 */
public class SingleArrayPathDataS16 extends SingleArrayPathData {

	@Override
	public void appendCommand(int command) {
		// Only the low 16 bits of the command are kept.
		writeShort((short) command);
	}

	@Override
	public void appendCoordinate(double coordinate) {
		// The cast truncates toward zero, then keeps the low 16 bits: -2.5 gives -2, and 70000
		// wraps.
		writeShort((short) coordinate);
	}

	@Override
	public ImageGenerator.Format getFormat() {
		return ImageGenerator.Format.VG_S16;
	}

	private void writeShort(short value) {
		// The low byte goes first.
		write((byte) value);
		write((byte) (value >> 8));
	}

}
