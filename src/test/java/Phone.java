import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDevice;

/*
* Test helper: starts the real MIDlet in MicroEmulator's headless mode and drives its canvas
*/
class Phone
{
	/* the headless device, counting the vibrations it is asked for */
	public static class Vibrator extends J2SEDevice
	{
		/**
		 * Static so that tests can read it without a handle on the device the emulator builds.
		 */
		static int count;

		public boolean vibrate(int duration)
		{
			count++;
			return true;
		}
	}

	static CuttheBirdCanvas start(String rms)
	{
		// The system class loader gives the test and the MIDlet the same classes, so
		// CuttheBird.instance is the MIDlet's own. The device is named by its binary name,
		// Phone$Vibrator.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", rms, "--device", "Phone$Vibrator", "CuttheBird" });
		return CuttheBird.instance.displayable;
	}

	static CuttheBirdCanvas start()
	{
		return start("memory");
	}

	/* from the splash through the sound prompt (YES) to the main menu */
	static CuttheBirdCanvas menu()
	{
		CuttheBirdCanvas c = start();
		tap(c, 120, 150);
		tap(c, 80, 180);
		return c;
	}

	static CuttheBirdCanvas play()
	{
		CuttheBirdCanvas c = menu();
		tap(c, 120, 90);
		set(c, "iRunCount", 100000);//no bird but the test's own
		return c;
	}

	static void quit()
	{
		if (CuttheBird.instance != null)
			CuttheBird.quitApp();
	}

	static void tap(CuttheBirdCanvas c, int x, int y)
	{
		// A tap is a press and a release at the same point.
		c.pointerPressed(x, y);
		c.pointerReleased(x, y);
	}

	static Object get(Object o, String name)
	{
		try
		{
			// Reflection reaches private fields, but only those declared on the object's own
			// class.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		}
		catch (Exception e)
		{
			// Unchecked, so a wrong field name fails the test at once.
			throw new RuntimeException(e);
		}
	}

	static void set(Object o, String name, Object value)
	{
		try
		{
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	static int screen(CuttheBirdCanvas c)
	{
		return ((Integer) get(c, "current_screen")).intValue();
	}

	static int state(CuttheBirdCanvas c)
	{
		return ((Integer) get(c, "nPlayState")).intValue();
	}

	static int score(CuttheBirdCanvas c)
	{
		return ((Integer) get(c, "m_nSuccessNumber")).intValue();
	}

	static Vector vector(CuttheBirdCanvas c, String name)
	{
		return (Vector) get(c, name);
	}

	/* a bird (or bomb) of the game's own making, put in flight mid-screen */
	static Bird bird(CuttheBirdCanvas c, boolean bomb)
	{
		Bird b = new Bird();
		// Birds and bombs come from the same constructor, so new ones are made until the kind
		// matches.
		while (b.m_bBomb != bomb)
			b = new Bird();
		b.m_nXPos = 100;
		b.m_nYPos = 150;
		vector(c, "birdObject").addElement(b);
		return b;
	}

	/* a stroke that ends on the bird's centre, kept pressed */
	static void cut(CuttheBirdCanvas c, Bird b)
	{
		// For a 40-pixel-wide image at zoom 1, the stroke ends 20 pixels right of m_nXPos.
		int x = b.m_nXPos + (int) (b.m_birdImage.getWidth() * b.m_fZoom / 2);
		int y = b.m_nYPos + (int) (b.m_birdImage.getHeight() * b.m_fZoom / 2);
		// The press starts near the top edge and drags down, with no release, so the stroke stays
		// open.
		c.pointerPressed(x, 5);
		c.pointerDragged(x, y);
	}

	static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		// The condition is checked before the deadline, so one already true returns at once.
		while (!done.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(20);
		}
		return true;
	}

	/* the colour that the screen shows at (x, y) */
	static int pixel(CuttheBirdCanvas c, int x, int y)
	{
		// The canvas is painted offscreen at 240 by 320, and the alpha byte is dropped.
		Image img = Image.createImage(240, 320);
		c.paint(img.getGraphics());
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}
}
