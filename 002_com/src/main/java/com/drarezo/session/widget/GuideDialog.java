/*
 * Shows a full-width guide overlay that highlights a voice button at its on-screen position. In
 * meeting mode it also highlights a video-call button. It adds dashed connector lines, a title, a
 * message and a dismiss button. A caller first passes the two target positions, the flags and a
 * listener through setAuthor, then calls showView. The first show triggers onCreate, which
 * inflates the layout and builds all overlay views in initView. Each view is placed by top and
 * left margins taken from screen coordinates, and later views are positioned from the margins of
 * earlier ones, so the build order matters. Every clickable target dismisses the dialog before it
 * reports to the listener.
 */
package com.drarezo.session.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gedc.waychat.R;

import com.drarezo.statusbar.StatusBarHelper;

public class GuideDialog extends Dialog {

    /**
     * View inflated in onCreate and set as the content view; initView receives its child
     * RelativeLayout with id root, not this view itself.
     */
    public ViewGroup container;
    /**
     * Screen position, size and padding of the voice target. initView reads it without a null
     * check, so setAuthor must supply it before the dialog is first shown.
     */
    public VoiceGuideHelper.ViewPosition voice;
    public boolean isGroup = false;
    /**
     * Meeting mode holds only when this is true and call and its screen array are both non-null.
     * That one condition picks the message text and the voice dash-line height, and decides
     * whether the call highlight is built.
     */
    public boolean isMeetRoot = false;
    public VoiceGuideHelper.ViewPosition call;
    public onClickVoiceGuideListener listener;

    /**
     * Uses the GuideStyle theme; the second constructor lets a caller choose another theme.
     */
    public GuideDialog(Context context) {
        super(context, R.style.GuideStyle);
    }

