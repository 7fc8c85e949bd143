/*
 * Serializes paths and linear gradients into little-endian byte arrays using VGLite command,
 * format and color codes. encodePath empties the path data object owned by this instance, lets the
 * Path write into it, then prefixes the bytes with a 24-byte header of bounds, data length and
 * format code. encodeGradient first builds an int header through getHeader, which rejects more
 * than 16 stops, then writes colors and positions padded to 16 slots each, followed by a 3x3
 * matrix. Because the path data object is reused, encodePath calls on one instance must not
 * overlap.
 */
package ej.microvg.image;

import ej.microvg.image.pathdata.SingleArrayPathData;
import ej.microvg.image.pathdata.SingleArrayPathDataFP32;
import ej.microvg.image.pathdata.SingleArrayPathDataS16;
import ej.microvg.image.pathdata.SingleArrayPathDataS32;
import ej.microvg.image.pathdata.SingleArrayPathDataS8;

import java.awt.Color;
import java.nio.ByteBuffer;

/**
 * Class which allows to generate pure images.
 */
public class VgliteImageGenerator implements ImageGenerator {

	/**
	 * Codes written as the format byte of the path header, chosen by convertFormat.
	 */
	private static final int	VG_LITE_S8							= 0;
	private static final int	VG_LITE_S16							= 1;
	private static final int	VG_LITE_S32							= 2;
	private static final int	VG_LITE_FP32						= 3;

	/**
	 * Values returned by encodeCommand; they differ from the NEMA generator's codes for the same
	 * commands.
	 */
	private static final int	CMD_CLOSE							= 0x0;
	private static final int	CMD_MOVE							= 0x2;
	private static final int	CMD_MOVE_REL						= 0x3;

	private static final int	CMD_LINE							= 0x4;
	private static final int	CMD_LINE_REL						= 0x5;

	private static final int	CMD_QUAD							= 0x6;
	private static final int	CMD_QUAD_REL						= 0x7;

	private static final int	CMD_CUBIC							= 0x8;
	private static final int	CMD_CUBIC_REL						= 0x9;

	/**
	 * Substituted for a zero gradient length so the x scale of the matrix never becomes zero.
	 */
	private static final float	GRADIENT_SMALL_LENGTH				= 0.1f;
	/**
	 * Stop positions in the range zero to one are scaled by this value and truncated, so position
	 * 0.5 is written as 127.
	 */
	private static final int	GRADIENT_MAX_STOPS					= 255;
	private static final int	GRADIENT_SCALE_NONE					= 1;
	private static final int	GRADIENT_VLC_MAX_GRAD				= 16;

	/**
	 * getHeader throws above this count, and both the color and the position arrays are padded up
	 * to it: 16*4 + 4 + 16*4 + 9*4 = 168 bytes.
	 */
	private static final int	MAX_GRADIENT_STOP_COUNT				= 16;

	/**
	 * The number of colors. It is also the start offset of the header.
	 */
	private static final int	GRADIENT_OFFSET_COLORS_SIZE			= 0;

	/**
	 * Slots of the int array built by getHeader; float values are kept there as raw bits and read
	 * back with Float.intBitsToFloat.
	 */
	private static final int	GRADIENT_OFFSET_XSTART				= 1;

	private static final int	GRADIENT_OFFSET_YSTART				= 2;

	private static final int	GRADIENT_OFFSET_ANGLE				= 3;

	private static final int	GRADIENT_OFFSET_LENGTH				= 4;

	private static final int	GRADIENT_OFFSET_COLORS_OFFSET		= 5;

	private static final int	GRADIENT_OFFSET_POSITION_OFFSET		= 6;

	private static final int	GRADIENT_HEADER_SIZE				= 7;

	/**
	 * Colors (16 ints) + stops count (1 int) + positions (16 ints) + matrix (9 floats).
	 */
	private static final int	SIZE_VGLITE_GRADIENT				= 168;
	/**
	 * Created once per instance from the format and refilled by every encodePath call.
	 */
	private final SingleArrayPathData pathData;

