/*
 * Models one flying object that is either a bird or a bomb. Valid picks a random picture from
 * indexes 0–6, with index 6 as a bomb, and starts it at a random y of 200–299 on the left or right
 * side with an upward speed. Move is then called once per frame to shift it, grow or rotate it,
 * and run a slower tick about every eleventh call. The slow tick pulls it down, lowers its depth
 * and may put a bird into the break state.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;

class Bird
{
	//position
	int m_nXPos;
	int m_nYPos ;
	int m_nXDelta ;
	int m_nYDelta ;//纵向位移,负值向上
	int m_nFirstYDelta ;
	int m_iYPos;
	int m_nBreakYPos;
	int m_iYDelta ;
	int m_iYTimeDelta ;
	Image m_birdImage ;
	Image m_breakImage;
	Image m_cutImage;
	boolean m_bValid = false;
    float m_fZoom = 0.7F;//大小比例
	
	float m_fCosVal;
	float m_fSinVal;
	float m_incfZoom = 0.01F;
    int m_nTimes = 3;//计时
	int m_nRotate = 0;//旋转角度
	int m_nZPos = 50;
	int m_iZPos ;
	boolean m_bBreak ;//爆炸状态
	boolean m_bCut ;//切开状态
	boolean m_bBomb;
	int m_nBreakImageIndex = 0;//爆炸图片编号
	int m_nCutImageIndex = 0;
	int m_nCutImageDelay = 1;
	
	int m_iRotate;
	Bird()
	{
		m_bValid = false;
		Valid();

	}

	void Valid()
	{
		m_bValid = true;
		boolean bRight =false;
		m_bBomb = false;
		m_bCut =false;
		m_bBreak = false;
		Random rand = new Random();
        int nBirdIndex ;			
		// Index 0–5 gives a bird with cut and break pictures; index 6 gives a bomb.
		nBirdIndex = Math.abs(rand.nextInt() % 7);
		// m_iZPos (4–8) is the depth lost per slow tick, and m_iYTimeDelta (0–2) sets how many
		// frames pass between vertical speed checks.
		m_iZPos = 4 + Math.abs(rand.nextInt() % 5);
		m_iYTimeDelta = Math.abs(rand.nextInt() % 3);
		m_iYDelta = m_iYTimeDelta;
		try {
			if (Math.abs(rand.nextInt() % 2)==1)
				bRight = true;
			String filePath ="/Res/pic/l" + nBirdIndex + ".png";	
			String breakPath;
			m_nBreakImageIndex = Math.abs(rand.nextInt() % 4);
			m_nCutImageIndex = nBirdIndex;
            breakPath = "/Res/pic/break" +  m_nBreakImageIndex + ".png";	
			m_birdImage = Image.createImage(filePath);
			if (bRight) {
				// Birds that start on the right use a horizontally flipped picture.
				m_birdImage = Resizer.flipHImage(m_birdImage);
			}
			if (nBirdIndex < 6)
			{
				filePath = "/Res/pic/c" +nBirdIndex+ ".png";								
				m_cutImage = Image.createImage(filePath);
				m_breakImage = Image.createImage(breakPath);
			}
			else
			{
				m_bBomb =true;
			}

		
		} catch (IOException e) {
			m_birdImage = null;
		}

		m_nXPos = -35;		
		m_nYPos = 0;
		m_nXDelta = 1;
		if (m_bBomb)
		{
			m_nYDelta = 5+ Math.abs(rand.nextInt()) %4;
		}
		else
		{
			m_nYDelta = 2+ Math.abs(rand.nextInt()) % 2;
		}

		// Birds always have speed 2–3 here, so they get horizontal step 2; bombs, at 5–8, keep
		// step 1.
		if (m_nYDelta < 5)
			m_nXDelta++;
		m_nFirstYDelta = m_nYDelta;
		// The speed is stored negative so the object starts moving up, while m_nFirstYDelta keeps
		// the positive size.
		m_nYDelta = 0 -m_nYDelta;
		m_nYPos = 200+ Math.abs(rand.nextInt()) % 100;
		// Example: a y of 250 gives a break line somewhere in 250–319.
		m_nBreakYPos = m_nYPos+ Math.abs(rand.nextInt()) %(320- m_nYPos);

		if (bRight) //右边
		{
			m_nXPos = 240 ;
			m_nXDelta = 0-m_nXDelta ;
		}
		// Birds keep their current m_fZoom, which is 0.7 on a new object.
		if (m_bBomb)
		{
			// Bomb zoom is 0.8 + 1/(1..7), from about 0.94 up to 1.8, and its rotation step is
			// 0–19 degrees per frame.
			m_fZoom = 0.8F + 1.0F/(Math.abs(rand.nextInt()) %7 + 1);
			m_iRotate = Math.abs(rand.nextInt())%20;
		}
		m_incfZoom = 0.01F * (1+Math.abs(rand.nextInt()) % 2);
		// Left starters are placed off the edge by their scaled width, e.g. width 50 at zoom 0.7
		// gives x = -35.
		if (m_nXPos < 0)
			m_nXPos = (int)(0 - m_birdImage.getWidth() * m_fZoom);
		rand= null ;
	}

	void Move()
	{
		if (!m_bCut)
		{
			m_nXPos += m_nXDelta;
			m_iYDelta--;
			m_nYPos += m_nYDelta;
			// This runs every m_iYTimeDelta+1 frames, but the upward speed only eases on a slow
			// tick, and never past 2.
			if (m_iYDelta < 0)
			{
				m_iYDelta = m_iYTimeDelta;
				if ((m_nTimes < 0) && (m_nYDelta < 2))
				{
					m_nYDelta++;
				}
			}
		}
		if (!m_bBomb) //非炸弹
		{
			if (!m_bCut)
				m_fZoom +=m_incfZoom ;
			// The clamp lands on exactly 1.5F, which lets the equality test below succeed.
			if (m_fZoom >1.5F)
				m_fZoom = 1.5F;
		}
		else//炸弹
		{
			m_nRotate += m_iRotate;
	        // One subtraction is enough because the step is under 20 degrees.
	        if(m_nRotate>360 )
			{
				m_nRotate-=360;
			}
            float ra = m_nRotate*3.14159F/180;
			m_fSinVal=(float)Math.sin(ra) ;
			m_fCosVal=(float)Math.cos(ra) ;
			
		}
		// Slow tick: m_nTimes counts down from 10 past 0, so it fires every 11 calls; on a new
		// object the first one fires on the fifth call.
		if (m_nTimes < 0)
		{
			m_nTimes = 10;
			if (m_bBomb)
			{
				// Bombs gain downward speed on every slow tick, with no limit.
				m_nYDelta ++;
			}
			if (m_nYPos > 0)
			{
				// Depth starts at 50 and drops while y is positive; once it goes below zero, a
				// bird breaks.
				m_nZPos-= m_iZPos;
	            
			}
			if (m_bCut)
			{
				m_nCutImageDelay--;
			}
			else if (!m_bBomb && !m_bBreak && (m_nYPos > 0) && (m_fZoom ==  1.5F || m_nZPos < 0 || m_nYPos +m_nYDelta > 300))
			{
				// Breaking happens once, for birds only, when zoom hits the cap, depth runs out or
				// the next step would pass y 300.
				m_bBreak = true;
	            // The position shifts by a fixed amount for each break picture, e.g. index 2 moves
	            // it 46 left and 28 up.
	            switch (m_nBreakImageIndex)
	            {
				case 0:	
					{
						m_nXPos -= 34;
						m_nYPos -= 22;
					}
					 break;
				case 1:	
					{
						m_nXPos -= 38;
						m_nYPos -= 21;
					}
					break;
				case 2:	
					{
						m_nXPos -= 46;
						m_nYPos -= 28;
					}
					break;
				case 3:	
					{
						m_nXPos -= 48;
						m_nYPos -= 20;
					}
					break;
                
	            }

				
			}
		}
		m_nTimes--;
	}



}
