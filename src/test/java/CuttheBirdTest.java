/*
 * Drives the real MIDlet, started through Phone, by tapping fixed canvas coordinates, then checks
 * the screen, play state, score, stored options and painted pixels that result. Each test builds
 * its own MIDlet with Phone.start, menu or play, and quit() ends it afterwards. Screen, state and
 * score are private canvas fields read by reflection. Pixels come from painting the canvas into a
 * fresh 240x320 image, so they show what paint draws at that moment. Anything the game threads
 * change over time is polled with Phone.waitFor, which gives up after a fixed time.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;

import org.junit.After;
import org.junit.Test;

/*
* What a player does, screen by screen, through the real MIDlet in MicroEmulator
*/
public class CuttheBirdTest
{
	/**
	 * The back tap used on every screen: in play it pauses, and on the main menu it ends the
	 * MIDlet.
	 */
	static final int BACK_X = 10, BACK_Y = 300;

	@After
	public void quit()
	{
		// Phone.quit skips a MIDlet that is already gone, so tests that exit through the menu
		// don't fail here.
		Phone.quit();
	}

	@Test
	public void startShowsSplashWithBlinkingTouchMe() throws Exception
	{
		CuttheBirdCanvas c = Phone.start();
		assertEquals(CuttheBirdCanvas.gm_splash, Phone.screen(c));
		assertEquals(0xf0c828, Phone.pixel(c, 30, 60));//logo
		assertEquals(0x3c963c, Phone.pixel(c, 5, 240));//Farm
		assertEquals(0x5a5a5a, Phone.pixel(c, 55, 290));//copyright
		// Counts changes of bShowKeyImage over 24 samples 50 ms apart, about 1.2 s in all; 2 or 3
		// changes allows for sleep jitter, and a toggle shorter than 50 ms would not be seen.
		int blinks = 0;
		boolean shown = c.bShowKeyImage;
		for (int i = 0; i < 24; i++)
		{
			Thread.sleep(50);
			if (c.bShowKeyImage != shown)
				blinks++;
			shown = c.bShowKeyImage;
		}
		assertTrue("blinks " + blinks, blinks >= 2 && blinks <= 3);
	}

	@Test
	public void soundPromptYesAndNo()
	{
		CuttheBirdCanvas c = Phone.start();
		Phone.tap(c, 120, 150);
		assertEquals(CuttheBirdCanvas.gm_sound, Phone.screen(c));
		// At the sound prompt, 170,180 answers NO, while Phone.menu uses 80,180 for YES.
		Phone.tap(c, 170, 180);
		assertEquals(CuttheBirdCanvas.gm_menu, Phone.screen(c));
		assertFalse(c.m_bEnableSound || c.m_bEnableMusic);
		Phone.quit();
		c = Phone.start();
		// Both flags are cleared first, so the assertion below shows that YES set them.
		c.m_bEnableSound = c.m_bEnableMusic = false;
		Phone.tap(c, 120, 150);
		Phone.tap(c, 80, 180);
		assertEquals(CuttheBirdCanvas.gm_menu, Phone.screen(c));
		assertTrue(c.m_bEnableSound && c.m_bEnableMusic);
	}

	@Test
	public void mainMenuOpensEachScreenAndQuits()
	{
		CuttheBirdCanvas c = Phone.menu();
		// Each row pairs the y of a menu tap at x 120 with the screen it should open.
		int[][] rows = { { 130, CuttheBirdCanvas.gm_option }, { 170, CuttheBirdCanvas.gm_score }, { 212, CuttheBirdCanvas.gm_about } };
		for (int i = 0; i < rows.length; i++)
		{
			Phone.tap(c, 120, rows[i][0]);
			assertEquals(rows[i][1], Phone.screen(c));
			Phone.tap(c, BACK_X, BACK_Y);
			assertEquals(CuttheBirdCanvas.gm_menu, Phone.screen(c));
		}
		// Help is opened from the bottom-right corner, not from a menu row.
		Phone.tap(c, 220, 300);
		assertEquals(CuttheBirdCanvas.gm_help, Phone.screen(c));
		Phone.tap(c, BACK_X, BACK_Y);
		Phone.tap(c, 120, 90);
		assertEquals(CuttheBirdCanvas.gm_play, Phone.screen(c));
		Phone.quit();
		c = Phone.menu();
		// Back on the main menu ends the MIDlet and clears CuttheBird.instance.
		Phone.tap(c, BACK_X, BACK_Y);
		assertEquals(null, CuttheBird.instance);
	}

