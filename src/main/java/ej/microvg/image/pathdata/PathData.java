package ej.microvg.image.pathdata;

import ej.microvg.image.ImageGenerator;

/**
 * This interface represents the raw path data.
 *
 */
public interface PathData {

	/**
	 * Resets the path data content.
	 */
	void reset();

	/**
	 * Writes a command to the path data.
	 * @param command the command to be stored.
	 */
	void appendCommand(int command);

	/**
	 * Writes a coordinate to the path data.
	 * @param coordinate the coordinate to be stored.
	 */
	void appendCoordinate(double coordinate);

	/**
	 * Gets the format used by this path data.
	 *
	 * @return the format.
	 */
	ImageGenerator.Format getFormat();

}
