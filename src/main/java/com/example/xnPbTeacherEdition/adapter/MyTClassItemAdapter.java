/*
 * Binds each class feed entry to one row. The row shows either a video player that is set up
 * lazily, or up to four square thumbnails with an image count, and always the entry's text. A tap
 * on the row and a tap on the player's start icon both call ItemClick the same way. Each call
 * passes the row's current adapter position, the outer position given to the constructor, and the
 * string "lookDetail". The player is paused whenever it begins or finishes preparing, and when its
 * start icon is clicked. Any exception during binding is shown in a toast and printed.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TClassDataRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Each bind sets all of a row's visibilities again, in both the video branch and the image branch,
 * because rows are recycled. A row that last showed a video can come back as an image row, and the
 * reverse.
 */
public class MyTClassItemAdapter extends BaseQuickAdapter<TClassDataRoot.DataBean.ListBean.DyanmicListBean, BaseViewHolder> {

    private Context mContext;
    private ItemClick itemClick;
    /**
     * The index of the outer item that owns this inner list. It is sent to ItemClick as pPosition
     * and is also used as the player's play position, so every row of one adapter gets the same
     * value.
     */
    private int position;

    /**
     * item_t_class_item must contain every view id used in convert, including gsy_list_player,
     * ll_img and the four iv_img views.
     */
    public MyTClassItemAdapter(Context mContext, @Nullable List<TClassDataRoot.DataBean.ListBean.DyanmicListBean> data, ItemClick itemClick, int position) {
        super(R.layout.item_t_class_item, data);
        this.mContext = mContext;
        this.itemClick = itemClick;
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, TClassDataRoot.DataBean.ListBean.DyanmicListBean item) {
        try {
            //自适应
            AutoUtils.autoSize(helper.itemView);

            //点击查看
            helper.itemView.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read when the tap happens, not when the row is
                    // bound, so it stays correct after rows are inserted or removed.
                    itemClick.onItemClickListener(helper.getAdapterPosition(), MyTClassItemAdapter.this.position, "lookDetail");
                }
            });

            //是否显示视频
            if (item.getVideo() != null) {
                // getVideo() is cast to String. Any other non-null type throws ClassCastException,
                // which is caught at the end of the method and toasted.
                String video = (String) item.getVideo();
                // In video mode the image block and the count label are hidden and only the player
                // is shown.
                helper.itemView.findViewById(R.id.ll_img).setVisibility(View.GONE);
                helper.itemView.findViewById(R.id.gsy_list_player).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_title, item.getContent());
                helper.itemView.findViewById(R.id.tv_num).setVisibility(View.GONE);

                StandardGSYVideoPlayer mGsyPlayerList = helper.itemView.findViewById(R.id.gsy_list_player);
                // Only three callbacks do anything. When preparation starts and when it ends, the
                // player is paused at once. When the start icon is clicked, the click is reported
                // and the player is paused. All other callbacks are empty.
                mGsyPlayerList.setVideoAllCallBack(new VideoAllCallBack() {
                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        Log.i(TAG, "onStartPrepared: ");
                        mGsyPlayerList.onVideoPause();
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Log.i(TAG, "onPrepared: ");
                        mGsyPlayerList.onVideoPause();
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        Log.i(TAG, "onClickStartIcon: 调用暂停");
                        // Sends the same arguments as a tap on the whole row, so the host cannot
                        // tell the two taps apart.
                        itemClick.onItemClickListener(helper.getAdapterPosition(), MyTClassItemAdapter.this.position, "lookDetail");

                        mGsyPlayerList.onVideoPause();
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {

                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {

                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {

                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {

                    }

                    @Override
                    public void onClickResumeFullscreen(String url, Object... objects) {

                    }

                    @Override
                    public void onClickSeekbar(String url, Object... objects) {

                    }

                    @Override
                    public void onClickSeekbarFullscreen(String url, Object... objects) {

                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {

                    }

                    @Override
                    public void onComplete(String url, Object... objects) {

                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {

                    }

                    @Override
                    public void onEnterSmallWidget(String url, Object... objects) {

                    }

                    @Override
                    public void onTouchScreenSeekVolume(String url, Object... objects) {

                    }

                    @Override
                    public void onTouchScreenSeekPosition(String url, Object... objects) {

                    }

                    @Override
                    public void onTouchScreenSeekLight(String url, Object... objects) {

                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {

                    }

                    @Override
                    public void onClickStartThumb(String url, Object... objects) {

                    }

                    @Override
                    public void onClickBlank(String url, Object... objects) {

                    }

                    @Override
                    public void onClickBlankFullscreen(String url, Object... objects) {

                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {

                    }

                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {

                    }
                });

                //隐藏title
                mGsyPlayerList.getTitleTextView().setVisibility(View.GONE);
                //设置底部进度条
                mGsyPlayerList.setBottomProgressBarDrawable(null);


                //音量进度条背景色
                mGsyPlayerList.setDialogProgressColor(Color.parseColor("#00000000"), Color.parseColor("#00000000"));

                //隐藏返回键
                mGsyPlayerList.getBackButton().setVisibility(View.GONE);

                //开始按钮
                View startButton = mGsyPlayerList.getStartButton();
                //获取开始按钮布局参数
                ViewGroup.LayoutParams layoutParams = startButton.getLayoutParams();
                //设置开始按钮高度
                layoutParams.height = DensityUtil.dp2px(40);
                //设置开始按钮宽度
                layoutParams.width = DensityUtil.dp2px(40);
                //设置开始按钮布局参数
                startButton.setLayoutParams(layoutParams);

                //封面
                ImageView imageView = new ImageView(mContext);
                //显示方式-裁剪
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // frame() takes microseconds, so 1000000 asks Glide for the frame at 1 second of
                // the video at this URL, to use as the cover. It uses the application context, so
                // the request follows the app's lifecycle rather than an activity's.
                Glide.with(mContext.getApplicationContext())
                        .setDefaultRequestOptions(
                                new RequestOptions()
                                        .frame(1000000)
                                        .centerCrop()
                        )
                        .load(video)
                        .into(imageView);
                // A new cover ImageView is created on every bind and replaces the one the recycled
                // player held before.
                mGsyPlayerList.getThumbImageViewLayout().setVisibility(View.VISIBLE);
                mGsyPlayerList.setThumbImageView(imageView);

                // The tag and the play position together label this player inside the player
                // library's list tracking.
                mGsyPlayerList.setPlayTag(TAG);
                //设置播放位置
                mGsyPlayerList.setPlayPosition(position);
                //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
                mGsyPlayerList.setAutoFullWithSize(true);
                //音频焦点冲突时是否释放
                mGsyPlayerList.setReleaseWhenLossAudio(true);
                //全屏动画
                mGsyPlayerList.setShowFullAnimation(true);
                //小屏时不触摸滑动
                mGsyPlayerList.setIsTouchWiget(false);
                // If the player reports a current player instance, the source is set on that
                // instance; otherwise it is set on this view. setUpLazy stores the URL with
                // cache-while-playing turned on and an empty title, and does not prepare until
                // playback starts.
                if (mGsyPlayerList.getCurrentPlayer() != null) {
                    mGsyPlayerList.getCurrentPlayer()
                            .setUpLazy(video, true, null, null, "");
                } else {
                    mGsyPlayerList.setUpLazy(video, true, null, null, "");
                }
            } else {
                // Image mode reverses the video branch. The line below then hides ll_img again
                // when the list is empty.
                helper.itemView.findViewById(R.id.ll_img).setVisibility(View.VISIBLE);
                helper.itemView.findViewById(R.id.gsy_list_player).setVisibility(View.GONE);

                // getImgList() is dereferenced with no null check, so a null list ends up in the
                // catch block.
                helper.itemView.findViewById(R.id.ll_img).setVisibility(item.getImgList().size() > 0 ? View.VISIBLE : View.GONE);
                helper.itemView.findViewById(R.id.iv_img1).setVisibility(item.getImgList().size() > 0 ? View.VISIBLE : View.GONE);
                if (item.getImgList().size() > 0) {
                    // Slot n is shown and loaded only when the list has more than n−1 images. With
                    // 3 images, iv_img1 to iv_img3 are shown, while iv_img4 and line_left stay
                    // hidden.
                    ImgUtils.loaderSquare(mContext, item.getImgList().get(0).getImg(), helper.itemView.findViewById(R.id.iv_img1));
                }

                // line_middle, iv_img2 and ll_right appear together once there are at least two
                // images.
                helper.itemView.findViewById(R.id.line_middle).setVisibility(item.getImgList().size() > 1 ? View.VISIBLE : View.GONE);
                helper.itemView.findViewById(R.id.iv_img2).setVisibility(item.getImgList().size() > 1 ? View.VISIBLE : View.GONE);
                helper.itemView.findViewById(R.id.ll_right).setVisibility(item.getImgList().size() > 1 ? View.VISIBLE : View.GONE);
                if (item.getImgList().size() > 1) {
                    ImgUtils.loaderSquare(mContext, item.getImgList().get(1).getImg(), helper.itemView.findViewById(R.id.iv_img2));
                }

                // line_right goes with the third image.
                helper.itemView.findViewById(R.id.line_right).setVisibility(item.getImgList().size() > 2 ? View.VISIBLE : View.GONE);
                helper.itemView.findViewById(R.id.iv_img3).setVisibility(item.getImgList().size() > 2 ? View.VISIBLE : View.GONE);
                if (item.getImgList().size() > 2) {
                    ImgUtils.loaderSquare(mContext, item.getImgList().get(2).getImg(), helper.itemView.findViewById(R.id.iv_img3));
                }

                // line_left goes with the fourth image. Images after the fourth are counted but
                // not shown.
                helper.itemView.findViewById(R.id.iv_img4).setVisibility(item.getImgList().size() > 3 ? View.VISIBLE : View.GONE);
                helper.itemView.findViewById(R.id.line_left).setVisibility(item.getImgList().size() > 3 ? View.VISIBLE : View.GONE);
                if (item.getImgList().size() > 3) {
                    ImgUtils.loaderSquare(mContext, item.getImgList().get(3).getImg(), helper.itemView.findViewById(R.id.iv_img4));
                }

                // The count label is shown only when there is at least one image. For 3 images it
                // reads "共3张".
                helper.itemView.findViewById(R.id.tv_num).setVisibility(item.getImgList().size() > 0 ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_title, item.getContent())
                        .setText(R.id.tv_num, "共" + item.getImgList().size() + "张");

                if (item.getImgList().size() > 0) {

                }
            }
        } catch (Exception e) {
            // A failure stops the rest of this row's setup, so the row can be left half bound.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * position is the row inside this inner list, pPosition is the outer index, and type names the
     * action. This adapter only ever sends "lookDetail".
     */
    public interface ItemClick {
        void onItemClickListener(int position, int pPosition, String type);
    }
}
