package ej.microvg.image;

import java.awt.Color;

/**
 * Stops are read in array order. One generator writes positions unchanged and the other multiplies
 * them by 255, so positions are expected to lie between 0 and 1.
 */
public interface LinearGradient {
	
	/**
	 * Gets the start location
	 * @return the x position where the gradient starts
	 */
	float getXStart();
	
	/**
	 * Gets the start location
	 * @return the y position where the gradient starts
	 */
	float getYStart();
	
	/**
	 * Gets the end location
	 * @return the x position where the gradient ends
	 */
	float getXEnd();
	
	/**
	 *  Gets the end location
	 * @return the y position where the gradient ends
	 */
	float getYEnd();
	
	/**
	 * All the gradient stops for the given gradient
	 * 
	 * @return the array containing the different stops
	 */
	LinearGradientStop[] getStops();

	/**
	 * A single stop for the gradient
	 */
	interface LinearGradientStop {

		/**
		 *  Gets the opacity of the color between zero and one, inclusive.
		 *  
		 * @return the opacity of the color on a scale between zero and one, inclusive.
		 */
		float getOpacity();
		
		/**
		 * Gets the position for the stop color on the gradient line  between zero and one, inclusive.
		 * 
		 * @return the position of the stop color on the gradient line, on a scale between zero and one
		 */
		float getPosition();

		/**
		 * Gets the color for the stop
		 * 
		 * @return the color
		 */
		Color getColor();
	}

}
