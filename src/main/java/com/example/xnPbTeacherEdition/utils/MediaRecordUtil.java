/*
 * Wraps one shared Android MediaRecorder set up for microphone AAC audio at 44.1 kHz and 96 kbps,
 * capped at five minutes. Callers set an output path, then start, stop, and reset or release.
 * setPath, start, reset and release rebuild the recorder first if the field is null.
 */
package com.example.xnPbTeacherEdition.utils;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

public class MediaRecordUtil{

    private static final String TAG = "MediaRecordUtil";
    /**
     * Created when the class loads, so the recorder is configured before getInstance is first
     * called.
     */
    private static MediaRecordUtil mediaRecordUtil = new MediaRecordUtil();
    private MediaRecorder mediaRecorder;
    public static MediaRecordUtil getInstance(){
        return mediaRecordUtil;
    }

    private MediaRecordUtil(){
        init();
    }

    /**
     * MediaRecorder needs the source, then the output format, then the encoder settings, all
     * before setOutputFile and prepare.
     */
    private void init(){
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        // 设置音频采样率，44100是目前的标准，但是某些设备仍然支持22050，16000，11025
        mediaRecorder.setAudioSamplingRate(44100);
        // 设置音频的编码为AAC。
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        //音频比特率影响音频的质量，当采样率为44.1k时，通常不应选择低于96kbps的比特率，当采样率为22.05k时，96kbps以下的比特率效果就很奇怪了。
        mediaRecorder.setAudioEncodingBitRate(96000);
        mediaRecorder.setMaxDuration(300000);//设置最长时间（5分钟）
    }

    public void setPath(String path){
        if(mediaRecorder == null){
            init();
        }
        mediaRecorder.setOutputFile(path);
    }

    /**
     * Requires setPath first, and a rebuilt recorder has no output file, so set the path again
     * after a failure.
     */
    public void start(){
        if (mediaRecorder==null){
            init();
        }
        try {
            mediaRecorder.prepare();

        }catch (IOException e ){
            Log.e(TAG, "prepare() failed");
            System.out.println(""+e);
            return;
        }
        catch (IllegalStateException e){
            Log.e(TAG, "start: " + e.getMessage());
            mediaRecorder.release();
            mediaRecorder = null;
            init();
            return;
        }
        try {

            mediaRecorder.start();
        }catch (IllegalStateException e){
            // 状态异常时释放并重建录音器
            mediaRecorder.release();
            mediaRecorder = null;
            init();
        }

    }
    public void stop(){
        mediaRecorder.stop();
    }


    public void release(){
        if (mediaRecorder==null){
            init();
        }
       // The field still points to the released recorder, so call setNull to have the next call
       // rebuild it.
       mediaRecorder.release();
    }

    public void reset(){
        if (mediaRecorder==null){
            init();
        }
        mediaRecorder.reset();
    }
    public void setNull(){
        mediaRecorder = null;
    }
}
