package ej.microvg.image;

import ej.microvg.image.LinearGradient.LinearGradientStop;
import ej.microvg.image.pathdata.PathData;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Plays the image generator tool's part in the tests: a tiny path and gradient, and the expected
 * little-endian bytes.
 */
final class Shapes {

	private Shapes() {
		// Prevent instantiation.
	}

	/**
	 * Returns a path whose encode appends each step to the writer: a {@link ImageGenerator.Command}
	 * through the generator, or a number as a coordinate.
	 */
	static Path path(ImageGenerator generator, double minX, double minY, double maxX, double maxY,
			Object... steps) {
		// The bounds are returned as given; they are not computed from the steps.
		return new Path() {
			@Override
			public double getMinX() {
				return minX;
			}

			@Override
			public double getMaxX() {
				return maxX;
			}

			@Override
			public double getMinY() {
				return minY;
			}

			@Override
			public double getMaxY() {
				return maxY;
			}

			@Override
			public void encode(PathData writer) {
				for (Object step : steps) {
					// A command goes through the generator so that the writer gets that
					// generator's code. Any other step must be a Number or the cast throws.
					if (step instanceof ImageGenerator.Command) {
						writer.appendCommand(generator.encodeCommand((ImageGenerator.Command) step));
					} else {
						writer.appendCoordinate(((Number) step).doubleValue());
					}
				}
			}
		};
	}

	static LinearGradient gradient(float xStart, float yStart, float xEnd, float yEnd, LinearGradientStop... stops) {
		return new LinearGradient() {
			@Override
			public float getXStart() {
				return xStart;
			}

			@Override
			public float getYStart() {
				return yStart;
			}

			@Override
			public float getXEnd() {
				return xEnd;
			}

			@Override
			public float getYEnd() {
				return yEnd;
			}

			@Override
			public LinearGradientStop[] getStops() {
				// The stops array is returned as given.
				return stops;
			}
		};
	}

	/**
	 * The opacity is given apart from the color, so it can differ from the color's alpha.
	 */
	static LinearGradientStop stop(float position, Color color, float opacity) {
		return new LinearGradientStop() {
			@Override
			public float getOpacity() {
				return opacity;
			}

			@Override
			public float getPosition() {
				return position;
			}

			@Override
			public Color getColor() {
				return color;
			}
		};
	}

	/**
	 * Writes each value little-endian at its own width: Float and Integer 4 bytes, Short 2, Byte 1,
	 * byte[] as is.
	 */
	static byte[] littleEndian(Object... values) {
		// The buffer is capped at 1024 bytes; writing more throws BufferOverflowException.
		ByteBuffer buffer = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
		for (Object value : values) {
			// The boxed type picks the width, so callers cast: 3 writes four bytes, (short) 3
			// writes two.
			if (value instanceof Float) {
				buffer.putFloat((Float) value);
			} else if (value instanceof Integer) {
				buffer.putInt((Integer) value);
			} else if (value instanceof Short) {
				buffer.putShort((Short) value);
			} else if (value instanceof Byte) {
				buffer.put((Byte) value);
			} else {
				// Any other value must be a byte[], or the cast throws.
				buffer.put((byte[]) value);
			}
		}
		// Only the bytes written are kept.
		return Arrays.copyOf(buffer.array(), buffer.position());
	}
}
