/*
 * Each method reads the whole source into an ARGB int array, fills a new array by finding the
 * source pixel for every destination pixel, and builds an image from it with alpha kept.
 */
import javax.microedition.lcdui.Image;

/*
* 图片翻转、缩放、旋转(保留透明度)
*/
class Resizer
{
	//左右翻转
	static Image flipHImage(Image src)
	{
		int w = src.getWidth();
		int h = src.getHeight();
		int[] srcRgb = new int[w * h];
		src.getRGB(srcRgb, 0, w, 0, 0, w, h);
		int[] dstRgb = new int[w * h];
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				// Takes the mirrored column; with w = 4, x = 0 reads column 3.
				dstRgb[y * w + x] = srcRgb[y * w + w - 1 - x];
			}
		}
		return Image.createRGBImage(dstRgb, w, h, true);
	}

	//缩放
	static Image zoomImage(Image src, float fZoom)
	{
		int w = src.getWidth();
		int h = src.getHeight();
		int nw = Math.max(1, (int)(w * fZoom));
		int nh = Math.max(1, (int)(h * fZoom));
		int[] srcRgb = new int[w * h];
		src.getRGB(srcRgb, 0, w, 0, 0, w, h);
		int[] dstRgb = new int[nw * nh];
		for (int y = 0; y < nh; y++)
		{
			for (int x = 0; x < nw; x++)
			{
				// Nearest-neighbour scaling by integer division; with w = 4 and nw = 2, x = 1
				// reads source column 2.
				dstRgb[y * nw + x] = srcRgb[(y * h / nh) * w + x * w / nw];
			}
		}
		return Image.createRGBImage(dstRgb, nw, nh, true);
	}

	//绕(cx,cy)旋转,图片大小不变,超出部分透明
	static Image rotateImage(Image src, float fSin, float fCos, int cx, int cy)
	{
		int w = src.getWidth();
		int h = src.getHeight();
		int[] srcRgb = new int[w * h];
		src.getRGB(srcRgb, 0, w, 0, 0, w, h);
		int[] dstRgb = new int[w * h];
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				// Maps each destination pixel back to its source position; adding 0.5 before floor
				// rounds to the nearest pixel.
				int sx = (int)Math.floor((x - cx) * fCos + (y - cy) * fSin + cx + 0.5F);
				int sy = (int)Math.floor((y - cy) * fCos - (x - cx) * fSin + cy + 0.5F);
				// Pixels whose source falls outside keep the array's zero value, which is fully
				// transparent.
				if (sx >= 0 && sx < w && sy >= 0 && sy < h)
				{
					dstRgb[y * w + x] = srcRgb[sy * w + sx];
				}
			}
		}
		return Image.createRGBImage(dstRgb, w, h, true);
	}
}
