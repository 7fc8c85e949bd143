package ej.microvg.image;

import ej.microvg.image.pathdata.PathData;

/**
 * Bounds are doubles but are narrowed to float when written. encode fills the given writer, and
 * the generator then reads the writer's arrays.
 */
public interface Path {

	/**
	 * Returns the minimum X position for the path bounds
	 * 
	 * @return the minimum boundary in the X direction
	 */
	double getMinX();

	/**
	 * Returns the max X position for the path bounds
	 * 
	 * @return the maximum boundary in the X direction
	 */
	double getMaxX();

	/**
	 * Returns the minimum Y position for the path bounds
	 * 
	 * @return the minimum boundary in the Y direction
	 */
	double getMinY();

	/**
	 * Returns the maximum Y position for the path bounds
	 * 
	 * @return the maximum boundary in the Y direction
	 */
	double getMaxY();

	/**
	 * Encodes the path into the given data received by the specified
	 * {@link PathData}.
	 * 
	 * 
	 * @param writer 
	 * 			the writer which must be used to encode the data
	 */
	void encode(PathData writer);

}
