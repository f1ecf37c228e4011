/*
 * Records a line segment from a start point to an end point, with an image and a life counter that
 * starts at DISPLAY_DELAYTIME, 3.
 */
import javax.microedition.lcdui.Image;

class KnifeLine
{
	int DISPLAY_DELAYTIME = 3 ;
	int m_nLifeDelay  ;
    Image m_lineImage ;
	int m_nXStartPos  ;
	int m_nYStartPos  ;
	int m_nXEndPos  ;
	int m_nYEndPos;

	KnifeLine(int nXStartPos,int nYStartPos ,int nXEndPos ,int nYEndPos )
	{
		m_nLifeDelay = DISPLAY_DELAYTIME ;
		m_nXStartPos = nXStartPos  ;
		m_nYStartPos = nYStartPos  ;
		m_nXEndPos = nXEndPos  ;
        m_nYEndPos = nYEndPos;
	}


}
