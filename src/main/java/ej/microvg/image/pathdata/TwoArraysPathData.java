package ej.microvg.image.pathdata;

import ej.microvg.image.ImageGenerator;

import java.io.ByteArrayOutputStream;

/**
 * Path data stored in two arrays: the commands, one byte each, and the parameters, written by the
 * given single array path data in its format.
 *
 */
public class TwoArraysPathData implements PathData {

	/**
	 * Commands are kept apart from the parameters so that each takes one byte whatever the format.
	 */
	private final ByteArrayOutputStream commands;

	private final SingleArrayPathData params;

	/**
	 * Create empty data arrays.
	 *
	 * @param params
	 *            the path data that writes the parameters, and gives the format.
	 */
	public TwoArraysPathData(SingleArrayPathData params) {
		this.commands = new ByteArrayOutputStream();
		this.params = params;
	}

	@Override
	public void reset() {
		// Both arrays are reset together so that they always describe the same path.
		this.commands.reset();
		this.params.reset();
	}

	@Override
	public void appendCommand(int command) {
		// ByteArrayOutputStream.write keeps only the low 8 bits of the command.
		this.commands.write(command);
	}

	@Override
	public void appendCoordinate(double coordinate) {
		// Only coordinates reach params, so the parameter array never holds commands.
		this.params.appendCoordinate(coordinate);
	}

	@Override
	public ImageGenerator.Format getFormat() {
		// The format is that of the parameter writer.
		return this.params.getFormat();
	}

	/**
	 * Gets a copy of the commands.
	 *
	 * @return the commands, one byte each.
	 */
	public byte[] getPathCommands() {
		return this.commands.toByteArray();
	}

	/**
	 * Gets a copy of the parameters.
	 *
	 * @return the parameters, each of the format's unit size.
	 */
	public byte[] getPathParams() {
		return this.params.getPath();
	}

}
