/*
 * Checks the affine matrix that MatrixHelper builds by mapping one point after a chain of
 * translate, scale and rotate calls, then again after concatenating a translation matrix made by
 * create.
 */
package ej.microvg.image;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MatrixHelperTest {

	@Test
	void postMultipliesTransforms() {
		float[] matrix = MatrixHelper.createIdentity();
		MatrixHelper.translate(matrix, 10, 0);
		MatrixHelper.scale(matrix, 2, 2);
		MatrixHelper.rotate(matrix, 90);
		// The last call applies first: (1, 0) turns to (0, 1), scales to (0, 2), moves to (10, 2).
		assertPoint(matrix, 1, 0, 10, 2);
		MatrixHelper.concatenate(matrix, MatrixHelper.create(5, 0));
		// (1, 0) now moves to (6, 0) first, then (0, 6), (0, 12), (10, 12).
		assertPoint(matrix, 1, 0, 10, 12);
	}

	/**
	 * Applies the first two rows of the row-major 3x3 matrix to (x, y, 1), with a 1e-5 tolerance
	 * for float rounding after the 90 degree rotation.
	 */
	private static void assertPoint(float[] matrix, float x, float y, float expectedX, float expectedY) {
		assertEquals(expectedX, matrix[0] * x + matrix[1] * y + matrix[2], 1e-5f);
		assertEquals(expectedY, matrix[3] * x + matrix[4] * y + matrix[5], 1e-5f);
	}
}
