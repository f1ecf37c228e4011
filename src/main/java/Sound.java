/*
 * Wraps one media Player. startSound replaces the current player with one made from
 * /Res/sound/<id>.wav, prefetches it and starts a thread. That thread's run sets the loop count
 * from mode, starts playback, then sleeps.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class Sound implements Runnable {
	Player mPlayer = null; 
	int mode; //是否重复播放
	int sleep; //睡眠时间
	boolean bPlay; //是否播放
	Thread t; //线程句柄
	int ID = 0;
	int currentFlag = 0;   //1表示播放器已成功创建
	public Sound(int wantSleep) {
		this.sleep = wantSleep;
	}
	//播放器循环
	public void run() {
		if (bPlay) {
			try {
				if(mPlayer  != null){
					// Mode 0 plays once and mode 1 loops forever; other values leave the loop
					// count unchanged.
					switch (mode) {
						case 0:
							mPlayer.setLoopCount(1); //仅播放一次
							break;
						case 1:
							mPlayer.setLoopCount(-1); //重复播放
							break;
					}
					mPlayer.start();// Start playing
				}
			}catch (Exception e) {}
		}
		try {
			// The thread ends after two seconds while playback continues in the player.
			Thread.sleep(2000);
			Thread.yield();
		} catch (Exception e) { }
	}
	//停止音频播放，释放资源
	public void stopSound() {
		try {
			// Clearing bPlay first makes a thread that hasn't reached its check skip starting.
			bPlay = false;
			mode = 0;
			if(mPlayer != null){
				mPlayer.stop();
				mPlayer.deallocate();// Clean up
				mPlayer.close();
				mPlayer = null;// Close player
			}
		}catch (Exception e) {}
	}
	//播放音频
	public synchronized void startSound(int soundID, int LOOP) {		
		// Only an ID 1 sound still in the STARTED state is left playing; any other request
		// replaces the current player.
		if(currentFlag == 1 && ID == 1){//背景音乐正在播放时,不打断它
			if(mPlayer != null)
			 if(mPlayer.getState() == Player.STARTED){
					return;
			 }
		}
		stopSound();
		mode = LOOP;
		//开始播放声音
		bPlay = true;
		ID = soundID;
		try {
			// currentFlag becomes 1 only once the player is prefetched and its thread started; a
			// failure leaves it 0.
			currentFlag = 0;
			mPlayer = Manager.createPlayer(getClass().getResourceAsStream("/Res/sound/" + ID + ".wav"),"audio/x-wav");
			mPlayer.prefetch();
			t = new Thread(this);
			t.start();
			currentFlag = 1;
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}
