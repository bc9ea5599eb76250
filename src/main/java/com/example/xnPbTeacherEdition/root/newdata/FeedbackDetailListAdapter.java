/*
 * Binds FeedbackDetailBean.DataBean.ReListBean replies into rows of
 * item_feedback_detail_reply_list through BaseQuickAdapter, which calls convert for each row it
 * binds. teacherId decides each row's shape: a plain student reply, or a teacher reply with a
 * voice player block and a delete button. Clicks are not acted on here but forwarded, with the row
 * position and a string tag, to the ItemClick or VoiceItemClick given at construction. The
 * playback state shown comes from the item's isPlaying, voiceCurrentPosition and voiceDuration, so
 * callers change those fields and rebind the row to update it.
 */
package com.example.xnPbTeacherEdition.root.newdata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.caesar.musicspectrumbarlibrary.MusicSpectrumBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.utils.DateUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.hjq.toast.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class FeedbackDetailListAdapter extends BaseQuickAdapter<FeedbackDetailBean.DataBean.ReListBean,BaseViewHolder> {
    /**
     * Used to load avatars and the play-state drawables.
     */
    private Context mContext;
    private ItemClick itemClick;
    private VoiceItemClick parentVoiceItemClick;
    /**
     * Reassigned on every teacher-row bind, so these two fields only point at the views of the
     * most recently bound teacher row.
     */
    private ImageView mIvPlayVoiceStateTeacherComment;
    private MusicSpectrumBar mMusicBarTeacherComment;
    private List<FeedbackDetailBean.DataBean.ReListBean> mData;

    /**
     * Passes data to the base adapter and also keeps the same list reference in mData; the
     * listeners are stored without null checks and are called on click.
     */
    public FeedbackDetailListAdapter(Context context, @Nullable List<FeedbackDetailBean.DataBean.ReListBean> data, ItemClick itemClick, VoiceItemClick parentVoiceItemClick) {
        super(R.layout.item_feedback_detail_reply_list,data);
        this.mContext=context;
        this.itemClick=itemClick;
        this.parentVoiceItemClick=parentVoiceItemClick;
        this.mData=data;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, FeedbackDetailBean.DataBean.ReListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // TextUtils.isEmpty treats null and "" alike, so a reply with either value takes the
            // student branch.
            if (TextUtils.isEmpty(item.getTeacherId())){
                helper.getView(R.id.ll_voice_feedback_detail).setVisibility(View.GONE);
                ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_feedback_detail_avatar));
                helper.setText(R.id.tv_name_feedback_detail,item.getStudentName()+" "+item.getGx());
                helper.setText(R.id.tv_detail_feedback_detail,item.getDetail() !=null ?  item.getDetail() :"");
                helper.getView(R.id.tv_delete_by_teacher_feedback_detail).setVisibility(View.GONE);
            }else {
                // Both blocks are made visible first; the URL check below may hide the voice block
                // again.
                helper.getView(R.id.tv_delete_by_teacher_feedback_detail).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_voice_feedback_detail).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_detail_feedback_detail,item.getDetail() !=null ?  item.getDetail() :"");
                helper.setText(R.id.tv_name_feedback_detail,item.getTecherName());
                ImgUtils.loaderSquare(mContext,item.getTecherAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_feedback_detail_avatar));
                String voiceUrl=item.getVoice();
                // Voice is shown only when the value contains "http" and the part after the last
                // slash does not contain "null". For a value ending in "/null", that part is
                // "null" and the voice block is hidden.
                if (!TextUtils.isEmpty(voiceUrl)&&voiceUrl.contains("http")){
                    String voiceName=voiceUrl.substring(voiceUrl.lastIndexOf("/")+1,voiceUrl.length());
                    if (voiceName.contains("null")){
                        // A null file name hides the voice block; the rest of the row is still bound.
                        helper.getView(R.id.ll_voice_feedback_detail).setVisibility(View.GONE);
                    }else {
                        helper.getView(R.id.ll_voice_feedback_detail).setVisibility(View.VISIBLE);
                    }
                }else {
                    helper.getView(R.id.ll_voice_feedback_detail).setVisibility(View.GONE);
                }
                // The spectrum bar first gets the stored position, and that value is then
                // overwritten with -10 when the reply is not playing.
                mMusicBarTeacherComment=helper.getView(R.id.music_bar_feedback_detail);
                mMusicBarTeacherComment.setCurrent(item.getVoiceCurrentPosition());
                helper.setText(R.id.tv_timer_feedback_detail,item.getVoiceDuration());
                mIvPlayVoiceStateTeacherComment=helper.getView(R.id.iv_playVoice_state_feedback_detail);
                if (item.isPlaying()){
                    mIvPlayVoiceStateTeacherComment.setImageDrawable(mContext.getDrawable(R.mipmap.voice_play_yellow)) ;
                }else {
                    mIvPlayVoiceStateTeacherComment.setImageDrawable(mContext.getDrawable(R.mipmap.voice_play_grey)) ;
                    mMusicBarTeacherComment.setCurrent(-10);

                }
                // The listener is reattached on every bind so it captures the current item, and
                // the position is read at click time through getAdapterPosition.
                helper.getView(R.id.ll_play_voice_feedback_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parentVoiceItemClick.onItemClickListener(helper.getAdapterPosition(),item.getVoice(),"playVoice");
                    }
                });
            }
            // Runs for both branches; for example, a caAt at 14:05 shows "14:05".
            helper.setText(R.id.tv_time_feedback_detail,DateUtil.dateToString(item.getCaAt(),"HH:mm"));
            // This listener is attached in both branches, although student rows keep the delete
            // view hidden.
            helper.getView(R.id.tv_delete_by_teacher_feedback_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick.onItemClickListener(helper.getAdapterPosition(),"delete_comment");
                }
            });
        }catch (Exception e){
            ToastUtils.show(e.getMessage());
            e.printStackTrace();
        }

    }
    /**
     * Receives delete clicks with the adapter position and the tag "delete_comment".
     */
    public interface ItemClick{
        void onItemClickListener(int position, String comment);
    }

    /**
     * Receives voice clicks with the position, the reply's voice string and the tag "playVoice".
     */
    public interface VoiceItemClick{
        void onItemClickListener(int position, String voice, String comment);
    }
}
