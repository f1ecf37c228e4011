/**
 * Holds a time value and the point where a bird was cut.
 */
class CutBird 
{
	int m_nCutTime;
	int m_cutXPos;
	int m_cutYPos;
	CutBird(int nTime , int x, int y)
	{
		m_nCutTime = nTime;
		m_cutXPos = x;
		m_cutYPos = y;
	}


}