	@Test
	public void playCutsAFlyingBird() throws Exception
	{
		CuttheBirdCanvas c = Phone.menu();
		Phone.tap(c, 120, 90);
		// Allows up to 8 s for the game to put its first bird on screen.
		assertTrue(Phone.waitFor(() -> !Phone.vector(c, "birdObject").isEmpty(), 8000));
		Bird flying = (Bird) Phone.vector(c, "birdObject").firstElement();
		int x = flying.m_nXPos;
		Thread.sleep(200);
		assertTrue(flying.m_nXPos != x);
		// After this the bird list holds only the bird added by the test.
		Phone.set(c, "iRunCount", 100000);
		Phone.vector(c, "birdObject").removeAllElements();
		Bird b = Phone.bird(c, false);
		// Phone.cut presses near the top and drags onto the bird's centre without releasing.
		Phone.cut(c, b);
		assertTrue(b.m_bCut);
		assertEquals(1, Phone.score(c));
		assertFalse(Phone.vector(c, "cutLines").isEmpty());
		assertTrue(Phone.waitFor(() -> Phone.vector(c, "cutLines").isEmpty(), 1000));
		int[] cutColour = new int[1];
		b.m_cutImage.getRGB(cutColour, 0, 1, 0, 0, 1, 1);
		// Phone.pixel drops the alpha byte, so the image colour is masked the same way.
		assertEquals(cutColour[0] & 0xffffff, Phone.pixel(c, b.m_nXPos + 10, b.m_nYPos + 10));
		assertEquals(0x00c800, Phone.pixel(c, 220, 300));//no miss yet
	}

	@Test
	public void bombAndFiveBrokenBirdsEndTheRound() throws Exception
	{
		CuttheBirdCanvas c = Phone.play();
		Phone.cut(c, Phone.bird(c, false));
		Phone.cut(c, Phone.bird(c, true));
		// A bomb cut sets GAME_OVERINGBOMB at once, and the game moves on to GAME_OVERBOMB by
		// itself within 3 s.
		assertEquals(CuttheBirdCanvas.GAME_OVERINGBOMB, Phone.state(c));
		assertTrue(Phone.waitFor(() -> Phone.state(c) == CuttheBirdCanvas.GAME_OVERBOMB, 3000));
		assertTrue(((Float) Phone.get(c, "nFireSize")).floatValue() > 8);
		// scoreShowsLastAndBest draws nOptionData[4] as the last score and [3] as the best; one
		// cut bird makes both 1.
		assertEquals(1, CuttheBird.instance.nOptionData[3]);
		assertEquals(1, CuttheBird.instance.nOptionData[4]);
		// Back after a bomb ending starts a new round with the score at 0.
		Phone.tap(c, BACK_X, BACK_Y);
		assertEquals(CuttheBirdCanvas.GAME_PLAYING, Phone.state(c));
		assertEquals(0, Phone.score(c));
		Phone.set(c, "iRunCount", 100000);
		// RulesTest shows that a zoom of 1.5 makes Move mark a bird broken.
		for (int i = 0; i < 5; i++)
			Phone.bird(c, false).m_fZoom = 1.5F;
		assertTrue(Phone.waitFor(() -> Phone.state(c) == CuttheBirdCanvas.GAME_OVERINGBREAK, 3000));
		assertTrue(Phone.waitFor(() -> Phone.state(c) == CuttheBirdCanvas.GAME_OVERBREAK, 3000));
		assertEquals(5, Phone.vector(c, "breakBirds").size());
		// The best score stays 1, since this round scored nothing.
		assertEquals(1, CuttheBird.instance.nOptionData[3]);
	}

