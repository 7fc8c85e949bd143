package ej.microvg.image.pathdata;

import ej.microvg.image.ImageGenerator;

/**
 * Path data where every coordinate is a little-endian 32-bit float; commands stay 32-bit integers.
 *
 */
public class SingleArrayPathDataFP32 extends SingleArrayPathDataS32 {

	@Override
	public void appendCoordinate(double coordinate) {
		// The coordinate is rounded to float, and its bits go out little-endian through writeInt.
		writeInt(Float.floatToRawIntBits((float) coordinate));
	}

	@Override
	public ImageGenerator.Format getFormat() {
		return ImageGenerator.Format.VG_FP32;
	}

}
