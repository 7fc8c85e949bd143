package ej.microvg.image;

/**
 * Helpers for 3x3 affine matrices held as 9 floats, row by row. The transform methods
 * post-multiply, so the most recent call is the first one applied to a point.
 */
public class MatrixHelper {

	/**
	 * The transformation matrix is always a 3x3 matrix.<br>
	 * The matrix is stored row by row, with the index number increasing from left to right on a row, and
	 * then top to bottom.<br>
	 * <table border="0" cellpadding="0" cellspacing="0">
	 * <tbody>
	 * <tr>
	 * <td><br>
	 * <p align="center">S<sub>x</sub></p>
	 * </td>
	 * <td>
	 * <p align="center">Sh<sub>x</sub></p>
	 * </td>
	 * <td>
	 * <p align="center">Tx</p>
	 * </td>
	 * </tr>
	 * <tr>
	 * <td>
	 * <p align="center">Sh<sub>y</sub></p>
	 * </td>
	 * <td>
	 * <p align="center">S<sub>y</sub></p>
	 * </td>
	 * <td>
	 * <p align="center">Ty</p>
	 * </td>
	 * </tr>
	 * <tr>
	 * <td>
	 * <p align="center">0</p>
	 * </td>
	 * <td>
	 * <p align="center">0</p>
	 * </td>
	 * <td>
	 * <p align="center">1</p>
	 * </td>
	 * </tr>
	 * </tbody>
	 * </table>
	 * <table border="0" cellpadding="0" cellspacing="0">
	 * <tbody>
	 * <tr>
	 * <td><br>
	 * <p align="center">[0]</p>
	 * </td>
	 * <td>
	 * <p align="center">[1]</p>
	 * </td>
	 * <td>
	 * <p align="center">[2]</p>
	 * </td>
	 * </tr>
	 * <tr>
	 * <td>
	 * <p align="center">[3]</p>
	 * </td>
	 * <td>
	 * <p align="center">[4]</p>
	 * </td>
	 * <td>
	 * <p align="center">[5]</p>
	 * </td>
	 * </tr>
	 * <tr>
	 * <td>
	 * <p align="center">[6]</p>
	 * </td>
	 * <td>
	 * <p align="center">[7]</p>
	 * </td>
	 * <td>
	 * <p align="center">[8]</p>
	 * </td>
	 * </tr>
	 * </tbody>
	 * </table>
	 */

	private MatrixHelper() {
		// Prevent instantiation.
	}

	/**
	 * Returns a new matrix containing only <code>0</code> values.
	 * 
	 * @return The new matrix.
	 */
	public static float[] create() {
		// An all-zero matrix is not a usable transform until reset or identity is applied to it.
		return new float[9];
	}

	/**
	 * Returns an identity matrix.
	 * 
	 * @return the identity matrix.
	 */
	public static float[] createIdentity() {
		float[] matrix = create();
		identity(matrix);
		return matrix;
	}

	/**
	 * Returns a translate matrix.
	 * 
	 * @param x
	 *            the horizontal translation.
	 * @param y
	 *            the vertical translation.
	 * 
	 * @return The translate matrix.
	 */
	public static float[] create(float x, float y) {
		float[] matrix = create();
		reset(matrix, x, y);
		return matrix;
	}

	/**
	 * Sets the given matrix to the identity value.
	 * 
	 * @param matrix
	 *            a 3X3 matrix
	 */
	public static void identity(float[] matrix) {
		reset(matrix, 0, 0);
	}

	/**
	 * Sets the given matrix to have the value of a matrix with the specified horizontal and vertical translation.
	 * 
	 * @param matrix
	 *            a 3X3 matrix.
	 * @param x
	 *            the horizontal translation.
	 * @param y
	 *            the vertical translation.
	 */
	public static void reset(float[] matrix, float x, float y) {
		// set the square matrix in identity
		matrix[0] = 1;
		matrix[1] = 0;
		matrix[2] = x;
		matrix[3] = 0;
		matrix[4] = 1;
		matrix[5] = y;
		// the last row is always the same for a matrix to be valid
		matrix[6] = 0;
		matrix[7] = 0;
		matrix[8] = 1;
	}

	/**
	 * Copies a source matrix to a destination matrix.
	 * 
	 * @param destination
	 *            the matrix to fill.
	 * @param source
	 *            the original matrix to copy.
	 */
	public static void copy(float[] destination, float[] source) {
		// Copies destination.length entries, so the source must be at least as long as the
		// destination.
		System.arraycopy(source, 0, destination, 0, destination.length);
	}