    public GuideDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The layout math expects container's top edge to sit at the bottom of the status bar, because
     * each screen y is turned into a top margin by subtracting statusBarHeight.
     */
    public void initView(ViewGroup container) {

        int height;
        int width;

        // Full display size in pixels. Width places the dash lines relative to the screen center,
        // and height bounds the voice highlight toward the bottom.
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(getContext());

        TextView mVoice = new TextView(getContext());
        mVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.onClickVoice();
            }
        });
        mVoice.setBackgroundResource(R.drawable.p_session_voice_guide_white);
        RelativeLayout.LayoutParams mVoiceParams;

        // The highlight is a square 2.5 times the target height, capped by the smaller of two
        // spans: the width plus twice the left gap, and the height plus twice the gap below. This
        // keeps the centered square off the left edge. Example: w=h=40, x=20, y=1800, height 2000,
        // status bar 60. The side starts at 100, the spans are 80 and 480, so the side becomes 80.
        int mVoiceR = (int) (voice.h * 2.5F);

        if ((voice.w + voice.screen[0]*2) >= (voice.h + (height - voice.h - voice.screen[1] + statusBarHeight)*2) ){
            mVoiceR = Math.min(mVoiceR,voice.h + (height - voice.h - voice.screen[1] + statusBarHeight)*2);
        }else {
            mVoiceR = Math.min(mVoiceR,voice.w + voice.screen[0]*2);
        }

        mVoiceParams = new RelativeLayout.LayoutParams(mVoiceR,mVoiceR);
        // Centers the square on the target. With side 80 and w=40, left is 20−20=0 and top is
        // 1800−60−20=1720.
        mVoiceParams.leftMargin = voice.screen[0] - (mVoiceR - voice.w)/2;
        mVoiceParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mVoiceParams.topMargin = voice.screen[1] - statusBarHeight - (mVoiceR - voice.h)/2;
        container.addView(mVoice,mVoiceParams);


        // Redraws the target icon at its exact spot. It is added after the highlight, so it draws
        // above it.
        ImageView mVoiceImg = new ImageView(getContext());
        mVoiceImg.setImageResource(R.drawable.mc_ic_chat_voice_only_normal);
        RelativeLayout.LayoutParams mVoiceImgParams = new RelativeLayout.LayoutParams(voice.w,voice.h);
        mVoiceImgParams.leftMargin = voice.screen[0];
        mVoiceImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mVoiceImgParams.topMargin = voice.screen[1] - statusBarHeight;
        container.addView(mVoiceImg,mVoiceImgParams);


        // A small dot placed two thirds of the way across the icon's top edge.
        TextView mArrowVoice = new TextView(getContext());
        mArrowVoice.setBackgroundResource(R.drawable.p_session_voice_guide_circle);
        int mArrowVoiceR = getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_5);
        RelativeLayout.LayoutParams mArrowVoiceParams = new RelativeLayout.LayoutParams(mArrowVoiceR,mArrowVoiceR);
        mArrowVoiceParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mArrowVoiceParams.leftMargin = mVoiceImgParams.leftMargin + voice.w*2/3;
        mArrowVoiceParams.topMargin = mVoiceImgParams.topMargin;
        container.addView(mArrowVoice,mArrowVoiceParams);


        // Connector from the voice highlight toward the screen center. It is configured with
        // isBottom(true) and its dimensions before initPaint is called.
        RectDashLine mVoiceDashLine = new RectDashLine(getContext());
        int mVoiceDashLineR = getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_5);
        int mVoiceDashLineW = getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_2);
        mVoiceDashLine.isBottom(true).initDimen(mVoiceDashLineR,(float) mVoiceDashLineW,(float) mVoiceDashLineW,getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_1)).initPaint();
        int mVoiceDashMargin = getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_8);
        int mVoiceDashLineOffset = mVoiceDashLineR;
        // The line starts mc_px_8 right of the highlight and ends one offset past the screen
        // center. With width 1080, offset 5 and margin 8, left is 0+80+8=88 and width is
        // 540+5−88=457.
        int mVoiceDashLineLeft = mVoiceParams.leftMargin + mVoiceR + mVoiceDashMargin;
        int mVoiceDashLineMeasureWidth = width/2 + mVoiceDashLineOffset - mVoiceDashLineLeft;
        int mVoiceDashLineMeasureHeight = 0;
        // In meeting mode the line is twice as tall as it is wide. Otherwise the height is
        // width×108/120, so 457 gives 411 after integer division.
        if (null != call && null != call.screen && isMeetRoot){
            mVoiceDashLineMeasureHeight = mVoiceDashLineMeasureWidth * 2;
        }else {
            mVoiceDashLineMeasureHeight = mVoiceDashLineMeasureWidth * 108/120;
        }
        // Sets the top so the line's bottom edge lands one offset below the highlight's vertical
        // center, and the line extends upward. In the example the top is 1720+40+5−411=1354.
        int mVoiceDashLineTop = mVoiceParams.topMargin + mVoiceR/2 + mVoiceDashLineOffset - mVoiceDashLineMeasureHeight;
        RelativeLayout.LayoutParams mVoiceDashLineParams = new RelativeLayout.LayoutParams(mVoiceDashLineMeasureWidth,mVoiceDashLineMeasureHeight);
        mVoiceDashLineParams.leftMargin = mVoiceDashLineLeft;
        mVoiceDashLineParams.topMargin = mVoiceDashLineTop;
        mVoiceDashLineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(mVoiceDashLine,mVoiceDashLineParams);


        TextView mKnowsText = new TextView(getContext());
        mKnowsText.setBackgroundResource(R.drawable.p_session_voice_guide_button);
        int mKnowsTextW = getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_120);
        int mKnowsTextH = getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_32);
        mKnowsText.setGravity(Gravity.CENTER);
        mKnowsText.setText(R.string.p_session_voice_guide_knows);
        mKnowsText.setTextColor(getContext().getResources().getColor(com.branoro.wrap.R.color.white));
        mKnowsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_14));
        RelativeLayout.LayoutParams mKnowsTextParams = new RelativeLayout.LayoutParams(mKnowsTextW,mKnowsTextH);
        mKnowsTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mKnowsTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The button sits above the dash line's top with a gap of mc_px_13 and is centered
        // horizontally.
        mKnowsTextParams.topMargin = mVoiceDashLineParams.topMargin - mKnowsTextH - getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_13);
        // Dismisses first, then reports onClickKnows.
        mKnowsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.onClickKnows();
            }
        });
        container.addView(mKnowsText,mKnowsTextParams);


        TextView mMsgText = new TextView(getContext());
        int mMsgTextH = getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_24);
        mMsgText.setGravity(Gravity.CENTER);
        // The same meeting-mode condition picks the message string.
        if (null != call && null != call.screen && isMeetRoot){
            mMsgText.setText(R.string.p_session_voice_guide_message_meet);
        }else {
            mMsgText.setText(R.string.p_session_voice_guide_message);
        }
        mMsgText.setTextColor(getContext().getResources().getColor(com.branoro.wrap.R.color.white));
        mMsgText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_14));
        RelativeLayout.LayoutParams mMsgTextParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mMsgTextH);
        mMsgTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mMsgTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Stacks the message above the button, using the button's height plus mc_px_30 as the
        // step.
        mMsgTextParams.topMargin = mKnowsTextParams.topMargin - mKnowsTextH - getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_30);
        container.addView(mMsgText,mMsgTextParams);

        TextView mTitleText = new TextView(getContext());
        int mTitleH = getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_26);

        mTitleText.setText(R.string.p_session_voice_guide_title);
        mTitleText.setTextColor(getContext().getResources().getColor(com.branoro.wrap.R.color.white));
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_18));
        RelativeLayout.LayoutParams mTitleTextParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,mTitleH);
        mTitleTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mTitleTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Stacks the title above the message by its own height plus mc_px_8. Each margin depends
        // on the one computed just before it.
        mTitleTextParams.topMargin = mMsgTextParams.topMargin - mTitleH - getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_8);
        container.addView(mTitleText,mTitleTextParams);

        // The call highlight, icon and connector are built only in meeting mode.
        if (null != call && null != call.screen && isMeetRoot){

            TextView mCall = new TextView(getContext());
            mCall.setBackgroundResource(R.drawable.p_session_voice_guide_white);
            // The call highlight is 1.5 times the call height, capped at that height plus twice
            // the gap above it in the container, so the centered square does not start above the
            // container top. Example: h=40, y=100, status bar 60 gives min(60, 120)=60 and a top
            // of 100−60−10=30.
            int mCallR = (int) (call.h * 1.5F);
            mCallR = Math.min(mCallR, call.h + (call.screen[1] - statusBarHeight)*2);

            RelativeLayout.LayoutParams mCallParams = new RelativeLayout.LayoutParams(mCallR,mCallR);
            mCallParams.leftMargin = call.screen[0] - (mCallR - call.w)/2;
            mCallParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mCallParams.topMargin = call.screen[1] - statusBarHeight - (mCallR - call.h)/2;
            container.addView(mCall,mCallParams);

            ImageButton mCallImg = new ImageButton(getContext());
            mCallImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (listener != null)
                        listener.onClickCall();
                }
            });
            // Copies the target's padding and clears the default ImageButton background. The icon
            // depends on isGroup.
            mCallImg.setPadding(call.paddingL, call.paddingT, call.paddingR, call.paddingB);
            mCallImg.setImageResource(isGroup?R.drawable.meeting_ic_video_off:R.drawable.meeting_ic_call_video);
            mCallImg.setBackground(null);
            RelativeLayout.LayoutParams mCallImgParams = new RelativeLayout.LayoutParams(call.w,call.h);
            mCallImgParams.leftMargin = call.screen[0];
            mCallImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mCallImgParams.topMargin = call.screen[1] - statusBarHeight;
            container.addView(mCallImg,mCallImgParams);


            // Second connector, configured with isBottom(false), linking the screen center to the
            // call highlight.
            RectDashLine mCallDashLine = new RectDashLine(getContext());
            int mCallDashLineR = getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_5);
            int mCallDashLineW = getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_2);
            mCallDashLine.isBottom(false).initDimen(mCallDashLineR,(float) mCallDashLineW,(float) mCallDashLineW,getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_1)).initPaint();
            int mCallDashMargin = getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_5);
            int mCallDashLineOffset = mCallDashLineR;
            // Horizontally it spans from one offset left of the screen center to mc_px_5 short of
            // the highlight's left edge.
            int mCallDashLineRight = mCallParams.leftMargin - mCallDashMargin;
            int mCallDashLineLeft = width/2 - mCallDashLineOffset;
            int mCallDashLineMeasureWidth = mCallDashLineRight - mCallDashLineLeft;
            int mCallDashLineMeasureHeight = 0;

            // Vertically it runs from one offset above the highlight's center down to mc_px_25
            // above the title. This needs the title margin to be computed first.
            mCallDashLineMeasureHeight = mTitleTextParams.topMargin - getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_25) - (mCallParams.topMargin + mCallR/2 - mCallDashLineOffset);

            int mCallDashLineTop = mCallParams.topMargin + mCallR/2 - mCallDashLineOffset ;
            RelativeLayout.LayoutParams mCallDashLineParams = new RelativeLayout.LayoutParams(mCallDashLineMeasureWidth,mCallDashLineMeasureHeight);
            mCallDashLineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mCallDashLineParams.topMargin = mCallDashLineTop;
            mCallDashLineParams.leftMargin = mCallDashLineLeft;
            container.addView(mCallDashLine,mCallDashLineParams);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view replaces the container field. The overlay is built into its root child
        // before it becomes the content view.
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fragment_dialog_guide_chat_voice, container, false);
        RelativeLayout root = (RelativeLayout) container.findViewById(com.branoro.wrap.R.id.root);
        initView(root);
        setContentView(container);
    }

    public void setAuthor(VoiceGuideHelper.ViewPosition voice, VoiceGuideHelper.ViewPosition call,
                          boolean isGroup,boolean isMeetRoot,onClickVoiceGuideListener listener) {
        this.listener = listener;
        this.isGroup = isGroup;
        this.isMeetRoot = isMeetRoot;
        this.voice = voice;
        this.call = call;
    }

    public void showView(boolean cancel) {
        {
            // Replaces the window attributes with defaults before showing. The cancel flag decides
            // whether a touch outside dismisses the dialog.
            getWindow().setAttributes(new WindowManager.LayoutParams());
            setCanceledOnTouchOutside(cancel);
            show();
        }
        // 宽度撑满屏幕
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Set after show() so it overrides the defaults applied above.
        attributes.width = getContext().getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(attributes);
    }

    /**
     * Each callback runs after the dialog is dismissed: onClickVoice from the voice highlight,
     * onClickCall from the call icon, onClickKnows from the button.
     */
    public interface onClickVoiceGuideListener {
        void onClickVoice();

        void onClickCall();

        void onClickKnows();
    }
}