	public VgliteImageGenerator(Format format) {
		pathData = newPathData(format);
	}

	@Override
	public int encodeCommand(Command command) {
		switch (command) {
		case COMMAND_MOVE:
			return CMD_MOVE;
		case COMMAND_MOVE_REL:
			return CMD_MOVE_REL;
		case COMMAND_LINE:
			return CMD_LINE;
		case COMMAND_LINE_REL:
			return CMD_LINE_REL;
		case COMMAND_QUAD:
			return CMD_QUAD;
		case COMMAND_QUAD_REL:
			return CMD_QUAD_REL;
		case COMMAND_CUBIC:
			return CMD_CUBIC;
		case COMMAND_CUBIC_REL:
			return CMD_CUBIC_REL;
		case COMMAND_CLOSE:
		default:
			return CMD_CLOSE;
		}
	}

	@Override
	public int encodeColor(Color color, float opacity) {
		// Packs alpha, red, green, blue from high byte to low, so Color(255,0,0) at opacity 0.5
		// gives alpha (int)127.5 = 0x7F and the result 0x7FFF0000.
		int newColor = 0;
		newColor |= color.getRed() << 16;
		newColor |= color.getGreen() << 8;
		newColor |= color.getBlue();
		newColor |= ((int) (opacity * 255)) << 24;
		return newColor;
	}

	@Override
	public byte[] encodePath(Path path) {
		pathData.reset();
		path.encode(pathData);

		byte[] data = pathData.getPath();
		// The byte buffer must be sized exactly, since array() returns the whole backing array.
		int size = 24 + data.length; /*
										 * MIN_X, MIN_Y, MAX_X, MAX_Y : 4 floats = 16 bytes
										 * Element Size : 1 integer = 4 bytes
										 * Format : 1 byte 
										 * Padding : 3 bytes
										 * Path Data : dynamic length
										 */
		ByteBuffer buffer = newByteBuffer(size);
		buffer.putFloat((float) path.getMinX());
		buffer.putFloat((float) path.getMinY());
		buffer.putFloat((float) path.getMaxX());
		buffer.putFloat((float) path.getMaxY());
		buffer.putInt(data.length);
		// Followed by three zero bytes so the path data starts at byte 24.
		buffer.put((byte) convertFormat(pathData.getFormat()));
		buffer.put((byte) 0x0);
		buffer.put((byte) 0x0);
		buffer.put((byte) 0x0);
		buffer.put(data);
		return buffer.array();
	}

	/**
	 * Any format other than the three integer ones falls to the default and yields FP32 path data.
	 */
	static SingleArrayPathData newPathData(Format outputFormat) {
		switch (outputFormat) {
		case VG_S8:
			return new SingleArrayPathDataS8();
		case VG_S16:
			return new SingleArrayPathDataS16();
		case VG_S32:
			return new SingleArrayPathDataS32();
		default:
			return new SingleArrayPathDataFP32();
		}
	}

	/**
	 * Returns the code for a given format.
	 * 
	 * @param format
	 *            The format.
	 * 
	 * @return The code of the format.
	 */
	public static int convertFormat(Format format) {
		switch (format) {
		case VG_S8:
			return VG_LITE_S8;
		case VG_S16:
			return VG_LITE_S16;
		case VG_S32:
			return VG_LITE_S32;
		default:
			return VG_LITE_FP32;
		}
	}

