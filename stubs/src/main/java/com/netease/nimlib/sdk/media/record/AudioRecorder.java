// Stand-in for the NetEase IM SDK: records a voice clip from the microphone to an AAC file in the
// cache dir with android.media.MediaRecorder.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;

    private MediaRecorder recorder;
    private File file;
    private long startTime;

    /**
     * maxDuration is in seconds; 0 means no limit.
     */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        callback.onRecordReady();
        file = new File(context.getCacheDir(), "nim_audio_" + System.currentTimeMillis() + ".aac");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(file.getPath());
            if (maxDuration > 0) {
                mediaRecorder.setMaxDuration(maxDuration * 1000);
                mediaRecorder.setOnInfoListener((mr, what, extra) -> {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        callback.onRecordReachedMaxTime(maxDuration);
                    }
                });
            }
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            mediaRecorder.release();
            file.delete();
            callback.onRecordFail();
            return;
        }
        recorder = mediaRecorder;
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
    }

    /**
     * keep true hands the clip over through onRecordSuccess; false discards it.
     */
    public void completeRecord(boolean keep) {
        if (recorder == null) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - startTime;
        MediaRecorder mediaRecorder = recorder;
        recorder = null;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after the start leaves no valid file.
            mediaRecorder.release();
            file.delete();
            callback.onRecordFail();
            return;
        }
        mediaRecorder.release();
        if (keep) {
            callback.onRecordSuccess(file, length, recordType);
        } else {
            file.delete();
            callback.onRecordCancel();
        }
    }

    /**
     * Ends a recording that reached maxTime seconds, like completeRecord.
     */
    public void handleEndRecord(boolean keep, int maxTime) {
        completeRecord(keep);
    }

    /**
     * Drops a recording in progress without a callback and frees the microphone.
     */
    public void destroyAudioRecorder() {
        if (recorder == null) {
            return;
        }
        recorder.release();
        recorder = null;
        file.delete();
    }

    public int getCurrentRecordMaxAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }
}
