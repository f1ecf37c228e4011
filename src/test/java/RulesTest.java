/*
 * Checks game rules on game objects directly or through Phone.play: one stroke that cuts three
 * birds makes a ComboLabel and a bonus, ComboLabel clamps its position and counts down, Bird.Move
 * decides when a bird breaks, and Resizer flips, zooms and rotates a 3x2 image. The Bird and
 * Resizer tests start the MIDlet first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;

/*
* The game's rules: combo, combo label, breaking birds, and Resizer
*/
public class RulesTest
{
	@After
	public void quit()
	{
		Phone.quit();
	}

	@Test
	public void threeCutsInOneStrokeMakeACombo() throws Exception
	{
		CuttheBirdCanvas c = Phone.play();
		Vector combos = Phone.vector(c, "comboLabels");
		Phone.cut(c, Phone.bird(c, false));
		Phone.cut(c, Phone.bird(c, false));
		// Waits for the first two cuts to finish, so they don't count toward the next stroke; two
		// cuts make no combo.
		assertTrue(Phone.waitFor(() -> Phone.vector(c, "cutBirds").isEmpty(), 2000));
		assertTrue(combos.isEmpty());
		assertEquals(2, Phone.score(c));
		for (int i = 0; i < 3; i++)
			Phone.bird(c, false);
		Bird last = (Bird) Phone.vector(c, "birdObject").lastElement();
		Phone.cut(c, last);
		// Releasing ends the stroke, and the combo is counted after that.
		c.pointerReleased(last.m_nXPos, last.m_nYPos);//the stroke ends before the combo is counted
		assertTrue(Phone.waitFor(() -> !combos.isEmpty(), 2000));
		assertEquals(3, ((ComboLabel) combos.firstElement()).m_nComboSize);
		// Three birds in one stroke score 3, and the combo of 3 adds 3 more.
		assertEquals(2 + 3 + 3, Phone.score(c));
	}

	@Test
	public void comboLabelStaysOnScreenAndCountsDown()
	{
		// Positions are clamped: x -5 becomes 0 and y 400 becomes 305; x 200 becomes 165 and y -1
		// becomes 0.
		ComboLabel label = new ComboLabel(-5, 400, 3);
		assertEquals(0, label.m_nXPos);
		assertEquals(305, label.m_nYPos);
		label = new ComboLabel(200, -1, 3);
		assertEquals(165, label.m_nXPos);
		assertEquals(0, label.m_nYPos);
		// After 49 calls m_nDisTime is 1, so it starts at 50; two more calls leave it at 0, not
		// below.
		for (int i = 0; i < 49; i++)
			label.decreaseTime();
		assertEquals(1, label.m_nDisTime);
		label.decreaseTime();
		label.decreaseTime();
		assertEquals(0, label.m_nDisTime);
	}

	/**
	 * Builds a bird or bomb with the given zoom and y, then runs Move once.
	 */
	static Bird moved(boolean bomb, float zoom, int y)
	{
		Bird b = new Bird();
		while (b.m_bBomb != bomb)
			b = new Bird();
		b.m_fZoom = zoom;
		b.m_nYPos = y;
		b.m_nYDelta = 2;
		b.m_nTimes = -1;
		b.Move();
		return b;
	}

	@Test
	public void birdBreaksWhenTooBigOrTooLow()
	{
		Phone.start();
		Bird big = moved(false, 1.5F, 150);
		assertTrue(big.m_bBreak);
		Bird low = moved(false, 0.7F, 299);
		assertTrue(low.m_bBreak);
		// A bomb with the same zoom and height does not break.
		assertFalse(moved(true, 1.5F, 299).m_bBreak);
		Bird growing = moved(false, 0.7F, 150);
		assertFalse(growing.m_bBreak);
		// Below both limits, Move grows the zoom by m_incfZoom.
		assertEquals(0.7F + growing.m_incfZoom, growing.m_fZoom, 0.0001F);
	}

	/**
	 * Returns the full ARGB value, alpha included, unlike Phone.pixel.
	 */
	static int at(Image img, int x, int y)
	{
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}

	@Test
	public void resizerFlipsZoomsAndRotates()
	{
		Phone.start();
		int[] rgb = { 0xff000001, 0xff000002, 0xff000003, 0xff000004, 0xff000005, 0xff000006 };
		Image src = Image.createRGBImage(rgb, 3, 2, true);
		Image flipped = Resizer.flipHImage(src);
		// The flip swaps columns: (0,0) takes the source's (2,0), 3, and (2,1) takes (0,1), 4.
		assertEquals(0xff000003, at(flipped, 0, 0));
		assertEquals(0xff000004, at(flipped, 2, 1));
		Image zoomed = Resizer.zoomImage(src, 2.0F);
		assertEquals(6, zoomed.getWidth());
		assertEquals(4, zoomed.getHeight());
		// At 2x each source pixel covers 2x2: (5,3) maps to (2,1), 6, and (3,1) maps to (1,0), 2.
		assertEquals(0xff000006, at(zoomed, 5, 3));
		assertEquals(0xff000002, at(zoomed, 3, 1));
		// A height of 2 at 0.1 gives 0.2, which is kept at 1.
		assertEquals(1, Resizer.zoomImage(src, 0.1F).getHeight());
		Image turned = Resizer.rotateImage(src, 1.0F, 0.0F, 0, 0);
		assertEquals(3, turned.getWidth());
		assertEquals(0xff000002, at(turned, 0, 1));
		// An alpha of 0 marks a pixel that the rotation leaves transparent.
		assertEquals(0, at(turned, 1, 0) >>> 24);
	}
}