	@Override
	public byte[] encodeGradient(LinearGradient gradient) {
		ByteBuffer buffer = newByteBuffer(SIZE_VGLITE_GRADIENT);
		// Called before anything is written, so a gradient with too many stops throws and no
		// partial buffer is produced; it also keeps padding from going negative.
		int[] gradientHeader = getHeader(gradient);

		LinearGradient.LinearGradientStop[] gradientStops = gradient.getStops();
		int padding = MAX_GRADIENT_STOP_COUNT - gradientStops.length;

		// color casting
		for (LinearGradient.LinearGradientStop gradientStop : gradientStops) {
			int packedColor = encodeColor(gradientStop.getColor(), gradientStop.getOpacity());
			buffer.putInt(packedColor);
		}

		// padding colors
		for (int i = padding; --i >= 0;) {
			buffer.putInt(0);
		}

		// add stops length
		buffer.putInt(gradientStops.length);

		// position casting
		for (LinearGradient.LinearGradientStop gradientStop : gradientStops) {
			buffer.putInt((int) (gradientStop.getPosition() * GRADIENT_MAX_STOPS));
		}

		// padding stop positions
		for (int i = padding; --i >= 0;) {
			buffer.putInt(0);
		}

		// matrix computation
		float[] localMatrix = MatrixHelper.createIdentity();
		// Translates to the start point, rotates by the start-to-end angle, then scales x by
		// length/256; for a gradient from (0,0) to (128,0) the angle is 0 and the x scale is 0.5,
		// giving [0.5,0,0,0,1,0,0,0,1].
		MatrixHelper.translate(localMatrix, Float.intBitsToFloat(gradientHeader[GRADIENT_OFFSET_XSTART]),
				Float.intBitsToFloat(gradientHeader[GRADIENT_OFFSET_YSTART]));
		MatrixHelper.rotate(localMatrix, Float.intBitsToFloat(gradientHeader[GRADIENT_OFFSET_ANGLE]));
		float gradientLength = Float.intBitsToFloat(gradientHeader[GRADIENT_OFFSET_LENGTH]);
		if (gradientLength == 0) {
			gradientLength = GRADIENT_SMALL_LENGTH;
		}
		MatrixHelper.scale(localMatrix, gradientLength / getGradientScaleSize(),
				GRADIENT_SCALE_NONE);

		// set all matrix values
		for (float f : localMatrix) {
			buffer.putFloat(f);
		}
		return buffer.array();
	}

	/**
	 * Divisor for the gradient length in the matrix x scale.
	 */
	private float getGradientScaleSize() {
		return 256.0f;
	}

	/**
	 * Length is the Euclidean distance and angle the atan2 direction in degrees, so (0,0) to
	 * (0,10) gives length 10 and angle 90.
	 */
	private static int[] getHeader(LinearGradient svgGradient) {
		// getting the needed values
		float x1 = svgGradient.getXStart();
		float y1 = svgGradient.getYStart();
		float x2 = svgGradient.getXEnd();
		float y2 = svgGradient.getYEnd();

		// compute the length of the gradient
		float length = (float) Math.sqrt(Math.pow(x2 - x1, 2.0) + Math.pow(y2 - y1, 2.0));

		// compute the angle
		float angle = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));

		// get the number of colors
		LinearGradient.LinearGradientStop[] gradientStops = svgGradient.getStops();
		int count = gradientStops.length;

		if (count > MAX_GRADIENT_STOP_COUNT) {
			throw new IllegalArgumentException(
					"The number of stops(" + count + ") for gradient ([" + x1 + "," + y1 + "]->[" + x2 + "," + y2
							+ "]) exceed maximum VGLite value(" + MAX_GRADIENT_STOP_COUNT + ")");
		}

		// write color count
		int[] offsets = new int[GRADIENT_HEADER_SIZE];
		// Colors start after the seven header slots and positions follow the count colors, so
		// three stops give offsets 7 and 10.
		offsets[GRADIENT_OFFSET_COLORS_SIZE] = count;

		// write start x coordinates
		offsets[GRADIENT_OFFSET_XSTART] = Float.floatToRawIntBits(x1);

		// write start y coordinates
		offsets[GRADIENT_OFFSET_YSTART] = Float.floatToRawIntBits(y1);

		// write gradient angle
		offsets[GRADIENT_OFFSET_ANGLE] = Float.floatToRawIntBits(angle);

		// write gradient length
		offsets[GRADIENT_OFFSET_LENGTH] = Float.floatToRawIntBits(length);

		// write colors offset
		offsets[GRADIENT_OFFSET_COLORS_OFFSET] = GRADIENT_HEADER_SIZE;

		// write position offset
		offsets[GRADIENT_OFFSET_POSITION_OFFSET] = GRADIENT_HEADER_SIZE + count;

		return offsets;
	}

}
