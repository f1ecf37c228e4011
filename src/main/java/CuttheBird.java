/*
 * MIDlet entry point. startApp reads saved integers from the Options record store into
 * nOptionData, then builds and shows the game canvas. destroyApp stops play, frees the canvas
 * images and sounds, and writes the integers back. quitApp is static and reaches the running
 * MIDlet through instance, which the constructor sets.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class CuttheBird extends MIDlet
{
	static CuttheBird instance;
	CuttheBirdCanvas displayable;
	final int SAVE_OPTION_SIZE = 5;
	public int[] nOptionData = new int[SAVE_OPTION_SIZE];

	public CuttheBird()
	{
		instance = this;
	}

	public void startApp()
	{
		loadOptions();
		displayable = new CuttheBirdCanvas();
		Display.getDisplay(this).setCurrent(displayable);
	}

	public void pauseApp()
	{


	}

	public void destroyApp(boolean unconditional)
	{
		displayable.bPlay = false;
		displayable.freeImageMem();
		displayable.freeSoundMem();
		displayable = null;
		// Saving has to come before nOptionData is set to null on the next line.
		saveOptions();
		nOptionData = null;
		System.gc();

	}

	public static void quitApp()
	{

		// quitApp needs a constructed MIDlet and clears instance afterwards.
		instance.destroyApp(true);
		instance.notifyDestroyed();     //终止运行
		instance = null;

	}

	/*
	* 载入游戏选项
	*/
	private static final String PREFERENCES_DATABASE = "Options";
	private void loadOptions()
	{
		RecordStore database = null;

		try
		{
			database = RecordStore.openRecordStore(PREFERENCES_DATABASE, true);
			if (database != null)
			{
				//读取数据
				String strTempData = null;
				for (int i = 0, nRecords = database.getNumRecords(); i < nRecords; i++)
				{
					// Record ids start at 1, so record i+1 fills slot i as a decimal string. A
					// parse error or more than five records stops reading through the catch,
					// keeping the slots already filled.
					strTempData = new String(database.getRecord(i + 1));
					nOptionData[i] = Integer.parseInt(strTempData);
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

		}
		finally
		{
			if (database != null)
			{
				try
				{
					database.closeRecordStore();
					database = null;
					System.gc();
				}
				catch (Exception ignore)
				{
				}
			}
		}
	}

	/*
	* 保存游戏选项
	*/
	private void saveOptions()
	{
		RecordStore preferencesDb = null;
		try
		{
			// Deleting and recreating the store gives the five values ids 1–5 again, matching
			// loadOptions; this relies on the store existing, which loadOptions ensures by
			// creating it.
			RecordStore.deleteRecordStore(PREFERENCES_DATABASE);
			preferencesDb = RecordStore.openRecordStore(PREFERENCES_DATABASE, true);
			String strTempData = null;
			for (int i = 0; i < SAVE_OPTION_SIZE; i++)
			{
				strTempData = String.valueOf(nOptionData[i]);
				preferencesDb.addRecord(strTempData.getBytes(), 0, strTempData.getBytes().length);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (preferencesDb != null)
			{
				try
				{
					preferencesDb.closeRecordStore();
					preferencesDb = null;
				}
				catch (Exception ignore)
				{
				}
			}
		}
	}
}
