package ej.microvg.image.pathdata;

import java.io.ByteArrayOutputStream;

/**
 * Path data stored in a single byte array.
 *
 */
public abstract class SingleArrayPathData implements PathData {

	private final ByteArrayOutputStream buffer;

	/**
	 * Create an empty data array.
	 */
	protected SingleArrayPathData() {
		this.buffer = new ByteArrayOutputStream();
	}

	@Override
	public void reset() {
		// Discards the content but keeps the allocated capacity for reuse.
		this.buffer.reset();
	}

	/**
	 * Appends a byte to the buffer.
	 *
	 * @param b
	 *            the byte to append.
	 */
	protected void write(byte b) {
		this.buffer.write(b);
	}

	/**
	 * Gets the buffer content.
	 *
	 * @return the buffer content.
	 */
	public byte[] getPath() {
		// Each call returns a new copy, so later writes never change an array already returned.
		return this.buffer.toByteArray();
	}

}