	@Test
	public void pauseOptionsAndExitConfirm() throws Exception
	{
		CuttheBirdCanvas c = Phone.play();
		Phone.tap(c, BACK_X, BACK_Y);
		assertEquals(CuttheBirdCanvas.GAME_PAUSE, Phone.state(c));
		Phone.tap(c, 120, 150);
		assertEquals(CuttheBirdCanvas.gm_option, Phone.screen(c));
		Phone.tap(c, BACK_X, BACK_Y);
		assertEquals(CuttheBirdCanvas.gm_play, Phone.screen(c));
		assertEquals(CuttheBirdCanvas.GAME_PAUSE, Phone.state(c));
		// Pause menu rows: 150 opens options, 100 resumes and 205 asks to exit.
		Phone.tap(c, 120, 100);
		assertEquals(CuttheBirdCanvas.GAME_PLAYING, Phone.state(c));
		Phone.tap(c, BACK_X, BACK_Y);
		Phone.tap(c, 120, 205);
		assertEquals(CuttheBirdCanvas.GAME_EXIT, Phone.state(c));
		// NO returns to the pause menu, and YES (80,180) leaves for the main menu with
		// GAME_NOPLAY.
		Phone.tap(c, 170, 180);
		assertEquals(CuttheBirdCanvas.GAME_PAUSE, Phone.state(c));
		Phone.tap(c, 120, 205);
		Phone.tap(c, 80, 180);
		assertEquals(CuttheBirdCanvas.gm_menu, Phone.screen(c));
		assertEquals(CuttheBirdCanvas.GAME_NOPLAY, Phone.state(c));
		Phone.tap(c, 120, 90);//a new round at once: the old round's thread ends
		Thread.sleep(2500);
		// Exactly one live thread with CuttheBirdCanvas.run on its stack, 2.5 s after the new
		// round starts.
		assertEquals(1, Thread.getAllStackTraces().values().stream().filter(s -> Arrays.stream(s).anyMatch(f -> f.getClassName().equals("CuttheBirdCanvas") && f.getMethodName().equals("run"))).count());
	}

	@Test
	public void optionsToggleVibrationAndSound()
	{
		CuttheBirdCanvas c = Phone.menu();
		Phone.tap(c, 120, 130);
		// Tapping the vibration row sets nOptionData[1] to -1; the later test shows that -1 stops
		// vibration.
		Phone.tap(c, 100, 135);
		assertEquals(-1, CuttheBird.instance.nOptionData[1]);
		// Each tap on the sound row flips m_bEnableSound.
		Phone.tap(c, 100, 200);
		assertFalse(c.m_bEnableSound);
		Phone.tap(c, 100, 200);
		assertTrue(c.m_bEnableSound);
		Phone.tap(c, BACK_X, BACK_Y);
		assertEquals(CuttheBirdCanvas.gm_menu, Phone.screen(c));
	}

	@Test
	public void scoreShowsLastAndBest()
	{
		CuttheBirdCanvas c = Phone.menu();
		// [4] has three digits and [3] two, so the hundreds position is lit for the last score
		// only.
		CuttheBird.instance.nOptionData[4] = 123;
		CuttheBird.instance.nOptionData[3] = 45;
		Phone.tap(c, 120, 170);
		assertEquals(0xffffa0, Phone.pixel(c, 100, 140));//last: hundreds digit
		assertEquals(0x78b4e6, Phone.pixel(c, 90, 220));//best: no hundreds digit
		assertEquals(0xffffa0, Phone.pixel(c, 110, 220));
		Phone.tap(c, BACK_X, BACK_Y);
		assertEquals(CuttheBirdCanvas.gm_menu, Phone.screen(c));
	}

