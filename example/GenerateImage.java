/*
 * Plays the image generator tool's part, the host that this library is a plug-in of: it loads
 * ej.microvg.image.<Prefix>ImageGenerator by name, builds it with a Format, hands in a Path and a
 * LinearGradient of its own and prints what the generator encodes, in hex.
 *
 * After the build: java -cp target/classes example/GenerateImage.java <Prefix> <Format> <path> <fill AARRGGBB> [<gradient>]
 */

import ej.microvg.image.ImageGenerator;
import ej.microvg.image.ImageGenerator.Command;
import ej.microvg.image.ImageGenerator.Format;
import ej.microvg.image.LinearGradient;
import ej.microvg.image.Path;
import ej.microvg.image.pathdata.PathData;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GenerateImage {

	/**
	 * Arguments are read by position: a missing one throws ArrayIndexOutOfBoundsException, and an
	 * unknown format name makes Format.valueOf throw IllegalArgumentException.
	 */
	public static void main(String[] args) throws Exception {
		// The named class must have a public constructor that takes one Format. Any reflection
		// failure is passed out of main.
		ImageGenerator generator = (ImageGenerator) Class.forName("ej.microvg.image." + args[0] + "ImageGenerator")
				.getConstructor(Format.class).newInstance(Format.valueOf(args[1]));
		// SvgPath keeps the generator so that its encode can turn each Command into that
		// generator's own code.
		System.out.println("path: " + hex(generator.encodePath(new SvgPath(generator, args[2]))));
		Color fill = parseColor(args[3]);
		// Opacity comes from the color's alpha, so 80FF0000 gives 128/255, about 0.502.
		int color = generator.encodeColor(fill, fill.getAlpha() / 255f);
		// ByteBuffer writes big-endian by default, so 0x7F563412 prints as "7F 56 34 12".
		System.out.println("color: " + hex(ByteBuffer.allocate(4).putInt(color).array()));
		if (args.length > 4) {
			System.out.println("gradient: " + hex(generator.encodeGradient(new Gradient(args[4]))));
		}
	}

	private static Color parseColor(String argb) {
		// Parsing as a long accepts values above 7FFFFFFF, such as FF000000, which
		// Integer.parseInt would reject. The cast keeps the low 32 bits, and the true flag reads
		// the top byte as alpha.
		return new Color((int) Long.parseLong(argb, 16), true);
	}

	private static String hex(byte[] bytes) {
		StringBuilder text = new StringBuilder();
		for (byte b : bytes) {
			// %X prints a negative byte unsigned, so -1 prints as FF.
			text.append(String.format(" %02X", b));
		}
		// The trim drops the leading space, and an empty array gives an empty string.
		return text.toString().trim();
	}

	/**
	 * A path of SVG-like letters and numbers separated by spaces; upper case absolute, lower case
	 * relative.
	 */
	static class SvgPath implements Path {

		/**
		 * The three tables are parallel: a letter's index here selects its name and how many
		 * numbers follow it.
		 */
		private static final List<String> LETTERS = Arrays.asList("Z", "M", "L", "Q", "C");
		private static final String[] NAMES = { "CLOSE", "MOVE", "LINE", "QUAD", "CUBIC" };
		private static final int[] NUMBER_COUNTS = { 0, 2, 2, 4, 6 };

		private final ImageGenerator generator;
		private final List<Command> commands = new ArrayList<>();
		private final List<double[]> numbers = new ArrayList<>();
		/**
		 * The bounds start at infinities so the first point sets them. A path made only of Z keeps
		 * them infinite.
		 */
		private double minX = Double.POSITIVE_INFINITY;
		private double minY = Double.POSITIVE_INFINITY;
		private double maxX = Double.NEGATIVE_INFINITY;
		private double maxY = Double.NEGATIVE_INFINITY;

		SvgPath(ImageGenerator generator, String text) {
			this.generator = generator;
			// Letters and numbers must be separate tokens, as in "M 0 0 l 10 5 z". An unknown
			// letter gets index -1 and fails on the NAMES lookup.
			String[] tokens = text.trim().split(" +");
			// (x, y) is the current point, and (startX, startY) is where the last move went, which
			// is where close returns.
			double x = 0, y = 0, startX = 0, startY = 0;
			for (int i = 0; i < tokens.length;) {
				String letter = tokens[i++];
				int index = LETTERS.indexOf(letter.toUpperCase());
				// Index 0 is excluded, so both Z and z map to plain COMMAND_CLOSE.
				boolean relative = index > 0 && Character.isLowerCase(letter.charAt(0));
				// For example, "q" builds "COMMAND_QUAD_REL", and Command.valueOf must find that
				// constant.
				this.commands.add(Command.valueOf("COMMAND_" + NAMES[index] + (relative ? "_REL" : "")));
				double[] values = new double[NUMBER_COUNTS[index]];
				// A close, which reads no numbers, starts from the current point.
				double pointX = x, pointY = y;
				for (int n = 0; n < values.length; n += 2) {
					// If the numbers run out, reading the next token throws
					// ArrayIndexOutOfBoundsException.
					values[n] = Double.parseDouble(tokens[i++]);
					values[n + 1] = Double.parseDouble(tokens[i++]);
					// Every point a command gives, control points included, so the bounds hold the curve.
					pointX = relative ? x + values[n] : values[n];
					// Relative pairs are offset from the point where the command starts: at (10,
					// 0), "q 5 5 10 0" gives control (15, 5) and end (20, 0).
					pointY = relative ? y + values[n + 1] : values[n + 1];
					this.minX = Math.min(this.minX, pointX);
					this.minY = Math.min(this.minY, pointY);
					this.maxX = Math.max(this.maxX, pointX);
					this.maxY = Math.max(this.maxY, pointY);
				}
				// Numbers are stored as written, so relative values stay relative. Only the bounds
				// use absolute points.
				this.numbers.add(values);
				// A close returns to the subpath start, and a move sets a new start. Otherwise the
				// last pair read, the end point, becomes current.
				if (index == 0) {
					pointX = startX;
					pointY = startY;
				} else if (index == 1) {
					startX = pointX;
					startY = pointY;
				}
				x = pointX;
				y = pointY;
			}
		}

		@Override
		public double getMinX() {
			return this.minX;
		}

		@Override
		public double getMaxX() {
			return this.maxX;
		}

		@Override
		public double getMinY() {
			return this.minY;
		}

		@Override
		public double getMaxY() {
			return this.maxY;
		}

		@Override
		public void encode(PathData writer) {
			for (int i = 0; i < this.commands.size(); i++) {
				// The generator turns each command into its own code, and then the writer stores
				// that code at its own width.
				writer.appendCommand(this.generator.encodeCommand(this.commands.get(i)));
				for (double number : this.numbers.get(i)) {
					writer.appendCoordinate(number);
				}
			}
		}
	}

	/**
	 * A gradient read from <code>x1 y1 x2 y2</code> then stops <code>position:AARRGGBB</code>.
	 */
	static class Gradient implements LinearGradient {

		private final float[] coordinates = new float[4];
		private final LinearGradientStop[] stops;

		Gradient(String text) {
			String[] tokens = text.trim().split(" +");
			for (int i = 0; i < this.coordinates.length; i++) {
				// The first four tokens are x1 y1 x2 y2. Fewer than four throws
				// ArrayIndexOutOfBoundsException.
				this.coordinates[i] = Float.parseFloat(tokens[i]);
			}
			// Every token after the four coordinates is a stop, so four tokens alone give zero
			// stops.
			this.stops = new LinearGradientStop[tokens.length - this.coordinates.length];
			for (int i = 0; i < this.stops.length; i++) {
				// For example, "0.5:FF0000FF" gives position 0.5 and opaque blue.
				String[] stop = tokens[this.coordinates.length + i].split(":");
				this.stops[i] = new Stop(Float.parseFloat(stop[0]), parseColor(stop[1]));
			}
		}

		@Override
		public float getXStart() {
			return this.coordinates[0];
		}

		@Override
		public float getYStart() {
			return this.coordinates[1];
		}

		@Override
		public float getXEnd() {
			return this.coordinates[2];
		}

		@Override
		public float getYEnd() {
			return this.coordinates[3];
		}

		@Override
		public LinearGradientStop[] getStops() {
			return this.stops;
		}
	}

	/**
	 * A gradient stop whose opacity is its color's alpha.
	 */
	static class Stop implements LinearGradient.LinearGradientStop {

		private final float position;
		private final Color color;

		Stop(float position, Color color) {
			this.position = position;
			this.color = color;
		}

		@Override
		public float getOpacity() {
			// An alpha of 128 gives about 0.502.
			return this.color.getAlpha() / 255f;
		}

		@Override
		public float getPosition() {
			return this.position;
		}

		@Override
		public Color getColor() {
			return this.color;
		}
	}
}