	/**
	 * Applies a translation to the transform.
	 * <p/>
	 * This translation is applied relative to the transform's current state.
	 * 
	 * @param matrix
	 *            the transformation matrix.
	 * @param x
	 *            the horizontal translation.
	 * @param y
	 *            the vertical translation.
	 */
	public static void translate(float[] matrix, float x, float y) {
		// multiply the given matrix with the currently modified one
		matrix[2] = matrix[0] * x + matrix[1] * y + matrix[2];
		// Post-multiplies by a translation, so x and y are taken in the current local frame. After
		// scale(2, 2), translate(3, 0) adds 6 to Tx.
		matrix[5] = matrix[3] * x + matrix[4] * y + matrix[5];
		matrix[8] = matrix[6] * x + matrix[7] * y + matrix[8];
	}

	/**
	 * Applies a scaling to the transform.
	 * <p/>
	 * This scaling is applied relative to the transform's current state.
	 * 
	 * @param matrix
	 *            the transformation matrix.
	 * @param dx
	 *            the horizontal scaling.
	 * @param dy
	 *            the vertical scaling.
	 */
	public static void scale(float[] matrix, float dx, float dy) {
		// apply any scaling to the matrix
		matrix[0] *= dx;
		// Post-multiplies by diag(dx, dy, 1): column 0 is scaled by dx, column 1 by dy, and the
		// translation column is left unchanged.
		matrix[1] *= dy;
		matrix[3] *= dx;
		matrix[4] *= dy;
		matrix[6] *= dx;
		matrix[7] *= dy;
	}

	/**
	 * Applies a rotation to the transform.
	 * 
	 * @param matrix
	 *            the transformation matrix.
	 * @param angle
	 *            the angle to rotate in degrees.
	 */
	public static void rotate(float[] matrix, float angle) {
		// Post-multiplies by the rotation [[c, -s], [s, c]]. With float cosine, 90 degrees gives a
		// c close to 0 but not exactly 0.
		double rangle = java.lang.Math.toRadians(angle);
		float s = (float) java.lang.Math.sin(rangle);
		float c = (float) java.lang.Math.cos(rangle);
		// affects elements [0] and [1]
		float m0 = c * matrix[0] + s * matrix[1];
		// Temporaries are needed because m1 still reads the old [0]; assigning [0] first would
		// give a wrong m1.
		float m1 = c * matrix[1] - s * matrix[0];
		matrix[0] = m0;
		matrix[1] = m1;
		// affects elements [3] and [4]
		float m3 = c * matrix[3] + s * matrix[4];
		float m4 = c * matrix[4] - s * matrix[3];
		matrix[3] = m3;
		matrix[4] = m4;
		// affects elements [6] and [7]
		float m6 = c * matrix[6] + s * matrix[7];
		float m7 = c * matrix[7] - s * matrix[6];
		matrix[6] = m6;
		matrix[7] = m7;
	}

	/**
	 * Concatenates another matrix onto the transform.
	 * <p/>
	 * The specified matrix is logically post-multiplied to the current transform state.
	 * 
	 * @param matrix
	 *            the transformation matrix.
	 * @param other
	 *            the 3X3 other matrix.
	 */
	public static void concatenate(float[] matrix, float[] other) {
		// compute the product in a temporary matrix, then copy it back into the original matrix
		float[] o = create();
		// Every product reads entries of the original matrix, so writing into it directly would
		// corrupt later rows; the result goes to o first.
		o[0] = matrix[0] * other[0] + matrix[1] * other[3] + matrix[2] * other[6];
		o[1] = matrix[0] * other[1] + matrix[1] * other[4] + matrix[2] * other[7];
		o[2] = matrix[0] * other[2] + matrix[1] * other[5] + matrix[2] * other[8];
		o[3] = matrix[3] * other[0] + matrix[4] * other[3] + matrix[5] * other[6];
		o[4] = matrix[3] * other[1] + matrix[4] * other[4] + matrix[5] * other[7];
		o[5] = matrix[3] * other[2] + matrix[4] * other[5] + matrix[5] * other[8];
		o[6] = matrix[6] * other[0] + matrix[7] * other[3] + matrix[8] * other[6];
		o[7] = matrix[6] * other[1] + matrix[7] * other[4] + matrix[8] * other[7];
		o[8] = matrix[6] * other[2] + matrix[7] * other[5] + matrix[8] * other[8];
		copy(matrix, o);
	}
}
