/**
 * Holds a combo count at a position clamped to x 0–165 and y 0–305, with a 50-step timer that
 * decreaseTime lowers to 0.
 */
class ComboLabel
{
	//位置
	
	int m_nXPos ;
	int m_nYPos ;
	int m_nComboSize ;

	int m_nDisTime ;

	ComboLabel(int x ,  int y , int nComboSize )
	{
		if (x < 0)
			x = 0 ;
		if (y < 0)
			y = 0;
		if (x > 165)
			x = 165;
		if (y > 305)
			y = 305 ;
	    m_nXPos = x;
		m_nYPos = y ;
		m_nComboSize = nComboSize;
		m_nDisTime = 50 ;
	}
	void decreaseTime()
	{
		m_nDisTime-- ;
		if (m_nDisTime < 0)
		{
			m_nDisTime = 0 ;
		}

	}
}