	@Test
	public void aboutAndHelpScreens()
	{
		CuttheBirdCanvas c = Phone.menu();
		Phone.tap(c, 120, 212);
		assertEquals(0xf0e6c8, Phone.pixel(c, 30, 60));//text bg
		assertEquals(0x503c28, Phone.pixel(c, 70, 190));//about text
		Phone.tap(c, BACK_X, BACK_Y);
		Phone.tap(c, 220, 300);
		assertEquals(0xf0f0f0, Phone.pixel(c, 60, 100));//help contents
		Phone.tap(c, BACK_X, BACK_Y);
		assertEquals(CuttheBirdCanvas.gm_menu, Phone.screen(c));
	}

	@Test
	public void quittingSavesOptionsForTheNextStart()
	{
		// Empties MicroEmulator's store under the user's home, so a file-backed start finds no
		// saved options and [3] reads 0.
		File store = new File(System.getProperty("user.home"), ".microemulator");
		File[] files = store.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			deleteTree(files[i]);
		CuttheBirdCanvas c = Phone.start("file");
		assertEquals(0, CuttheBird.instance.nOptionData[3]);
		CuttheBird.instance.nOptionData[3] = 7;
		CuttheBird.instance.nOptionData[1] = -1;
		Phone.tap(c, 120, 150);
		Phone.tap(c, 170, 180);
		// Answering NO and going back from the menu quits, and a second file start then reads back
		// what was saved.
		Phone.tap(c, BACK_X, BACK_Y);
		Phone.start("file");
		assertEquals(7, CuttheBird.instance.nOptionData[3]);
		assertEquals(-1, CuttheBird.instance.nOptionData[1]);
		// Expected as -1 after NO was chosen at the prompt.
		assertEquals(-1, CuttheBird.instance.nOptionData[2]);
	}

	/**
	 * Deletes depth-first, because File.delete fails on a directory that still holds files;
	 * listFiles returns null for a plain file, which ends the recursion.
	 */
	static void deleteTree(File f)
	{
		File[] files = f.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			deleteTree(files[i]);
		f.delete();
	}

	@Test
	public void gameEventsPlaySoundAndVibrate() throws Exception
	{
		CuttheBirdCanvas c = Phone.play();
		int vibrations = Phone.Vibrator.count;
		// Calls newBird until the newest bird is a bomb; showing it loads SD_DISP_BOMB in mode 1
		// and vibrates.
		do
			c.newBird();
		while (!((Bird) Phone.vector(c, "birdObject").lastElement()).m_bBomb);
		assertEquals(CuttheBirdCanvas.SD_DISP_BOMB, c.snd.ID);
		assertEquals(1, c.snd.mode);
		assertTrue(Phone.Vibrator.count > vibrations);
		// The wav named by the sound ID must decode through javax.sound as signed PCM.
		AudioFormat format = AudioSystem.getAudioInputStream(getClass().getResourceAsStream("/Res/sound/" + c.snd.ID + ".wav")).getFormat();
		assertEquals(AudioFormat.Encoding.PCM_SIGNED, format.getEncoding());
		Phone.vector(c, "birdObject").removeAllElements();
		// With sound off and vibration at -1, a cut still scores, but snd keeps the bomb ID and
		// the vibration count stays the same.
		c.m_bEnableSound = false;
		CuttheBird.instance.nOptionData[1] = -1;
		vibrations = Phone.Vibrator.count;
		Phone.cut(c, Phone.bird(c, false));
		assertEquals(1, Phone.score(c));
		assertEquals(CuttheBirdCanvas.SD_DISP_BOMB, c.snd.ID);
		assertEquals(vibrations, Phone.Vibrator.count);
	}
}
