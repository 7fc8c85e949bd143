/*
 * Checks VgliteImageGenerator for paths in the four formats, colors packed as ARGB, and the
 * gradient block. That block is always 168 bytes: 16 color slots, a stop count, 16 position slots
 * and a 3x3 float matrix. It also checks the fallback used when a gradient has zero length and the
 * rejection of more than 16 stops. Gradients are read back through a little-endian ByteBuffer.
 */
package ej.microvg.image;

import static ej.microvg.image.ImageGenerator.Command.COMMAND_CLOSE;
import static ej.microvg.image.ImageGenerator.Command.COMMAND_MOVE;
import static ej.microvg.image.Shapes.gradient;
import static ej.microvg.image.Shapes.littleEndian;
import static ej.microvg.image.Shapes.path;
import static ej.microvg.image.Shapes.stop;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ej.microvg.image.ImageGenerator.Format;
import ej.microvg.image.LinearGradient.LinearGradientStop;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class VgliteImageGeneratorTest {

	@Test
	void encodesPathInEachFormat() {
		// Move to (10, -2.5), then close: one element of the unit size each, coordinates cast.
		Format[] formats = { Format.VG_S8, Format.VG_S16, Format.VG_S32, Format.VG_FP32 };
		// Move is 2 and close is 0. Casting -2.5 gives -2, which is FE FF in 16 bits. In FP32 only
		// the coordinates become floats, and the commands stay 32-bit ints.
		byte[][] data = { { 2, 10, -2, 0 }, { 2, 0, 10, 0, -2, -1, 0, 0 }, littleEndian(2, 10, -2, 0),
				littleEndian(2, 10f, -2.5f, 0) };
		for (int code = 0; code < formats.length; code++) {
			ImageGenerator generator = new VgliteImageGenerator(formats[code]);
			// The expected bytes are four float bounds, the data's byte length as an int, a format
			// code byte equal to the format's index in the array (0 to 3), three zero bytes, and
			// then the data.
			byte[] expected = littleEndian(1f, 2f, 3f, 4f, data[code].length, (byte) code, (byte) 0, (byte) 0,
					(byte) 0, data[code]);
			Path path = path(generator, 1, 2, 3, 4, COMMAND_MOVE, 10, -2.5, COMMAND_CLOSE);
			// The first result is discarded so that the next assert can show no data carries over
			// between calls.
			generator.encodePath(path);
			// A second call holds the path alone.
			assertArrayEquals(expected, generator.encodePath(path), formats[code].name());
		}
	}

	@Test
	void encodesColorAsArgb() {
		assertEquals(0x7F123456, new VgliteImageGenerator(Format.VG_S8).encodeColor(new Color(0x123456), 0.5f));
	}

	@Test
	void encodesGradient() {
		ByteBuffer buffer = encodeGradient(
				gradient(0, 0, 0, 10, stop(0, Color.RED, 1), stop(0.5f, new Color(0x0000FF), 0.5f)));
		// Unused color slots stay zero. Opacity is folded into alpha, so blue at 0.5 gives
		// 0x7F0000FF.
		int[] colors = new int[16];
		colors[0] = 0xFFFF0000;
		colors[1] = 0x7F0000FF;
		int[] positions = new int[16];
		// Positions are scaled to 0 to 255 and cut down, so 0.5 becomes 127.
		positions[1] = 127;
		for (int color : colors) {
			assertEquals(color, buffer.getInt());
		}
		// The stop count sits between the 16 colors and the 16 positions.
		assertEquals(2, buffer.getInt());
		for (int position : positions) {
			assertEquals(position, buffer.getInt());
		}
		// Local (256, 0) lands on the end (0, 10).
		assertMatrix(buffer, 0, -1, 0, 10 / 256f, 0, 0, 0, 0, 1);
	}

	@Test
	void encodesGradientOfZeroLengthWithSmallLength() {
		ByteBuffer buffer = encodeGradient(gradient(5, 5, 5, 5, stop(0, Color.RED, 1)));
		// Skips 64 color bytes, 4 count bytes and 64 position bytes to reach the matrix.
		buffer.position(132);
		// A zero length falls back to 0.1 along x, so the first row scales by 0.1/256. The
		// translation is the start point (5, 5).
		assertMatrix(buffer, 0.1f / 256, 0, 5, 0, 1, 5, 0, 0, 1);
	}

	@Test
	void rejectsMoreThanSixteenStops() {
		// This is one stop more than the 16 slots allow.
		LinearGradientStop[] stops = new LinearGradientStop[17];
		Arrays.fill(stops, stop(0, Color.RED, 1));
		assertThrows(IllegalArgumentException.class, () -> encodeGradient(gradient(0, 0, 10, 0, stops)));
	}

	private static ByteBuffer encodeGradient(LinearGradient gradient) {
		byte[] encoded = new VgliteImageGenerator(Format.VG_FP32).encodeGradient(gradient);
		// The total is 64 + 4 + 64 + 36 bytes, whatever the stop count.
		assertEquals(168, encoded.length);
		return ByteBuffer.wrap(encoded).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static void assertMatrix(ByteBuffer buffer, float... expected) {
		for (float value : expected) {
			assertEquals(value, buffer.getFloat(), 1e-6f);
		}
	}
}
