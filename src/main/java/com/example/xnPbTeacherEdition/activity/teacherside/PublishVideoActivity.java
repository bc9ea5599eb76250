/*
 * Previews a local video passed in the "videoPath" extra and picks one of two JzvdStd players by
 * the video's shape. onCreate reads the path and binds the views in initView. initOperate then
 * reads the width and height with getVideoSize and compares them through parseSize. A video wider
 * than it is tall goes to the horizontal player with its texture rotated 90 degrees; any other
 * video goes to the portrait player. Back presses are offered to the player first, and all players
 * are released in onDestroy.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;

/**
 * 发布视频界面
 */
public class PublishVideoActivity extends BaseActivity {
    private String etMessage;
    private JzvdStd jzVideoHorizontalScreen;
    private JzvdStd jzVideoPortrait;
    /**
     * Null when the extra is missing, in which case initOperate sets up neither player.
     */
    private String videoPath;
    private EditText editPublishVideoMessage;
    /**
     * Raw metadata strings from getVideoSize; they may be null, or empty after a read failure, and
     * parseSize turns either into 0.
     */
    String videoWidth;
    String videoHeight;
    private TextView tvPublishVideoCnfirm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_video);
        setTitle(R.string.publish_video);
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("videoPath");
        Log.e("Demo", "onCreate: "+videoPath );
        initView();
        initOperate();
    }

    private void initOperate() {
        //得到视频输入的文本
        etMessage = editPublishVideoMessage.getText().toString();


        if (videoPath!=null){
            getVideoSize(videoPath);
            // For example, width "1920" and height "1080" give 1920 > 1080 and take the horizontal
            // branch; equal sizes, including both 0 after a failed read, take the portrait branch.
            if (parseSize(videoWidth)>parseSize(videoHeight)){
                jzVideoPortrait.setVisibility(View.GONE);
                //如果是横屏则设置旋转90度
                Jzvd.setTextureViewRotation(90);
                jzVideoHorizontalScreen.setUp(videoPath,"", Jzvd.SCREEN_NORMAL);
                Jzvd.NORMAL_ORIENTATION = 1;
            }else {
                jzVideoHorizontalScreen.setVisibility(View.GONE);
                jzVideoPortrait.setUp(videoPath,"", Jzvd.SCREEN_NORMAL);
            }
            Log.e("Demo", "initOperate: "+videoWidth+"    "+videoHeight );
        }

    }

    private void initView() {
        editPublishVideoMessage = findViewById(R.id.et_publish_video_msg);
        this.jzVideoHorizontalScreen = (JzvdStd) findViewById(R.id.jz_video_horizontal_screen);
        this.jzVideoPortrait = (JzvdStd) findViewById(R.id.jz_video_Portrait);
        tvPublishVideoCnfirm = (TextView) findViewById(R.id.tv_publish_video_confirm);
        View backLl = findViewById(R.id.ll_back);
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    public void getVideoSize(String videoPath) {
        MediaMetadataRetriever mt;
        try {
            mt = new MediaMetadataRetriever();
            try {
                mt.setDataSource(videoPath);
                videoWidth = mt.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                videoHeight = mt.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            } catch (Exception e) {
                e.printStackTrace();
                videoWidth="";
                videoHeight="";
            } finally {
                // release runs whether or not the read succeeded, so the retriever is freed on
                // both paths.
                mt.release();
            }
        } catch (Throwable throwable) {
            // Any Throwable escaping the inner block is rethrown unchanged through sneakyThrow,
            // without a throws clause on this method.
            throw sneakyThrow(throwable);
        }
    }


    @Override
    public void onBackPressed() {
        // When the player handles the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases every Jzvd player once the activity is destroyed.
        Jzvd.releaseAllVideos();
    }

    private static int parseSize(String value) {
        try {
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
            // so all of these become 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 原样重新抛出异常，无需声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as it is; the declared
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
