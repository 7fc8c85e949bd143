package ej.microvg.image;

import ej.microvg.image.pathdata.TwoArraysPathData;

import java.awt.Color;
import java.nio.ByteBuffer;

/**
 * Paths are written as bounds, two 16-bit counts, parameter bytes, then command bytes. Colors are
 * packed as 0xAABBGGRR.
 */
public class NemaImageGenerator implements ImageGenerator {

	private static final byte CMD_CLOSE = 0x0;
	private static final byte CMD_MOVE = 0x1;
	private static final byte CMD_MOVE_REL = 0x11;

	private static final byte CMD_LINE = 0x2;
	private static final byte CMD_LINE_REL = 0x12;

	private static final byte CMD_QUAD = 0x5;
	private static final byte CMD_QUAD_REL = 0x15;

	private static final byte CMD_CUBIC = 0x6;
	private static final byte CMD_CUBIC_REL = 0x16;

	private final TwoArraysPathData pathData;

	public NemaImageGenerator(Format format) {
		pathData = new TwoArraysPathData(VgliteImageGenerator.newPathData(format));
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
		// Red (255, 0, 0) at opacity 1 packs to 0xFF0000FF. Opacity is truncated, so 0.5 gives an
		// alpha of 127.
		int newColor = 0;
		newColor |= color.getRed();
		newColor |= color.getGreen() << 8;
		newColor |= color.getBlue() << 16;
		newColor |= (int) (opacity * 255) << 24;
		return newColor;
	}

	@Override
	public byte[] encodePath(Path path) {
		// One path data object belongs to this generator instance and is shared by every
		// encodePath call on it, so it is emptied first.
		pathData.reset();
		path.encode(pathData);

		
		byte[] commands = pathData.getPathCommands();
		byte[] params = pathData.getPathParams();
		int commandLength = commands.length;
		int paramLength = params.length;
		
		/* 
		 * MIN_X, MIN_Y, MAX_X, MAX_Y : 4 floats = 16 bytes
		 * Commands Count : 1 unsigned short = 2 bytes
		 * Parameters count : 1 unsigned short = 2 bytes
		 */
		int size = 20 + paramLength + commandLength; 
		ByteBuffer buffer = newByteBuffer(size);
		buffer.putFloat((float) path.getMinX());
		buffer.putFloat((float) path.getMinY());
		buffer.putFloat((float) path.getMaxX());
		buffer.putFloat((float) path.getMaxY());
		// Both counts are 16-bit, so a value above 65535 keeps only its low 16 bits.
		buffer.putChar((char) commandLength);
		// parameters count expressed in units of the chosen format
		buffer.putChar((char) (paramLength / pathData.getFormat().getUnitSize()));
		// Parameters come before commands; a reader finds the boundary from the parameter count
		// written above.
		buffer.put(params, 0, paramLength);
		buffer.put(commands,  0 , commandLength);
		
		return buffer.array();
	}

	@Override
	public byte[] encodeGradient(LinearGradient gradient) {
		/*
		 * 4 floats for the coordinates + stops size (int) = 20 bytes
		 * 1 float position + 4 floats color for each stop = stops size * 20 bytes
		 */
		int size = 20 + (gradient.getStops().length * 20);
		// One stop takes 20 + 20 = 40 bytes. All positions are written first, then all colors.
		// Each color component is written as the float of its 0–255 value, with alpha taken from
		// the color rather than the stop opacity.
		ByteBuffer buffer = newByteBuffer(size);
		LinearGradient.LinearGradientStop[] stops = gradient.getStops();
		buffer.putFloat(gradient.getXStart());
		buffer.putFloat(gradient.getYStart());
		buffer.putFloat(gradient.getXEnd());
		buffer.putFloat(gradient.getYEnd());
		buffer.putInt(stops.length);
		// write the positions
		for (LinearGradient.LinearGradientStop stop : stops) {
			buffer.putFloat(stop.getPosition());
		}
		// write all colors
		for (LinearGradient.LinearGradientStop stop : stops) {
			Color color = stop.getColor();
			buffer.putFloat(color.getRed());
			buffer.putFloat(color.getGreen());
			buffer.putFloat(color.getBlue());
			buffer.putFloat(color.getAlpha());
		}
		return buffer.array();
	}
	

}
