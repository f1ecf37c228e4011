/**
 * Holds a cursor position starting at 1000,1000 and four direction flags that all start false.
 */
public class GameEngine
{


	int m_nCursorXPos ;
	int m_nCursorYPos ;
	boolean m_bCursorToTop ;
	boolean m_bCursorToBottom ;
	boolean m_bCursorToLeft; 
	boolean m_bCursorToRight ;

	
	GameEngine()
	{
		m_nCursorXPos = 1000 ;
		m_nCursorYPos = 1000 ;
		m_bCursorToLeft = false; 
		m_bCursorToBottom = false ;
		m_bCursorToTop =false ;
		m_bCursorToRight = false;
	}

}
