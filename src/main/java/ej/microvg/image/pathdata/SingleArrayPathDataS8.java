package ej.microvg.image.pathdata;

import ej.microvg.image.ImageGenerator;

/**
 * Path data where every command and coordinate is a signed 8-bit integer.
 *
 */
public class SingleArrayPathDataS8 extends SingleArrayPathData {

	@Override
	public void appendCommand(int command) {
		// Only the low 8 bits of the command are kept.
		write((byte) command);
	}

	@Override
	public void appendCoordinate(double coordinate) {
		// The cast truncates toward zero, then keeps the low 8 bits: 200 becomes -56.
		write((byte) coordinate);
	}

	@Override
	public ImageGenerator.Format getFormat() {
		return ImageGenerator.Format.VG_S8;
	}

}
