package com.sellavik.app.util;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Voice recorder for chat messages: records the microphone with the platform MediaRecorder
 * (AAC in an MPEG-4 container) into a new file under the app's files folder
 * ({@link FileManager#getRootPath()}). The file name ends in ".mp3", which is what marks a chat
 * attachment as a sound message.
 */
public class RecordUtil {

    private MediaRecorder mRecorder;
    private String mAudioPath;
    private boolean recording;

    public boolean isRecording() {
        return recording;
    }

    /**
     * The file of the latest recording; null before the first one or when it failed to start.
     */
    public String getmAudioPath() {
        return mAudioPath;
    }

    /**
     * Starts a new recording into a new file. Does nothing while already recording; if the
     * recorder can't start (no microphone or permission) the recorder is released, the path is
     * cleared and isRecording() stays false.
     */
    public void startRecord() {
        if (recording) return;
        File dir = new File(FileManager.getInstance().getRootPath());
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, "voice_" + System.currentTimeMillis() + ".mp3");
        mAudioPath = file.getAbsolutePath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(16000);
            recorder.setAudioEncodingBitRate(32000);
            recorder.setAudioChannels(1);
            recorder.setOutputFile(mAudioPath);
            recorder.prepare();
            recorder.start();
            mRecorder = recorder;
            recording = true;
        } catch (Exception e) {
            LogUtils.e("RecordUtil", "startRecord failed: " + e);
            recorder.release();
            file.delete();
            mAudioPath = null;
        }
    }

    /**
     * Stops and releases the recorder; the file stays at getmAudioPath(). A recording too short
     * for the recorder to finish is deleted and the path cleared.
     */
    public void stopRecord() {
        if (!recording) return;
        recording = false;
        MediaRecorder recorder = mRecorder;
        mRecorder = null;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            LogUtils.e("RecordUtil", "stopRecord failed: " + e);
            if (mAudioPath != null) new File(mAudioPath).delete();
            mAudioPath = null;
        } finally {
            recorder.release();
        }
    }
}
