package ej.microvg.image;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Defines the interface which all which can encode data into pure NEMA-VG format.
 */
public interface ImageGenerator {
	
	/**
	 * Defines the format used for image generation
	 */
	enum Format {
		
		/**
		 * The unit size is the byte width of one path parameter. NemaImageGenerator divides the
		 * parameter byte length by it to get a count, so 12 bytes of VG_S16 parameters make 6
		 * units.
		 */
		VG_S8(1),
		
		VG_S16(2),
		
		VG_S32(4),

		VG_FP32(4);

		private final int unitSize;
		private Format(int unitSize) {
			this.unitSize = unitSize;
		}
		
		
		/**
		 * Returns the unit size of a single Polygon element.
		 * 
		 * <b>Unit Size:</b><br>
		 * <ul>
		 * <li>VG_S8: 1</li>
		 * <li>VG_S16: 2</li>
		 * <li>VG_S32: 4</li>
		 * <li>VG_FP32: 4</li>
		 * </ul>
		 * 
		 * @return The size of an Polygon element
		 */
		public int getUnitSize() {
			return unitSize;
		}
	}
		
	/**
	 * Defines the type of commands for the path generation
	 */
	enum Command {
		/**
		 * Both generators map commands by name, not by declaration order, so reordering these
		 * constants does not change the encoded values.
		 */
		COMMAND_CLOSE,
		COMMAND_MOVE,
		COMMAND_MOVE_REL,
		COMMAND_LINE,
		COMMAND_LINE_REL,
		COMMAND_QUAD,
		COMMAND_QUAD_REL,
		COMMAND_CUBIC,
		COMMAND_CUBIC_REL;
	}
	
	/**
	 * Defines the supported fill rules per image.
	 */
	enum FillRule {
		FILLRULE_NOZERO,
		FILLRULE_EVENODD;
		
		/**
		 * Returns the byte representation NEMA-VG.<br>
		 * <br>
		 * FILLRULE_NOZERO: 0<br>
		 * FILLRULE_EVENODD: 1
		 */
		public byte toByte() {
			switch (this) {
			case FILLRULE_NOZERO:
				return 0;
			case FILLRULE_EVENODD:
				return 1;
			default: 
				return -1;
			}
		}
	}

	
	/**
	 * Convert the given {@link Command} to the specified NEMA format.
	 * 
	 * @param command the command to be converted
	 * @return the converted command
	 */
	int encodeCommand(Command command);
	
	/**
	 * Converts the given color and apply the given opacity
	 * @param color the color to be converted
	 * @param opacity the opacity to be applied
	 * @return the converted color information
	 */
	int encodeColor(Color color, float opacity);
	
	/**
	 * Converts the given {@link Path} to the specified NEMA format.
	 * 
	 * @param path the {@link Path} to be converted.
	 * @return the encoded information as byte array
	 */
	byte[] encodePath(Path path);
	
	/**
	 * Encodes the given gradient to the specified byte array.
	 * See gradient encoding information for the proper encoded format
	 * 
	 * @param gradient the linear gradient information which needs to be converted.
	 * @return the converted linear gradient.
	 */
	byte[] encodeGradient(LinearGradient gradient);
	
	/**
	 * Convenience method to create a ByteBuffer.
	 * 
	 * @param size the size of the ByteBuffer to be created.
	 * @return a ByteBuffer with the specified byte order.
	 */
	default ByteBuffer newByteBuffer(int size) {
		// Every multi-byte field written through this buffer is little-endian. The backing array
		// is exactly size bytes, so writing more than that throws BufferOverflowException.
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}
}
