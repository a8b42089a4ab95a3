// Stand-in for the Easemob chat SDK (com.easemob): the voice recorder. It records the microphone
// into an AMR file under the voice dir and, while recording, sends its Handler the sound level
// (message `what` 0..13) every 100 ms.
package com.easemob.util;

import java.io.File;
import java.io.IOException;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

public class VoiceRecorder {

	private final Handler handler;
	private MediaRecorder recorder;
	private boolean recording;

	public VoiceRecorder(Handler handler) {
		this.handler = handler;
	}

	public synchronized String startRecording(String baseFilePath, String toUser, Context context) {
		File dir = baseFilePath == null ? PathUtil.getInstance().getVoicePath() : new File(baseFilePath);
		dir.mkdirs();
		File file = new File(dir, toUser + System.currentTimeMillis() + ".amr");
		String voiceFilePath = file.getAbsolutePath();
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(voiceFilePath);
		try {
			file.createNewFile();
			recorder.prepare();
		} catch (IOException e) {
			EMLog.e("voice", "prepare recording failed: " + e);
			recorder.release();
			recorder = null;
			return null;
		}
		recorder.start();
		recording = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					int level;
					synchronized (VoiceRecorder.this) {
						if (!recording) {
							return;
						}
						level = recorder.getMaxAmplitude() * 13 / 0x7FFF;
					}
					handler.sendEmptyMessage(Math.max(0, Math.min(13, level)));
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}).start();
		return voiceFilePath;
	}

	public synchronized void stopRecoding() {
		recording = false;
		recorder.stop();
		recorder.release();
		recorder = null;
	}

	public synchronized boolean isRecording() {
		return recording;
	}
}
