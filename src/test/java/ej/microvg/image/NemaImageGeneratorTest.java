/*
 * Checks the bytes NemaImageGenerator returns for a path, a color and a linear gradient by
 * comparing them with sequences built by Shapes.littleEndian. The paths and gradients come from
 * Shapes, and each one carries its commands and coordinates in order. One test encodes two paths
 * in turn to show that each result holds only its own path.
 */
package ej.microvg.image;

import static ej.microvg.image.ImageGenerator.Command.COMMAND_CLOSE;
import static ej.microvg.image.ImageGenerator.Command.COMMAND_LINE;
import static ej.microvg.image.ImageGenerator.Command.COMMAND_MOVE;
import static ej.microvg.image.Shapes.gradient;
import static ej.microvg.image.Shapes.littleEndian;
import static ej.microvg.image.Shapes.path;
import static ej.microvg.image.Shapes.stop;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ej.microvg.image.ImageGenerator.Format;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class NemaImageGeneratorTest {

	@Test
	void encodesPath() {
		ImageGenerator generator = new NemaImageGenerator(Format.VG_FP32);
		// The expected layout is four float bounds, a 16-bit command count (3) and a parameter
		// count (4), the parameters, and then one byte per command, where move, line and close
		// become 1, 2 and 0.
		byte[] expected = littleEndian(1f, 2f, 3f, 4f, (short) 3, (short) 4, 1f, 2f, 3f, 4f, (byte) 1, (byte) 2,
				(byte) 0);
		assertArrayEquals(expected, generator
				.encodePath(path(generator, 1, 2, 3, 4, COMMAND_MOVE, 1, 2, COMMAND_LINE, 3, 4, COMMAND_CLOSE)));
		// Parameters follow the generator's format, and are counted in its units.
		generator = new NemaImageGenerator(Format.VG_S16);
		// Only the parameter width changes, to 2 bytes. The counts stay 3 and 4.
		expected = littleEndian(1f, 2f, 3f, 4f, (short) 3, (short) 4, (short) 1, (short) 2, (short) 3, (short) 4,
				(byte) 1, (byte) 2, (byte) 0);
		assertArrayEquals(expected, generator
				.encodePath(path(generator, 1, 2, 3, 4, COMMAND_MOVE, 1, 2, COMMAND_LINE, 3, 4, COMMAND_CLOSE)));
	}

	@Test
	void encodesEachPathAlone() {
		ImageGenerator generator = new NemaImageGenerator(Format.VG_FP32);
		// This first result is discarded. It only leaves data behind in the generator.
		generator.encodePath(path(generator, 1, 2, 3, 4, COMMAND_MOVE, 1, 2, COMMAND_LINE, 3, 4, COMMAND_CLOSE));
		// Only the second path shows up here, with counts 1 and 2, so each call starts from empty
		// path data instead of appending to the previous one.
		byte[] expected = littleEndian(5f, 6f, 5f, 6f, (short) 1, (short) 2, 5f, 6f, (byte) 1);
		assertArrayEquals(expected, generator.encodePath(path(generator, 5, 6, 5, 6, COMMAND_MOVE, 5, 6)));
	}

	@Test
	void encodesColorAsAbgr() {
		// Red 0x12 goes to the lowest byte and blue 0x56 next to alpha. Opacity 0.5 gives alpha
		// 0x7F, since 0.5 times 255 is 127.5 and that is cut down to 127.
		assertEquals(0x7F563412, new NemaImageGenerator(Format.VG_FP32).encodeColor(new Color(0x123456), 0.5f));
	}

	@Test
	void encodesGradient() {
		// The layout is the start and end points, an int stop count of 2, the two positions, then
		// each stop's red, green, blue and alpha as floats from 0 to 255. Both alphas expected
		// here are the Color's own, 40 and 255.
		byte[] expected = littleEndian(0f, 0f, 10f, 0f, 2, 0f, 1f, 10f, 20f, 30f, 40f, 255f, 255f, 255f, 255f);
		assertArrayEquals(expected, new NemaImageGenerator(Format.VG_FP32).encodeGradient(
				gradient(0, 0, 10, 0, stop(0, new Color(10, 20, 30, 40), 1), stop(1, Color.WHITE, 0.5f))));
	}
}
