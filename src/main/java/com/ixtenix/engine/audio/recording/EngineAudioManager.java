/*
 * Captures mono 16-bit microphone audio on a background thread and hands it out as float chunks.
 * The constructor picks a sample rate and sizes the buffers. acquireMicrophone starts the read
 * thread, which opens an AudioRecord, converts each read to floats and pushes it into a
 * five-second CircBuffer that getData pops from. pause and resume park and wake that thread
 * through pauseLock, and event -2 interrupts it so it stops and releases the recorder.
 */
package com.ixtenix.engine.audio.recording;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ixtenix.engine.EngineHelper;
import com.ixtenix.funnetworks.permission.Permission;
import com.ixtenix.funnetworks.util.Util;
import com.ixtenix.talkingfriends.event.EventBus;
import com.ixtenix.talkingfriends.event.EventListener;

public class EngineAudioManager implements EventListener {
	
	/**
	 * Chunks per second: readBufferSize is the rate divided by this, so each read covers 100 ms.
	 */
	private static final int FPS = 10;
	private int readBufferSize;
	private EngineHelper engineHelper;
	private Object pauseLock = new Object();
	private volatile boolean paused;
	private Context context;
	private int audioSamplingRate;
	private AudioRecord ar;
	private Thread readThread;
	private short[] buffer;
	private AudioManager audioManager;
	/**
	 * Set by the read thread once recording starts and cleared when it releases the recorder;
	 * volatile because other threads read it, and clearing it ends the read loop.
	 */
	private volatile boolean micAcquired;
	/**
	 * Filled by the read thread and drained by getData; the CircBuffer methods are synchronized.
	 */
	private CircBuffer<float[]> buffers;
	private int arBufferSize;
	private boolean activityPaused;
	
	public EngineAudioManager(Context context, EngineHelper engineHelper) {
		this.engineHelper = engineHelper;
		this.context = context;
		
    	// find the best appropriate settings
    	if (arBufferSize == 0) {
	    	int bufferSize = -2;
	    	int[] rates = {44100, 16000, 8000};
	    	int rateIdx = 0;
	    	// Rates are tried from highest to lowest, keeping the first whose minimum buffer size
	    	// is positive; getMinBufferSize returns a negative code for unsupported settings.
	    	while (bufferSize < 0 && rateIdx < rates.length) {
	    		audioSamplingRate = rates[rateIdx];
	    		bufferSize = AudioRecord.getMinBufferSize(audioSamplingRate,
	    				AudioFormat.CHANNEL_CONFIGURATION_MONO,
	    				AudioFormat.ENCODING_PCM_16BIT);
	    		rateIdx++;
	    	}
	    	
	    	// One second of 16-bit mono is rate × 2 bytes, since FPS cancels out. A smaller
	    	// minimum is rounded up past one second: at 44100 Hz, 88200 bytes with a minimum of
	    	// 3584 gives (88200 / 3584 + 1) × 3584 = 25 × 3584 = 89600.
	    	if (bufferSize > audioSamplingRate * FPS * 2/FPS) {
	    		arBufferSize = bufferSize;
	    	} else {
	    		arBufferSize = (int) ((audioSamplingRate * FPS * 2/FPS / bufferSize + 1) * bufferSize);
	    	}
    	}
    	
    	readBufferSize = audioSamplingRate / FPS;
    	
	    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

	    buffer = new short[readBufferSize];
	    // With readBufferSize = rate / 10 this is 50 chunks at each probed rate, e.g. 44100 × 5 /
	    // 4410 = 50.
	    int bufferCount = audioSamplingRate*5/readBufferSize; // 5 seconds
	    buffers = new CircBuffer<float[]>(float[].class, bufferCount);
	    
	    // Only event types -2 and -1 are registered, matching the cases onEvent handles.
	    EventBus.getInstance().addListener(-2, this);
	    EventBus.getInstance().addListener(-1, this);
	}
	
	public float getDeviceVolume() {
		float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int maxVolume = audioManager.getStreamMaxVolume (AudioManager.STREAM_MUSIC);
		return currentVolume/maxVolume;
	}
	
	public int getMicrophoneSampleRate() {
		return audioSamplingRate;
	}
	
	public void acquireMicrophone() {
		// Runs on the UI thread; without microphone permission nothing starts and micAcquired
		// stays false.
		Util.runOnUiThread(() -> {

			if(activityPaused) {
				return;
			}

			if (engineHelper.getPermissionController().hasPermission(Permission.MICROPHONE)) {
				startReadThread();
			}
		});
	}

