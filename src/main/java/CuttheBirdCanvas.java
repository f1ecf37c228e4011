/*
 * Runs a full-screen touch game on a 240x320 canvas. current_screen picks the screen: splash,
 * sound prompt, menu, play, score, about, option or help. Each Goto frees the image arrays, loads
 * only the images the new screen needs, and repaints. During play, a background thread spawns Bird
 * objects at random intervals, ages knife lines, moves birds, counts broken birds and settles
 * combos, then repaints about every 50 ms. The pointer callbacks add knife segments and mark
 * touched birds as cut. The tick body and the drag and release handlers lock on this, so the
 * shared vectors and nPlayState are not changed by both threads at once.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CuttheBirdCanvas extends Canvas implements Runnable 
{
	public static final int KEY_DOWN = -2,KEY_LEFT = -3,KEY_RIGHT = -4,KEY_UP = -1,KEY_SELECT = -5,KEY_R = -7,KEY_L = -6; 
	/**
	 * Screen ids are held in current_screen and prev_screen. They select which image array
	 * loadImageResource fills and which branch paint draws.
	 */
	public static final int gm_splash = 1;
	public static final int gm_sound = 2;
	public static final int gm_menu = 3;
	public static final int gm_play = 4;
	public static final int gm_score = 5;
	public static final int gm_about = 6;
	public static final int gm_option = 7;
	public static final int gm_help = 8;
	public static final int gm_pause = 9; 
	public static final int gm_confirm = 10;
	/**
	 * Play sub-states are held in nPlayState. Goto sets up a fresh game only from GAME_NOPLAY. The
	 * two OVERING states are animated endings that run() advances into GAME_OVERBREAK or
	 * GAME_OVERBOMB.
	 */
	static final int GAME_NOPLAY = -1;
	static final int GAME_PLAYING = 0;
	static final int GAME_PAUSE = 1;
	static final int GAME_OVERINGBREAK = 2;
	static final int GAME_OVERINGBOMB = 3;
	static final int GAME_OVERBREAK = 4;
	static final int GAME_OVERBOMB = 5;
	static final int GAME_EXIT = 6;
	/**
	 * Sound ids passed through playSound to Sound.startSound.
	 */
	static final int SD_BREAK_BIRD = 0;
	static final int SD_DISP_BOMB = 1;
	static final int SD_BREAK_BOMB = 2;
	static final int SD_CUT_BIRD = 3;
	static final int SD_UPGRADE_SCORE = 4;
	static final int SD_GAME_OVER = 5;
	static final int SD_GAME_COMBO3 = 6;
	/**
	 * Starts on the splash screen, so the constructor's call to loadImageResource loads the splash
	 * images.
	 */
	private int current_screen = gm_splash;
	private int prev_screen;
	/**
	 * pointerPressed sets this to 3 only when the press lands on the menu screen. The menu branch
	 * of pointerReleased acts only on 3, so a release whose press began on the sound prompt does
	 * not also pick a menu item.
	 */
	private int menuPressItem = 0;
	
	private int menu_item = 0;
	private int option_item = 0;
	private int pause_item = 0;
	private int nPlayState = GAME_NOPLAY;
	Image im_background;
	/**
	 * Only the array for the current screen is loaded; the others are nulled by freeImageMem.
	 * paint reads them by fixed index, so the load order in loadImageResource matters.
	 */
	Image im_splash[];//[Farm.png,logo.png,touchme.png,copyright.png]
	Image im_sound[];
	Image im_menu[];
	Image im_option[];
	Image im_confirm[];
	Image im_help[];
	Image im_about[];
	Image im_play[];
	Image im_pause[];
	Image im_result[];
	Image im_score[];
	/**
	 * Flipped by Tick on every timer run, so the splash prompt image blinks on and off every 500
	 * ms.
	 */
	boolean bShowKeyImage = false;
	Timer logoTimer;
	private   PressKeyWatch m_runWatchTask;
	Sound snd = new Sound(50);
	/**
	 * Score: one point per cut bird, plus the combo size for each combo of three or more.
	 */
	private int m_nSuccessNumber;
	/**
	 * Selects which exit-confirm button gets the mark. It is reset to false (the NO side) each
	 * time GAME_EXIT is entered from the pause menu.
	 */
	private boolean m_bConfSelYes = false;
	/**
	 * True from a press during play until release. pointerDragged ignores drags while it is false,
	 * so strokes that start in another state make no knife lines.
	 */
	private boolean m_bKnifeMove = false;
	/**
	 * Set by the sound prompt. It only positions the mark on that prompt.
	 */
	private boolean m_bEnableSoundAll = true;
	boolean m_bEnableMusic = true;
	boolean m_bEnableSound = true;
	/**
	 * Tick countdown for the shaking ending after five birds break. Its parity drives the shake
	 * offset in drawPlayScreen.
	 */
	private int m_iBreaking = 20;
	
	GameEngine gameEngine;
	/**
	 * Shared between the loop thread and the pointer callbacks. They are created in Goto when a
	 * game starts; before that they are null.
	 */
	private Vector cutLines,cutBirds,birdObject,comboLabels,breakBirds;
	
	/**
	 * nRunCount is the exclusive upper bound for the random spawn delay in ticks. iRunCount counts
	 * down the ticks until the next spawn.
	 */
	private int nRunCount = 100;
	private int iRunCount = nRunCount;
	/**
	 * Zoom factor of the fire image during the bomb ending. It starts at 1.0 and grows by 0.5 per
	 * tick.
	 */
	private float nFireSize = 1.0f;

	/**
	 * The loop in run() continues only while runThread is the running thread. Nulling it or
	 * clearing bRunThread ends the loop.
	 */
	Thread runThread;
	boolean bRunThread = false;

	/**
	 * Set in jbInit. When it is false, paint draws only the background.
	 */
	boolean bPlay = false;
	/**
	 * An exception from jbInit skips loadImageResource, and the error is only printed, leaving the
	 * canvas without splash images.
	 */
	public CuttheBirdCanvas()
	{
		try
		{
			jbInit();
			loadImageResource();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * If the background fails to load, im_background stays null. The timer fires PressKeyWatch at
	 * once and then every 500 ms, until Goto cancels it on leaving the splash screen.
	 */
	private void jbInit() throws Exception 
	{
		this.setFullScreenMode(true);
		
		bPlay = true;
		
		try
		{
			im_background = Image.createImage("/Res/pic/background.png");
		} 
		catch (IOException e)
		{
			System.out.println(e.getMessage());
		}
		
		logoTimer = new Timer();
		m_runWatchTask = new PressKeyWatch(this);
		logoTimer.scheduleAtFixedRate(m_runWatchTask,0,500);
		
		repaint();
	}
	
	/**
	 * The list is checked before the new bird is added, so the bomb warning loop starts only when
	 * no other unbroken bomb is already present. This keeps a second bomb from restarting the
	 * sound.
	 */
	void newBird()
	{
		System.gc();
		Bird object = new Bird();
		if(object.m_bBomb)
		{
			boolean bExistBomb = false;
			for(int j=0;j<birdObject.size();j++)
			{
				Bird obj = (Bird) birdObject.elementAt(j);
				if(obj.m_bBomb && !obj.m_bBreak)	
				{
					bExistBomb = true;
					break;
				}
			}
			if(!bExistBomb)
				playSound(SD_DISP_BOMB,1);
		}
		
		birdObject.addElement(object);
	}
	
	/**
	 * The mark is reset to the first pause item, resume.
	 */
	void pauseGame()
	{
		stopSound();
		nPlayState = GAME_PAUSE;
		pause_item = 0;
		repaint();
	}
	
	/**
	 * Restarts play after a game over without going through Goto, so the existing thread and
	 * vectors are reused.
	 */
	void retryGame()
	{
		// The cursor is parked at 1000,1000, outside the 240x320 area, as pointerReleased does
		// after a stroke.
		gameEngine.m_nCursorXPos = 1000;
		gameEngine.m_nCursorYPos = 1000;
		stopSound();
		breakBirds.removeAllElements();
		comboLabels.removeAllElements();
		cutLines.removeAllElements();
		birdObject.removeAllElements();
		gameEngine.m_bCursorToTop = gameEngine.m_bCursorToBottom = gameEngine.m_bCursorToLeft = gameEngine.m_bCursorToRight = false;
		
		m_nSuccessNumber = 0;
		
		m_iBreaking = 20;
		
		nPlayState = GAME_PLAYING;
		nRunCount = 100;
		nFireSize = 1.0f;
		Random rand = new Random();
		// Picks the first spawn delay from the starting bound of 100. For example, a random value
		// of 12345 gives 45 ticks.
		iRunCount = Math.abs(rand.nextInt()) % nRunCount;
		rand = null;
	}
	
	/**
	 * Tick counter. CutBird stores it as a timestamp, and the combo window measures against it.
	 */
	int iCount = 0;
	/**
	 * Game loop. Each pass sleeps, returns to the top without work or repaint when off the play
	 * screen, advances an ending animation or one play tick, and then repaints.
	 */
	public void run()
	{
		iCount = 0;
		int iNdx;
		Random rand = new Random();
		iRunCount = Math.abs(rand.nextInt()) % nRunCount;
		while (bPlay && bRunThread && runThread == Thread.currentThread()) 
		{
			try 
			{
				// Sleeps 1000 ms while nothing animates (paused, exit confirm, final game-over
				// screen or another screen). During play and the endings it sleeps 50 ms, about 20
				// ticks a second.
				if ((current_screen != gm_play) || (nPlayState == GAME_PAUSE || nPlayState == GAME_EXIT || nPlayState == GAME_OVERBOMB || nPlayState == GAME_OVERBREAK))
					Thread.sleep(1000);
				else
					Thread.sleep(50);
			} 
			catch (Exception e) 
			{
				System.out.println(e.getMessage());
			}
			
			System.gc();
			
			if (current_screen != gm_play) 
				continue;
			
			// The ending animations run outside the lock, because pointer input no longer changes
			// the lists in these states.
			if (nPlayState == GAME_OVERINGBOMB || nPlayState == GAME_OVERINGBREAK) 
			{
				if (nPlayState == GAME_OVERINGBOMB) 
				{
					// nFireSize is exactly 1.0 only on the first ending tick, so the explosion
					// sound plays once. It passes 8 after 15 ticks (1.0 + 15 × 0.5 = 8.5). Then
					// the best score in nOptionData[3] is raised if beaten.
					if(nFireSize == 1.0f)
						playSound(SD_BREAK_BOMB, 0);
					nFireSize += 0.5f;
					if (nFireSize > 8) {
						nPlayState = GAME_OVERBOMB;
						if(m_nSuccessNumber > CuttheBird.instance.nOptionData[3])
							CuttheBird.instance.nOptionData[3] = m_nSuccessNumber;
						playSound(SD_GAME_OVER, 0);
					}
				}
				else 
				{
					// Counts down from 20. It drops below zero on the 21st tick, is clamped to 0,
					// and the final screen with the best-score update follows.
					m_iBreaking--;
					if (m_iBreaking < 0) 
					{
						m_iBreaking = 0;
						nPlayState = GAME_OVERBREAK;
						if(m_nSuccessNumber > CuttheBird.instance.nOptionData[3])
							CuttheBird.instance.nOptionData[3] = m_nSuccessNumber;
						playSound(SD_GAME_OVER, 0);
					}
				}
			}
			else if (nPlayState == GAME_PLAYING) 
			{
				// Holds the same lock as pointerDragged and pointerReleased, so a drag cannot add
				// lines or cuts while this tick walks and edits the vectors.
				synchronized (this)
				{
					iCount++;
					if (iCount > Integer.MAX_VALUE)
						iCount = Integer.MIN_VALUE;
				
					// When the countdown expires, a new delay is drawn from the current bound
					// before the bound shrinks. Above 60 it drops by 3, from 40 to 59 by 2, and
					// from 15 to 39 by 1. At 15 it becomes 14, and 14 is raised back to 15, so
					// spawning speeds up and then alternates between these two bounds.
					iRunCount--;
					if(iRunCount < 0)
					{
						iRunCount = Math.abs(rand.nextInt()) % nRunCount;
					
						if(nRunCount < 15)
							nRunCount = 15;
						else if(nRunCount < 40)
							nRunCount--;
						else if(nRunCount < 60)
							nRunCount-=2;
						else
						{
							nRunCount-=3;
						}
					
						newBird();
					}
				
					// Each knife line lives until its m_nLifeDelay goes negative. The index steps
					// back after a removal so the element that shifts into its slot is not
					// skipped.
					for (iNdx = 0; iNdx < cutLines.size(); iNdx++) 
					{
						KnifeLine lineObj = (KnifeLine) cutLines.elementAt(iNdx);
						lineObj.m_nLifeDelay--;
						if (lineObj.m_nLifeDelay < 0) 
						{
							cutLines.removeElementAt(iNdx);//remove
							iNdx--;
						}
					}
				
					// Moves each bird. A bird that reports m_bBreak after moving goes to
					// breakBirds and out of birdObject.
					for (iNdx = 0; iNdx < birdObject.size(); iNdx++) 
					{
						Bird object = (Bird) birdObject.elementAt(iNdx);
						if (object == null)
							continue;
					
						object.Move();
						if (object.m_bBreak) 
						{
							breakBirds.addElement(object);
							playSound(SD_BREAK_BIRD, 0);//break
						
							// The fifth broken bird ends the game. The frame is drawn, this thread
							// waits 1 s, the state switches to the shaking ending, and the score
							// is stored in nOptionData[4]. The break leaves the remaining birds
							// unmoved for this tick.
							if (breakBirds.size() >= 5)
							{
								stopSound();
								repaint();
								try 
								{
									Thread.sleep(1000);
								} 
								catch (Exception e)
								{
									System.out.println(e.getMessage());
								}
								nPlayState = GAME_OVERINGBREAK;
								cutLines.removeAllElements();
								comboLabels.removeAllElements();
								CuttheBird.instance.nOptionData[4] = m_nSuccessNumber;
								break;
							}
						
							birdObject.removeElement(object);
							iNdx--;
							continue;
						}
						// A bird is dropped once its scaled right edge is left of 0, its left edge
						// passes 240, its top passes 320, or its m_nCutImageDelay goes negative.
						// Removing the last unbroken bomb stops the looping warning sound; obj !=
						// object excludes the bird being removed from that check.
						if ((object.m_nXPos + object.m_birdImage.getWidth() * object.m_fZoom < 0) || 
								(object.m_nXPos > 240) ||
								(object.m_nYPos > 320) || 
								(object.m_bBreak) || 
								(object.m_nCutImageDelay < 0)) 
						{
							if (object.m_bBomb) 
							{
								boolean bExistBomb = false;
								for (int j = 0; j < birdObject.size(); j++) 
								{
									Bird obj = (Bird) birdObject.elementAt(j);
									if (obj != object && obj.m_bBomb
											&& !obj.m_bBreak) 
									{
										bExistBomb = true;
										break;
									}
								}
								if (!bExistBomb)
									stopSound();
							}
						
							birdObject.removeElement(object);
							iNdx--;
						}
					}
				
					// cutBirds holds the cuts of the current stroke. While the first cut is under
					// 13 ticks old (about 650 ms at 50 ms sleeps), nothing is settled. After that,
					// three or more cuts place a label at the last cut and add a bonus equal to
					// the count. For example, four cuts earn 4 + 4 = 8 points. The list is then
					// cleared.
					boolean bCombo = false;
				
					if (cutBirds.size() > 0) 
					{
						CutBird first = (CutBird) cutBirds.firstElement();
						int start = first.m_nCutTime;
						if (Math.abs(iCount - start) < 13) 
						{
							bCombo = true;
						}
					}
					if (!bCombo) 
					{
						int size = cutBirds.size();
						if (size >= 3) 
						{
							CutBird last = (CutBird) cutBirds.lastElement();
							ComboLabel comboObj = new ComboLabel(last.m_cutXPos,
									last.m_cutYPos, size);
							comboLabels.addElement(comboObj);
							m_nSuccessNumber += size;
							playSound(SD_GAME_COMBO3,0);
						}
						cutBirds.removeAllElements();
					}
				
					//labels
					for (int i = 0; i < comboLabels.size(); i++) 
					{
						ComboLabel comboObj = (ComboLabel) comboLabels.elementAt(i);
						comboObj.decreaseTime();
					
						if (comboObj.m_nDisTime == 0) {
							comboLabels.removeElement(comboObj);//remove
							i--;
						}
					}
				}
			}
			repaint();
		}
		// Reached once the loop's conditions fail, for example after the exit confirm nulls
		// runThread.
		rand = null;
		try 
		{
			Thread.sleep(1000);
			Thread.yield();
		} 
		catch (Exception e) 
		{
		}
	}
	/**
	 * Clears every screen array first, then loads only the array for current_screen. An
	 * IOException aborts the rest of the switch, so later entries of that array stay null.
	 */
	public void loadImageResource()
	{
		this.freeImageMem();
		try
		{
			switch(current_screen)
			{
				case gm_splash:
					im_splash = new Image[4];
					im_splash[0] = Image.createImage("/Res/pic/Farm.png");
					im_splash[1] = Image.createImage("/Res/pic/logo.png");
					im_splash[2] = Image.createImage("/Res/pic/touchme.png");
					im_splash[3] = Image.createImage("/Res/pic/copyright.png");
				break;
				case gm_sound:
					im_sound = new Image[4];
					im_sound[0] = Image.createImage("/Res/pic/confirmBack.png");
					im_sound[1] = Image.createImage("/Res/pic/confirmLabel.png");
					im_sound[2] = Image.createImage("/Res/pic/buttons.png");
					im_sound[3] = Image.createImage("/Res/pic/mark.png");
				break;
				case gm_menu:
					im_menu = new Image[5];
					im_menu[0] = Image.createImage("/Res/pic/option_Back.png");
					im_menu[1] = Image.createImage("/Res/pic/menu_items.png");
					im_menu[2] = Image.createImage("/Res/pic/mark.png");//mark.png
					im_menu[3] = Image.createImage("/Res/pic/close.png");
					im_menu[4] = Image.createImage("/Res/pic/help.png");
				break;
				case gm_play:
					im_play = new Image[16];
					im_play[0] = Image.createImage("/Res/pic/cursor.png");
					im_play[1] = Image.createImage("/Res/pic/pause.png");
					im_play[2] = Image.createImage("/Res/pic/scoreLabel.png");
					im_play[3] = Image.createImage("/Res/pic/number.png");
					im_play[4] = Image.createImage("/Res/pic/succ.png");
					im_play[5] = Image.createImage("/Res/pic/miss.png");
					im_play[6] = Image.createImage("/Res/pic/option_Back.png");
					im_play[7] = Image.createImage("/Res/pic/pause_items.png");
					im_play[8] = Image.createImage("/Res/pic/gameover.png");
					im_play[9] = Image.createImage("/Res/pic/retry.png");
					im_play[10] = Image.createImage("/Res/pic/mark.png");//mark.png
					im_play[11] = Image.createImage("/Res/pic/confirmBack.png");
					im_play[12] = Image.createImage("/Res/pic/buttons.png");
					im_play[13] = Image.createImage("/Res/pic/Gameover_back.png");
					im_play[14] = Image.createImage("/Res/pic/confirmLabel.png");
					im_play[15] = Image.createImage("/Res/pic/fire.png");
				break;
				case gm_score:
					im_score = new Image[5];
					im_score[0] = Image.createImage("/Res/pic/retry.png");
					im_score[1] = Image.createImage("/Res/pic/option_Back.png");
					im_score[2] = Image.createImage("/Res/pic/score.png");
					im_score[3] = Image.createImage("/Res/pic/scoreLabel.png");
					im_score[4] = Image.createImage("/Res/pic/number.png");
				break;
				case gm_about:
					im_about = new Image[5];
					im_about[0] = Image.createImage("/Res/pic/option_Back.png");
					im_about[1] = Image.createImage("/Res/pic/about_item.png");
					im_about[2] = Image.createImage("/Res/pic/text bg.png");
					im_about[3] = Image.createImage("/Res/pic/retry.png");
					im_about[4] = Image.createImage("/Res/pic/about_text.png");
				break;
				case gm_option:
					im_option = new Image[6];
					im_option[0] = Image.createImage("/Res/pic/option_Back.png");
					im_option[1] = Image.createImage("/Res/pic/option_items.png");
					im_option[2] = Image.createImage("/Res/pic/option.png");
					im_option[3] = Image.createImage("/Res/pic/onoff.png");
					im_option[4] = Image.createImage("/Res/pic/retry.png");
					im_option[5] = Image.createImage("/Res/pic/mark.png");//mark.png
				break;
				case gm_help:
					im_help = new Image[4];
					im_help[0] = Image.createImage("/Res/pic/option_Back.png");
					im_help[1] = Image.createImage("/Res/pic/help_item.png");
					im_help[2] = Image.createImage("/Res/pic/retry.png");
					im_help[3] = Image.createImage("/Res/pic/helpContents.png");
				break;
			}
		}
		catch(IOException e)
		{
			System.out.println(e.getMessage());
		}		
	}
	/**
	 * The labels are right-aligned and the values left-aligned at x=120, so they meet at the
	 * center column. The best score is drawn only when nOptionData exists.
	 */
	private void drawScore(Graphics g)
	{
		g.setColor(0xffffff);
		g.drawString("Score: ", 120, 5, Graphics.TOP | Graphics.RIGHT);
		g.drawString("Best  : ", 120, 25, Graphics.TOP | Graphics.RIGHT);
		
		String strScore = Integer.toString(m_nSuccessNumber);
		g.drawString    (strScore, 120, 5, Graphics.TOP  | Graphics.LEFT);
		if(CuttheBird.instance.nOptionData != null)
		{
			strScore = Integer.toString(CuttheBird.instance.nOptionData[3]);
			g.drawString    (strScore, 120, 25, Graphics.TOP  | Graphics.LEFT);
		}
	}
	/**
	 * Birds and broken birds are drawn only outside the four ending states. An overlay chosen by
	 * nPlayState follows.
	 */
	protected void drawPlayScreen(Graphics g)
	{
		int i;
		Bird object;
		Image scaleImage;
		int iGameOverDelta = 0;
		//draw objects
		
		if(nPlayState == GAME_OVERINGBREAK || nPlayState == GAME_OVERINGBOMB || nPlayState == GAME_OVERBREAK || nPlayState == GAME_OVERBOMB)
			;
		else
		{
			for(i=0;i<birdObject.size();i++)
			{
				object = (Bird) birdObject.elementAt(i);
				if(object.m_bBreak)
					continue;
				
				try
				{
					// An uncut bomb is zoomed and then rotated by its sine and cosine values,
					// using half the unscaled image size as the center. Cut birds draw m_cutImage
					// instead. A NullPointerException skips just that object for this frame.
					if(object.m_bBomb && !object.m_bCut)
					{
						//draw bomb
						
						//rotate
						scaleImage = Resizer.zoomImage(object.m_birdImage, object.m_fZoom); 
						
						scaleImage = Resizer.rotateImage(scaleImage, object.m_fSinVal, object.m_fCosVal, object.m_birdImage.getWidth()/2, object.m_birdImage.getHeight()/2);
						g.drawImage(scaleImage,object.m_nXPos, object.m_nYPos, Graphics.TOP | Graphics.LEFT);
						
					}
					else
					{
						if(!object.m_bCut)
						{
							//draw bird
							scaleImage = Resizer.zoomImage(object.m_birdImage, object.m_fZoom);
							g.drawImage(scaleImage,object.m_nXPos, object.m_nYPos, Graphics.TOP | Graphics.LEFT);
						}
						else
						{
							scaleImage = Resizer.zoomImage(object.m_cutImage, object.m_fZoom);
							g.drawImage(scaleImage,object.m_nXPos, object.m_nYPos, Graphics.TOP | Graphics.LEFT);
						}
					}
					scaleImage = null;
				}
				catch(NullPointerException e)
				{
				}
			}
			
			//draw break birds
			for(i=0;i<breakBirds.size();i++)
			{
				object = (Bird) breakBirds.elementAt(i);
				g.drawImage(object.m_breakImage, object.m_nXPos, object.m_nYPos, Graphics.TOP | Graphics.LEFT);
			}
			
		}
		
		if(nPlayState == GAME_PAUSE)
		{
			//draw pause screen
			g.drawImage(im_play[6], 35, 79,Graphics.TOP | Graphics.LEFT);
			g.drawImage(im_play[6], 35, 131,Graphics.TOP | Graphics.LEFT);
			g.drawImage(im_play[6], 35, 183,Graphics.TOP | Graphics.LEFT);
			
			g.drawRegion(im_play[7], 0, 0, 101, 23, 0, 73, 92, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(im_play[7], 0, 23, 101, 23, 0, 73, 143, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(im_play[7], 0, 46, 101, 23, 0, 73, 195, Graphics.TOP | Graphics.LEFT);
			g.drawImage(im_play[10], 50, 88 + pause_item*52,Graphics.TOP | Graphics.LEFT);
			
			drawScore(g);
		}
		else if(nPlayState == GAME_OVERINGBREAK || nPlayState == GAME_OVERINGBOMB)
		{
			if(nPlayState == GAME_OVERINGBOMB)
			{
				// The fire image grows with nFireSize on each tick of the bomb ending.
				scaleImage = Resizer.zoomImage(im_play[15], nFireSize);
				g.drawImage(scaleImage, 240 - scaleImage.getWidth()>>1, 320 - scaleImage.getHeight()>>1,Graphics.TOP | Graphics.LEFT);
			}
			else
			{
				// iGameOverDelta starts at 0 on each paint, so the background x is -10 - (-10) = 0
				// when m_iBreaking is even and -10 - 10 = -20 when it is odd. This jumps the image
				// 20 px back and forth as the countdown ticks.
				if(m_iBreaking % 2 == 0)
				{
					iGameOverDelta -= 10;
				}
				else
				{
					iGameOverDelta += 10;
				}
				g.drawImage(im_play[13], -10 - iGameOverDelta, 0,Graphics.TOP | Graphics.LEFT);
			}
			//follow by gameover
			scaleImage = null;
		}
		else if(nPlayState == GAME_OVERBREAK || nPlayState == GAME_OVERBOMB)
		{
			g.drawImage(im_play[13], 0, 0,Graphics.TOP | Graphics.LEFT);
			
			//draw Retry & MainMenu
			g.drawImage(im_play[9], 0, 290,Graphics.TOP | Graphics.LEFT);
			//draw game over bar
			g.drawImage(im_play[8], 0, 70,Graphics.TOP | Graphics.LEFT);
			//Score title
			g.drawRegion(im_play[2], 0, 0, 84, 27, 0, 40, 166, Graphics.TOP | Graphics.LEFT);
			//Number
			int number = m_nSuccessNumber/100;
			g.drawRegion(im_play[3], 18*number, 0, 18, 27, 0, 140, 165, Graphics.TOP | Graphics.LEFT);
			number = m_nSuccessNumber%100;
			g.drawRegion(im_play[3], 18*(number/10), 0, 18, 27, 0, 160, 165, Graphics.TOP | Graphics.LEFT);
			number = number%10;
			g.drawRegion(im_play[3], 18*number, 0, 18, 27, 0, 180, 165, Graphics.TOP | Graphics.LEFT);
		}
		else if(nPlayState == GAME_PLAYING)
		{
			g.setColor(0xffffff);
			// Each knife segment is drawn three times, with a one-pixel shift in x and in y, to
			// thicken the stroke.
			for(i=0;i<cutLines.size();i++)
			{
				KnifeLine lineObj = (KnifeLine) cutLines.elementAt(i);
				g.drawLine(lineObj.m_nXStartPos, lineObj.m_nYStartPos, lineObj.m_nXEndPos, lineObj.m_nYEndPos);
				g.drawLine(lineObj.m_nXStartPos+1, lineObj.m_nYStartPos, lineObj.m_nXEndPos, lineObj.m_nYEndPos);
				g.drawLine(lineObj.m_nXStartPos, lineObj.m_nYStartPos, lineObj.m_nXEndPos, lineObj.m_nYEndPos+1);
			}
			
			drawScore(g);
			
			//draw pause btn
			g.drawImage(im_play[1], 0, 290,Graphics.TOP | Graphics.LEFT);
			
			//----	draw status icon
			for(i=0;i<5;i++)
			{
				if(i < 5 - breakBirds.size())
					g.drawImage(im_play[4], 216-24*i, 296,Graphics.TOP | Graphics.LEFT);
				else
					g.drawImage(im_play[5], 216-24*i, 296,Graphics.TOP | Graphics.LEFT);
			}
			//draw combo
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,
                    Font.STYLE_BOLD, Font.SIZE_LARGE));
			for(i=0;i<comboLabels.size();i++)
			{
				ComboLabel obj = (ComboLabel) comboLabels.elementAt(i);
				String strCombo = "Combo+";
				strCombo += Integer.toString(obj.m_nComboSize);
				g.drawString    (strCombo, obj.m_nXPos, obj.m_nYPos, Graphics.TOP  | Graphics.LEFT);
			}
		}
		else if(nPlayState == GAME_EXIT)
		{
			//exit confirm
			g.drawImage(im_play[11], 23, 96,Graphics.TOP | Graphics.LEFT);
			
			//draw Confirm
			g.drawRegion(im_play[14], 0, 26, 174, 26, 0, 36, 127, Graphics.TOP | Graphics.LEFT);
			//draw YES NO
			g.drawRegion(im_play[12], 0, 0, 43, 21, 0, 63, 172, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(im_play[12], 0, 21, 43, 21, 0, 148, 172, Graphics.TOP | Graphics.LEFT);
			
			//draw Mark
			if(m_bConfSelYes)
				g.drawImage(im_play[10], 37, 172,Graphics.TOP | Graphics.LEFT);
			else
				g.drawImage(im_play[10], 130, 172,Graphics.TOP | Graphics.LEFT);
		}
	}
	/**
	 * Clears the 240x320 area to black and draws the background. It then returns if bPlay is
	 * false; otherwise it draws the branch for current_screen.
	 */
	protected void paint(Graphics g)
	{
		int number;
		
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		g.clipRect(0, 0, 240, 320);
		
		//draw background
		g.drawImage(im_background, 0, 0,Graphics.TOP | Graphics.LEFT);
		
		if(!bPlay) 
		{
			return;
		}

		switch(current_screen)
		{
			case gm_splash:
				g.drawImage(im_splash[0], 0, 237,Graphics.TOP | Graphics.LEFT);
				g.drawImage(im_splash[1], 25, 56,Graphics.TOP | Graphics.LEFT);
				if(bShowKeyImage)	
					g.drawImage(im_splash[2], 10, 255,Graphics.TOP | Graphics.LEFT);
				g.drawImage(im_splash[3], 50, 285,Graphics.TOP | Graphics.LEFT);
			break;
			case gm_sound:
				//draw confirm
				//confirmBack.png
				g.drawImage(im_sound[0], 23, 96,Graphics.TOP | Graphics.LEFT);
				
				//confirmLabel.png
				g.drawRegion(im_sound[1], 0, 0, 174, 26, 0, 36, 127, Graphics.TOP | Graphics.LEFT);
				//draw YES NO
				//buttons.png
				//draw yes
				g.drawRegion(im_sound[2], 0, 0, 43, 21, 0, 63, 172, Graphics.TOP | Graphics.LEFT);
				//draw no
				g.drawRegion(im_sound[2], 0, 21, 43, 21, 0, 148, 172, Graphics.TOP | Graphics.LEFT);
				
				//draw Mark
				//mark.png
				if(m_bEnableSoundAll)
				{
					g.drawImage(im_sound[3], 37, 172,Graphics.TOP | Graphics.LEFT);
				}
				else
				{
					g.drawImage(im_sound[3], 130, 172,Graphics.TOP | Graphics.LEFT);
				}
			break;
			case gm_menu:
				//draw menu_item box
				//option_Back.png
				g.drawImage(im_menu[0], 36, 66, Graphics.TOP | Graphics.LEFT);
				g.drawImage(im_menu[0], 36, 108, Graphics.TOP | Graphics.LEFT);
				g.drawImage(im_menu[0], 36, 150, Graphics.TOP | Graphics.LEFT);
				g.drawImage(im_menu[0], 36, 192, Graphics.TOP | Graphics.LEFT);
				//draw menu_item
				//menu_items.png
				g.drawRegion(im_menu[1], 0, 0, 106, 22, 0, 73, 79, Graphics.TOP | Graphics.LEFT);
				g.drawRegion(im_menu[1], 0, 22, 106, 22, 0, 73, 121, Graphics.TOP | Graphics.LEFT);
				g.drawRegion(im_menu[1], 0, 44, 106, 22, 0, 73, 163, Graphics.TOP | Graphics.LEFT);
				g.drawRegion(im_menu[1], 0, 66, 106, 22, 0, 73, 205, Graphics.TOP | Graphics.LEFT);
				//draw Mark
				//mark.png
				g.drawImage(im_menu[2], 50, 78 + menu_item*42, Graphics.TOP | Graphics.LEFT);
				//draw menu icons(close , help)
				g.drawImage(im_menu[3], 0, 290, Graphics.TOP | Graphics.LEFT);
				g.drawImage(im_menu[4], 203, 290, Graphics.TOP | Graphics.LEFT);
			break;
			case gm_play:
				//draw items
				drawPlayScreen(g);
			break;
			case gm_score:
				//option_Back.png
				g.drawImage(im_score[1], 40, 10, Graphics.TOP | Graphics.LEFT);
				g.drawImage(im_score[0], 0, 290,Graphics.TOP | Graphics.LEFT);
				//score.png
				g.drawImage(im_score[2], 85,22, Graphics.TOP | Graphics.LEFT);
				//scoreLabel.png
				g.drawRegion(im_score[3], 0, 0, 84, 27, 0, 80, 90, Graphics.TOP | Graphics.LEFT);
				g.drawRegion(im_score[3], 0, 27, 84, 27, 0, 80, 170, Graphics.TOP | Graphics.LEFT);
				//draw result
				//number.png
				number = CuttheBird.instance.nOptionData[4]/100;
				int nDelta = 0;
				if(number == 0)		nDelta = 10;
				if(number != 0)
				g.drawRegion(im_score[4], 18*number, 0, 18, 27, 0, 95-nDelta, 130, Graphics.TOP | Graphics.LEFT);
				number = CuttheBird.instance.nOptionData[4]%100;
				g.drawRegion(im_score[4], 18*(number/10), 0, 18, 27, 0, 115-nDelta, 130, Graphics.TOP | Graphics.LEFT);
				number = number%10;
				g.drawRegion(im_score[4], 18*number, 0, 18, 27, 0, 135-nDelta, 130, Graphics.TOP | Graphics.LEFT);
				
				//number.png
				number = CuttheBird.instance.nOptionData[3]/100;
				nDelta = 0;
				if(number == 0)		nDelta = 10;
				if(number != 0)
					g.drawRegion(im_score[4], 18*number, 0, 18, 27, 0, 95-nDelta, 210, Graphics.TOP | Graphics.LEFT);
				number = CuttheBird.instance.nOptionData[3]%100;
				g.drawRegion(im_score[4], 18*(number/10), 0, 18, 27, 0, 115-nDelta, 210, Graphics.TOP | Graphics.LEFT);
				number = number%10;
				g.drawRegion(im_score[4], 18*number, 0, 18, 27, 0, 135-nDelta, 210, Graphics.TOP | Graphics.LEFT);
			break;
			case gm_about:
				//option_Back.png
				g.drawImage(im_about[0], 40, 10, Graphics.TOP | Graphics.LEFT);
				
				//text bg.png
				g.drawImage(im_about[2], 25, 49,Graphics.TOP | Graphics.LEFT);
				//draw ABOUT
				//about_item.png
				g.drawImage(im_about[1], 85,22, Graphics.TOP | Graphics.LEFT);
				
				//draw RETRY icon(mainmenu)
				//retry.png(icons)
				g.drawImage(im_about[3], 0, 290,Graphics.TOP | Graphics.LEFT);
				
				//about_text.png
				g.drawImage(im_about[4], 60, 180,Graphics.TOP | Graphics.LEFT);
			break;
			case gm_option:
				//draw options
				//[option_Back.png]
				g.drawImage(im_option[0], 40, 10, Graphics.TOP | Graphics.LEFT);
				
				//option.png
				g.drawImage(im_option[2], 73,22, Graphics.TOP | Graphics.LEFT);
				
				//retry.png(icons)
				g.drawImage(im_option[4], 0, 290,Graphics.TOP | Graphics.LEFT);
				
				//option_items.png
				g.drawRegion(im_option[1], 0, 25, 139, 25, 0, 25, 123, Graphics.TOP | Graphics.LEFT);
				g.drawRegion(im_option[1], 0, 50, 139, 25, 0, 25, 190, Graphics.TOP | Graphics.LEFT);
				
				//draw Mark
				//mark.png
				g.drawImage(im_option[5], 2, 123 + option_item*67, Graphics.TOP | Graphics.LEFT);
				
				//draw On/Off
				//126:193 (126+67=193)
				int y[] = new int[2];
				y[0] = 126;
				y[1] = 193;
				for(int i=0;i<2;i++)
				{
					switch(i)
					{
						case 0:
							if (CuttheBird.instance.nOptionData[1] == 0)
								g.drawRegion(im_option[3], 0, 0, 64, 22, 0, 175, y[i], Graphics.TOP | Graphics.LEFT);
							else
								g.drawRegion(im_option[3], 0, 22, 64, 22, 0, 175, y[i], Graphics.TOP | Graphics.LEFT);
							break;
						case 1:
							if(m_bEnableSound)
								g.drawRegion(im_option[3], 0, 0, 64, 22, 0, 175, y[i], Graphics.TOP | Graphics.LEFT);
							else
								g.drawRegion(im_option[3], 0, 22, 64, 22, 0, 175, y[i], Graphics.TOP | Graphics.LEFT);
							break;
					}
				}
				y = null;
			break;
			case gm_help:
				//draw help
				//option_Back.png
				g.drawImage(im_help[0], 40, 10, Graphics.TOP | Graphics.LEFT);
				g.drawImage(im_help[1], 58,16, Graphics.TOP | Graphics.LEFT);
				//retry.png(icons)
				g.drawImage(im_help[2], 0, 290,Graphics.TOP | Graphics.LEFT);
				
				//helpContents.png
				g.drawImage(im_help[3], 50, 55,Graphics.TOP | Graphics.LEFT);
			break;
		}
	}

	
	/**
	 * Switches screens. It records prev_screen so back buttons can return, cancels the blink timer
	 * when leaving the splash screen, and reloads the images. A game is set up only when entering
	 * play from GAME_NOPLAY. Returning from options while paused keeps the running game.
	 */
	void Goto(int screen)
	{
		prev_screen = current_screen;
		current_screen = screen;
		
		if(prev_screen == gm_splash)
		{
			logoTimer.cancel();
			logoTimer = null;
		}
		
		//free memory
		freeImageMem();

		//load images
		loadImageResource();
		
		if(current_screen == gm_play && nPlayState == GAME_NOPLAY)
		{
			//Init Game
			nPlayState = GAME_PLAYING;
			
			gameEngine = new GameEngine();
			
			comboLabels = new Vector();
			cutLines = new Vector();
			cutBirds = new Vector();
			birdObject = new Vector();
			breakBirds = new Vector();
			
			bRunThread = true;
			m_nSuccessNumber = 0;

			// A thread is started only when none is held. The exit path nulls runThread, so the
			// next new game gets a fresh thread.
			if ( runThread == null ) 
			{
				runThread = new Thread(this);
				runThread.setPriority(Thread.NORM_PRIORITY);
				runThread.start();
			}
		}
		// repaint with new screen
		repaint();

	}
	/**
	 * On the menu, this marks the press and moves the highlight to the row under the touch, within
	 * x 73 to 179. During play it handles pause, the pause menu, the exit confirm and the retry
	 * button. A press in play also records where a knife stroke begins.
	 */
	protected void pointerPressed(int x,int y)
	{
		menuPressItem = 0;
		switch(current_screen)
		{
			case gm_menu:
				menuPressItem = 3;
				if(x < 73 || x > 179)	return;
				if(y > 79 && y < 101)	menu_item = 0;
				else if(y > 121 && y < 143) menu_item = 1;
				else if(y > 163 && y < 185) menu_item = 2;
				else if(y > 205 && y < 227)	menu_item = 3;
			break;
			case gm_play:
				if(nPlayState == GAME_PLAYING)
				{
					// The bottom-left corner is the pause button. A press there starts no stroke.
					if(x < 30 && y > 290)
					{
						pauseGame();
						break;
					}
					gameEngine.m_nCursorXPos = x;
					gameEngine.m_nCursorYPos = y;
					m_bKnifeMove = true;
				}
				else if(nPlayState == GAME_PAUSE)
				{
					//ranging
					if(x < 73 || x > 174)	return;
					if(y < 92 || y > 218)	return;
					
					// Resume restarts the bomb warning loop if an unbroken bomb remains, because
					// pauseGame stopped all sound.
					if(y > 92 && y < 115)
					{
						pause_item = 0;
						boolean bExistBomb = false;
						for (int j = 0; j < birdObject.size(); j++) 
						{
							Bird obj = (Bird) birdObject.elementAt(j);
							if (obj.m_bBomb && !obj.m_bBreak) 
							{
								bExistBomb = true;
								break;
							}
						}
						if (bExistBomb)
							playSound(SD_DISP_BOMB, 1);
						nPlayState = GAME_PLAYING;
					}
					else if(y > 143 && y < 166)
					{
						pause_item = 1;
						Goto(gm_option);
					}
					else if(y > 195 && y < 218)
					{ 
						pause_item = 2;
						nPlayState = GAME_EXIT;
						m_bConfSelYes = false;
					}
				}
				else if(nPlayState == GAME_EXIT)
				{
					//ranging
					if(y < 172 || y > 193)	return;
					
					// YES ends the game. The state returns to GAME_NOPLAY, Goto switches to the
					// menu, and clearing bRunThread and runThread makes the loop thread exit. The
					// vectors are emptied but kept for the next game.
					if(x > 63 && x < 106)
					{
						nPlayState = GAME_NOPLAY;
						stopSound();
						Goto(gm_menu);
						bRunThread = false;
						runThread = null;
						//free memories
						gameEngine = null;
						comboLabels.removeAllElements();
						cutLines.removeAllElements();
						cutBirds.removeAllElements();
						breakBirds.removeAllElements();
						birdObject.removeAllElements();
						System.gc();
						break;
					}
					if(x > 148 && x < 191)
					{
						nPlayState = GAME_PAUSE;
					}
					
				}
				else if(nPlayState == GAME_OVERBREAK || nPlayState == GAME_OVERBOMB)
				{
					// After a game over, the bottom-left button restarts through retryGame.
					if (x < 30 && y > 290) 
					{
						retryGame();
						break;
					}
				}
			break;
		}
		repaint();
	}
	/**
	 * Adds a knife segment from the previous cursor to the new point, then hit-tests only the new
	 * point against each uncut bird's scaled box. Because this method is synchronized, it cannot
	 * run in the middle of a run() tick.
	 */
	protected synchronized void pointerDragged(int x,int y)
	{
		if(current_screen != gm_play)	return;
		if(!m_bKnifeMove)				return;
		KnifeLine lineObj = new KnifeLine(gameEngine.m_nCursorXPos, gameEngine.m_nCursorYPos, x,y);
		cutLines.addElement(lineObj);
		
		gameEngine.m_nCursorXPos = x;
		gameEngine.m_nCursorYPos = y;

		for(int iNdx = 0; iNdx < birdObject.size(); ++iNdx) 
		{
			Bird object = (Bird)birdObject.elementAt(iNdx);
			if(object == null)	continue;
			
			if(object.m_bCut)	continue;
			
			if(gameEngine.m_nCursorXPos >= object.m_nXPos
					&& gameEngine.m_nCursorXPos <= object.m_nXPos + object.m_birdImage.getWidth() * object.m_fZoom 
					&& gameEngine.m_nCursorYPos >= object.m_nYPos 
					&& gameEngine.m_nCursorYPos <= object.m_nYPos + object.m_birdImage.getHeight() * object.m_fZoom)
			{
				//cutting
				object.m_bCut = true;
				// Cutting a bomb starts the explosion ending and empties the lists, including
				// birdObject. The loop then stops because size() becomes 0.
				if (object.m_bBomb) 
				{
					stopSound();
					nPlayState = GAME_OVERINGBOMB;
					cutLines.removeAllElements();
					comboLabels.removeAllElements();
					birdObject.removeAllElements();
					CuttheBird.instance.nOptionData[4] = m_nSuccessNumber;
				}
				else 
				{
					playSound(SD_CUT_BIRD, 0);
					m_nSuccessNumber++;
					CutBird obj = new CutBird(iCount, gameEngine.m_nCursorXPos, gameEngine.m_nCursorYPos);
					cutBirds.addElement(obj);
					// The new-best sound plays only when the score goes exactly one past the
					// stored best, so once per game at the moment the best is passed.
					if (m_nSuccessNumber - CuttheBird.instance.nOptionData[3] == 1) 
					{
						//new best score
						playSound(SD_UPGRADE_SCORE, 0);
					}
				}
			}
		}
	}
	/**
	 * Runs the action for most screens on release. On the splash screen, any release opens the
	 * sound prompt.
	 */
	protected synchronized void pointerReleased(int x,int y)
	{
		switch(current_screen)
		{
			case gm_splash:
				Goto(gm_sound);
			break;
			case gm_sound:
				// A release inside the button row but outside both buttons still goes to the menu
				// and leaves the sound flags unchanged.
				if(y < 172 || y > 193)	break;
				
				if(x > 63 && x < 106)
				{
					//YES
					m_bEnableSoundAll = true;
					m_bEnableSound = true;
					m_bEnableMusic = true;
				}
				else if(x > 148 && x < 191)
				{
					//NO
					m_bEnableSoundAll = false;
					m_bEnableSound = false;
					m_bEnableMusic = false;
				}
				Goto(gm_menu);
			break;
			case gm_menu:
				if(menuPressItem != 3)	break;
				if(x < 30 && y > 290)
				{
					CuttheBird.quitApp();
					return;
				}
				// The help button does not return. Its x, above 210, then fails the x-range check
				// for menu items, so no item also opens.
				if(x > 210 && y > 290)
				{
					Goto(gm_help);
				}
				
				if(x < 73 || x > 179)	break;
				if(y > 79 && y < 101)
				{
					menu_item = 0;
					Goto(gm_play);
				}
				else if(y > 121 && y < 143)
				{
					menu_item = 1;
					Goto(gm_option);
				}
				else if(y > 163 && y < 185)
				{
					menu_item = 2;
					Goto(gm_score);
				}
				else if(y > 205 && y < 227)
				{
					menu_item = 3;
					Goto(gm_about);
				}
			break;
			case gm_play:
				if(nPlayState == GAME_PLAYING)
				{
					// The release point is handled as a final drag step. Fewer than three cuts are
					// discarded, so combos count only within one stroke; a stroke with three or
					// more keeps its cuts for run() to settle.
					pointerDragged(x,y);
					if (cutBirds.size() < 3)
						cutBirds.removeAllElements();
					if(m_bKnifeMove)
					{
						gameEngine.m_nCursorXPos = 1000;
						gameEngine.m_nCursorYPos = 1000;
						m_bKnifeMove = false;
					}
				}
			break;
			case gm_score:
			case gm_about:
			case gm_help:
				// The back button returns to prev_screen, the menu or a paused game.
				if(x < 30 && y > 290)
				{
					Goto(prev_screen);
				}
			break;
			case gm_option:
				if(x < 30 && y > 290)
				{
					Goto(prev_screen);
				}
				
				if(y < 123 || y > 215)
					break;
				
				// y 123 to 147 toggles vibration by bitwise NOT, flipping nOptionData[1] between 0
				// and -1. y 191 to 215 toggles sound effects.
				if(y < 148)
				{
					option_item = 0;
					//toggle vibration
					CuttheBird.instance.nOptionData[1] = ~CuttheBird.instance.nOptionData[1];
				}
				else if(y > 190)
				{
					option_item = 1;
					m_bEnableSound = !m_bEnableSound;
				}
			break;
		}
		repaint();
	} 		
	/**
	 * Drops the screen image arrays and requests a collection. im_background is kept.
	 */
	public void freeImageMem()
	{
		im_splash = null;
		im_menu = null;
		im_option = null;
		im_help = null;
		im_confirm = null;
		im_pause = null;
		im_play = null;
		im_result = null;
		im_score = null;
		im_about = null;
		System.gc();
	}
	/**
	 * Stores the music and sound flags into nOptionData[0] and nOptionData[2] as 0 for enabled or
	 * -1 for disabled, then stops playback. Any exception is ignored.
	 */
	public void freeSoundMem()
	{
		try 
		{
			if (m_bEnableMusic)
			{
				CuttheBird.instance.nOptionData[0] = 0;
			}
			else
			{
				CuttheBird.instance.nOptionData[0] = -1;
			}	
			
			if (m_bEnableSound)
			{
				CuttheBird.instance.nOptionData[2] = 0;
			}
			else
			{
				CuttheBird.instance.nOptionData[2] = -1;
			}
			snd.stopSound();
		} 
		catch (Exception e) 
		{
		}
	}
	/**
	 * Vibrates before the sound check, so feedback still comes with sound off. Callers pass loop 1
	 * only for the bomb warning and 0 for one-shot sounds.
	 */
	public void playSound(int soundId,int loop)
	{
		vibration(150);
		if(m_bEnableSound)  
			snd.startSound(soundId,loop);
	}
	void stopSound()
	{
		snd.stopSound();
	}
	/**
	 * Runs on the Timer thread every 500 ms while the splash screen is shown.
	 */
	public void Tick()
	{
		if(bShowKeyImage == true)
		{
			bShowKeyImage = false;
		}
		else
		{
			bShowKeyImage = true;
		}
		repaint();
		System.gc();
	}
	public void vibration(int nMiliSeconds)
	{
		// Vibrates only when nOptionData[1] is 0, which is the value the option toggle shows as
		// on.
		if(CuttheBird.instance.nOptionData[1] != 0)
		return;
		
		Display d = Display.getDisplay(CuttheBird.instance);
		d.vibrate(nMiliSeconds);	
	}
	/**
	 * A TimerTask that forwards each timer run to Tick on the canvas it was given.
	 */
	static class PressKeyWatch extends TimerTask 
	{
		private final CuttheBirdCanvas canvas;
		
		PressKeyWatch(CuttheBirdCanvas canvas) 
		{
			this.canvas = canvas;
		}
		
		public void run()
		{
			canvas.Tick();
		}
	}				
}
