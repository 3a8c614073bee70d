package steve6472.sblod.client.util;

/**
 * Colours are ARGB ints.
 */
public class ColorUtil
{
	public static int setAlpha(int color, int alpha)
	{
		return (color & 0xFFFFFF) | (alpha << 24);
	}

	/**
	 * Scales red, green and blue by the factor; alpha stays. For example, 0xFF804020 dimmed by 0.5
	 * gives 0xFF402010.
	 */
	public static int dim(int color, double factor)
	{
		int r = (int) (((color >> 16) & 0xFF) * factor);
		int g = (int) (((color >> 8) & 0xFF) * factor);
		int b = (int) ((color & 0xFF) * factor);
		return (color & 0xFF000000) | (r << 16) | (g << 8) | b;
	}
}