	private void startReadThread() {
		// A reader that is still alive is kept, so repeated calls never run two at once.
		if(readThread != null) {
			if(readThread.isAlive()){
				return;
			}
			readThread.interrupt();
			try {
				readThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		readThread = new Thread(new Runnable() {
			@Override
			public void run() {

				int retryCount = 0;
				int retryCountMax = 30;

				// Up to 30 attempts 100 ms apart, about three seconds; an IllegalArgumentException
				// ends the thread without recording.
				while (retryCount < retryCountMax) {
					try {
						ar = new AudioRecord(
								MediaRecorder.AudioSource.MIC,
								audioSamplingRate,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT,
								arBufferSize);
					} catch (IllegalArgumentException e) {
						return;
					}


					if (ar.getState() == AudioRecord.STATE_INITIALIZED) {
						ar.startRecording();
						micAcquired = true;
						break;
					} else {
						try {
							Thread.sleep(100); 
						} catch (InterruptedException e) {
							break;
						}
						retryCount++;
					}
				}

				// reading audio data
				while (micAcquired) {
					int n = 0;
					if (ar != null) {
						// buffer is reused by every read, so its samples are copied into a new
						// array before pushing.
						n = ar.read(buffer, 0, buffer.length);
						if (n > 0) {
							//do actual read
							float[] data = new float[n];
							for (int i=0; i < n; i++) {
								// Scales samples to roughly -1..1; -32768 lands slightly below -1.
								data[i] = buffer[i]/(float)Short.MAX_VALUE;
							}
							buffers.push(data);
						}
					}

					if (Thread.interrupted()) {
						break;
					}

					// Sleeping after an empty read keeps an idle recorder from spinning the loop.
					if (n <= 0) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							break;
						}
					}

					// Pausing takes effect only here, after the current read; wait releases
					// pauseLock so resume can notify. An interrupt while waiting clears paused and
					// exits.
					synchronized (pauseLock) {
						//check for pausing
						if (paused) {
							try {
								pauseLock.wait();
							} catch (InterruptedException e) {
								//reset if exception thrown
								paused = false;
								break;
							}
						}
					}
				}

				// Release still happens if stop throws, and finally clears ar and micAcquired
				// either way.
				if (micAcquired) {
					try {
						if (ar != null) {
							ar.stop();
							ar.release();
						}
					} catch (Exception e) {
						if (ar != null) {
							ar.release();
						}
					} finally {
						ar = null;
						micAcquired = false;
					}

				}
			}});
		readThread.setName("MTTAudioReadThread");
		readThread.start();
	}

	private void releaseMicrophone() {
		synchronized (pauseLock) {
			if(readThread != null) {
				// Ends the loop via the Thread.interrupted check, an interrupted sleep, or an
				// interrupted wait while paused.
				readThread.interrupt();
			}
		}
	}
	
	@Override
	public void onEvent(int eventType, Object eventData) {
		switch(eventType) {
		case -2:
			releaseMicrophone();
			activityPaused = true;
			break;
		case -1:
			activityPaused = false;
			break;
		default:
			throw new IllegalStateException("Unhandeled event in AudioManager: "+eventType);
		}
		
	}

	public void pause() {
		// The flag is set on its own thread so the caller never blocks on pauseLock.
		Thread pauseThread = new Thread() {
			@Override
			public void run() {
				synchronized (pauseLock) {
					paused = true;
				}
			}
		};
		pauseThread.start();
	}

	public void resume() {
		Thread resumeThread = new Thread() {
			@Override
			public void run() {
				synchronized (pauseLock) {
					paused = false;
					pauseLock.notify();
				}
			}
		};
		resumeThread.start();
	}

	public float[] getData() {
		float[] answer = buffers.pop();
		// Callers get an empty array, not null, when no chunk is waiting.
		if (answer == null) {
			answer = new float[0];
		}
		return answer;
	}
	
	public boolean isMicrophoneAcquired() {
		return micAcquired;
	}
	
	public boolean isMicrophoneAvailable() {
		return this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
	}
	
	/**
	 * Clears buffered data.
	 * @return false if microphone is not acquired
	 */
	public boolean resetBuffer() {
		buffers.clear();
		return micAcquired;
	}
}
