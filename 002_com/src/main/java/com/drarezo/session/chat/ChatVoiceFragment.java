/*
 * Hosts a three-page voice input panel: a pager whose pages record voice plus text, voice only,
 * and voice converted to text, with a tab strip above it. Each child page gets the
 * OnChatVoiceListener built in initListener. That listener handles tab visibility and the language
 * index itself and passes the other events on to the onV5ChatVoiceListener set by the host, doing
 * nothing or denying permission when none is set. The field position tracks the selected page; it
 * starts from the type argument and is updated and persisted when the tab strip reports a page
 * change. isIntercept, onClickSend and setMessage route calls to whichever text page is current,
 * so they need onViewCreated to have built the fragments list first.
 */
package com.drarezo.session.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.base.BaseFragment;
import com.drarezo.session.widget.PagerSlidingTabStrip;
import com.branoro.bean.ConfigBean;
import com.branoro.wrap.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * V5版语音输入
 */
public class ChatVoiceFragment extends BaseFragment {

    /**
     * Key under which onPageSelected stores the chosen page index through ConfigBean; this class
     * only writes it.
     */
    public static final String PREF_VOICE_TYPE = "user_voice_type";
    /**
     * Argument key for the starting page, one of the Type values; onCreate reads it into position.
     */
    public static final String EXTRA_TYPE = "type";

    @BindView(com.gedc.waychat.R.id.viewPage)
    public ViewPager viewPager;
    @BindView(R.id.indicator)
    public PagerSlidingTabStrip indicator;
    public FragmentAdapter mAdapter;
    public OnChatVoiceListener mOnChatVoiceListener;
    public onV5ChatVoiceListener mOnV5ChatVoiceListener;
    /**
     * Language index last chosen through onLanguageSelect. onViewCreated passes it to the two text
     * pages when it builds them, so a view rebuilt later starts on that language.
     */
    public int index = 0;

    /**
     * Pages in Type order: index 0 is voice with text, 1 is voice only, 2 is voice to text. The
     * list is null until onViewCreated, and FragmentAdapter.instantiateItem overwrites entries
     * with the fragments the pager actually shows.
     */
    public List<Fragment> fragments;
    /**
     * Selected page, which is also a Type value; set from the arguments in onCreate and from the
     * tab strip's page-change callback.
     */
    public int position;

    /**
     * The Type values double as pager indexes, so they must stay in step with the order of the
     * fragments list.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Type.VOICE_ADD_TEXT, Type.VOICE, Type.VOICE_TO_TEXT})
    public @interface Type {
        int VOICE_ADD_TEXT = 0;
        int VOICE = 1;
        int VOICE_TO_TEXT = 2;
    }

    /**
     * Callback given to each child page. ChatVoiceOnlyFragment, for example, calls checkPermission
     * and then startRecord when a press begins, and finishRecord followed by onSend, or else
     * cancelRecord, when it ends, with visibility calls to hide and restore the surrounding
     * layout.
     */
    public interface OnChatVoiceListener {
        boolean checkPermission();

        boolean startRecord();

        void finishRecord();

        void cancelRecord(boolean cancel);

        void onSend(String message);

        void onSend(String message, long duration);

        void onSend(String message, String voiceFile, long duration);

        void setTabsStatus(int visibility);

        void onRecognize(String text);

        void onShowInputLayoutVisibility(int visibility);

        void onShowButtonLayoutVisibility(int visibility);

        void onShowLineLayoutVisibility(int visibility);

        void onTimer(long duration);

        void onStartTimer(long duration);

        void onStopTimer();

        void onLanguageSelect(int index, String language);

        void onClear();
    }

    private void initListener() {
        // Created in onViewCreated before the pages, so each page receives a non-null listener.
        mOnChatVoiceListener = new OnChatVoiceListener() {
            @Override
            public boolean checkPermission() {
                // Without a host listener, permission counts as denied, so a child's press never
                // starts recording.
                if (mOnV5ChatVoiceListener != null) {
                    return mOnV5ChatVoiceListener.checkPermission();
                }
                return false;
            }

            @Override
            public boolean startRecord() {
                // Scrolls the host chat to the bottom and shows its placeholder while recording.
                // Always returns true, even with no host listener.
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onChatRecordScrollToBottom();
                    mOnV5ChatVoiceListener.onShowRightPlaceholder(true);
                }
                return true;
            }

            @Override
            public void finishRecord() {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onShowRightPlaceholder(false);
                }
            }

            @Override
            public void cancelRecord(boolean cancel) {
                // The cancel flag is not used here: cancelled and completed gestures both just
                // hide the placeholder.
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onShowRightPlaceholder(false);
                }
            }

            @Override
            public void onSend(String message) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onSend(message);
                }
            }

            // ChatVoiceOnlyFragment uses this overload, passing the recorded file path as the
            // message along with its duration.
            @Override
            public void onSend(String message, long duration) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onSend(message, duration);
                }
            }

            @Override
            public void onSend(String message, String voiceFile, long duration) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onSend(message, voiceFile, duration);
                }
            }

            @Override
            public void setTabsStatus(int visibility) {
                // Handled here instead of being forwarded, since the tab strip belongs to this
                // fragment. Pages pass INVISIBLE when recording starts and VISIBLE when it ends.
                if (indicator != null) {
                    indicator.setVisibility(visibility);
                }
            }

            @Override
            public void onRecognize(String text) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onRecognize(text);
                }
            }

            @Override
            public void onShowInputLayoutVisibility(int visibility) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onShowInputLayoutVisibility(visibility);
                }
            }

            @Override
            public void onShowButtonLayoutVisibility(int visibility) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onShowButtonLayoutVisibility(visibility);
                }
            }

            @Override
            public void onShowLineLayoutVisibility(int visibility) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onShowLineLayoutVisibility(visibility);
                }
            }

            @Override
            public void onTimer(long duration) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onTimer(duration);
                }
            }

            @Override
            public void onStartTimer(long duration) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onStartTimer(duration);
                }
            }

            @Override
            public void onStopTimer() {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onStopTimer();
                }
            }

            @Override
            public void onLanguageSelect(int index, String languageName) {
                // Qualified with ChatVoiceFragment.this because the parameter shadows the field.
                // Every text page in the list then switches to the new language, including the
                // page that reported it; the voice-only page has no language and is skipped.
                ChatVoiceFragment.this.index = index;
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof ChatVoiceAddTextFragment) {
                            ((ChatVoiceAddTextFragment) fragment).setDefaultLanguage(index);
                        } else if (fragment instanceof ChatVoiceToTextFragment) {
                            ((ChatVoiceToTextFragment) fragment).setDefaultLanguage(index);
                        }
                    }
                }
            }

            @Override
            public void onClear() {
                if(mOnV5ChatVoiceListener!=null){
                    mOnV5ChatVoiceListener.onClear();
                }
            }
        };
    }

    /**
     * Returns the current page index, which equals the Type of the active input mode.
     */
    public int getVoiceType(){
        return position;
    }

    /**
     * 是否 拦截
     */
    public boolean isIntercept(){
        // The literals 0 and 2 are Type.VOICE_ADD_TEXT and Type.VOICE_TO_TEXT, so the voice-only
        // page always answers false. The casts rely on the list order set in onViewCreated, and
        // fragments must be non-null.
        if(0==position){
            return ((ChatVoiceAddTextFragment)(fragments.get(position))).isIntercept();
        }else if(2==position){
            return ((ChatVoiceToTextFragment)(fragments.get(position))).isIntercept();
        }
        return false;
    }

    /**
     * Hands the voice file to the active text page; on the voice-only page the call does nothing.
     */
    public void onClickSend(String voiceFile){
        if(0==position){
            ((ChatVoiceAddTextFragment)(fragments.get(position))).onClickSend(voiceFile);
        }else if(2==position){
            ((ChatVoiceToTextFragment)(fragments.get(position))).onClickSend(voiceFile);
        }
    }

    /**
     * Same routing as onClickSend: only pages 0 and 2 take a message.
     */
    public void setMessage(String message){
        if(0==position){
            ((ChatVoiceAddTextFragment)(fragments.get(position))).setMessage(message);
        }else if(2==position){
            ((ChatVoiceToTextFragment)(fragments.get(position))).setMessage(message);
        }
    }


    /**
     * The arguments hold no EXTRA_TYPE, so getInt falls back to 0 and the panel starts on
     * Type.VOICE_ADD_TEXT.
     */
    public static ChatVoiceFragment newInstance() {
        Bundle args = new Bundle();
        ChatVoiceFragment fragment = new ChatVoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Example: newInstance(Type.VOICE_TO_TEXT) stores 2, onCreate sets position to 2, and
     * setUserVisibleHint later moves the pager to that page.
     */
    public static ChatVoiceFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        ChatVoiceFragment fragment = new ChatVoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No arguments are set, so getArguments is null in onCreate and position starts at 0. The host
     * listener is kept only in the field.
     */
    public static ChatVoiceFragment newInstance(onV5ChatVoiceListener listener) {
        ChatVoiceFragment fragment = new ChatVoiceFragment();
        fragment.setOnV5ChatVoiceListener(listener);
        return fragment;
    }

    /**
     * Host-side callback; the inner OnChatVoiceListener turns child events into these calls.
     * onChangeVoiceType fires on each page selection with the new Type.
     */
    public interface onV5ChatVoiceListener {
        boolean checkPermission();

        void onShowRightPlaceholder(boolean show);

        void onChatRecordScrollToBottom();

        void onSend(String text);

        void onSend(String text, long duration);

        void onSend(String text, String origin, long duration);

        void onTimer(long duration);

        void onStartTimer(long duration);

        void onStopTimer();

        void onRecognize(String text);

        void onShowInputLayoutVisibility(int visibility);

        void onShowButtonLayoutVisibility(int visibility);

        void onShowLineLayoutVisibility(int visibility);

        void onChangeVoiceType(int type);

        void onClear();
    }

    public void setOnV5ChatVoiceListener(onV5ChatVoiceListener listener) {
        this.mOnV5ChatVoiceListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers both a missing Bundle and a Bundle without EXTRA_TYPE; each gives page 0.
        position = getArguments() == null ? 0 : getArguments().getInt(EXTRA_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.gedc.waychat.R.layout.fragment_chat_voice, container, false);
        // Fills viewPager and indicator through ChatVoiceFragment_ViewBinding; both must be set
        // before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab titles also set the page count, because FragmentAdapter.getCount uses their
        // number. The array must therefore not hold more entries than the three fragments, or
        // getItem would index past the list.
        String[] tags = getResources().getStringArray(com.gedc.waychat.R.array.p_session_voice_chat_type);
        // The listener must exist before the pages are created, because each page keeps the
        // reference it is given.
        initListener();
        fragments = new ArrayList<>();
        fragments.add(ChatVoiceAddTextFragment.newInstance(index, mOnChatVoiceListener));
        fragments.add(ChatVoiceOnlyFragment.newInstance(mOnChatVoiceListener));
        fragments.add(ChatVoiceToTextFragment.newInstance(index, mOnChatVoiceListener));
        mAdapter = new FragmentAdapter(getChildFragmentManager(), Arrays.asList(tags), fragments);
        viewPager.setAdapter(mAdapter);
        // A limit equal to the page count keeps every page alive, so the list entries stay
        // attached while the user switches tabs and the routing methods reach live pages.
        viewPager.setOffscreenPageLimit(tags.length);
        // Page changes are observed through the tab strip rather than registered on the pager
        // directly.
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, hence the qualified name. The new index is
                // saved under PREF_VOICE_TYPE before the host is told.
                ChatVoiceFragment.this.position = position;
                ConfigBean.getInstance().config(PREF_VOICE_TYPE, position);
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onChangeVoiceType(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Pager adapter over a fixed list of pages, with titles from a parallel list. It keeps that
     * list pointing at the fragments actually shown.
     */
    public static class FragmentAdapter extends FragmentPagerAdapter {
        public List<String> tags;
        public List<Fragment> mListViews;

        public FragmentAdapter(@NonNull FragmentManager fm, List<String> tags, List<Fragment> mListViews) {
            super(fm);
            this.tags = tags;
            this.mListViews = mListViews;
        }

        @Override
        public int getCount() {
            // The page count follows the titles, not the fragment list; with no titles the pager
            // is empty.
            return tags == null ? 0 : tags.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The base class calls this only when the fragment manager holds no fragment for this
            // position yet.
            return mListViews.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The pager may hand back a page kept by the fragment manager; keep the list in step.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mListViews.set(position, fragment);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
            // and call instantiateItem again. Because getItemId returns the position, the fragment
            // manager's existing fragment for that slot is reused.
            return POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Deferred through the tab strip's message queue instead of running inside the visibility
        // callback. Page 0 is skipped because the pager already starts there. Example: position 2
        // from newInstance(2) moves straight to the voice-to-text page with no animation.
        indicator.post(new Runnable() {
            @Override
            public void run() {
                if (position != 0) {//tab位置从0开始
                    viewPager.setCurrentItem(position, false);
                }

            }
        });

    }

    /**
     * Switches pages only when type differs from the current page and the view exists. The
     * position field changes later, through the page-change callback.
     */
    public void showVoiceType(int type, boolean animate) {
        if (position != type) {
            if (viewPager != null) {
                viewPager.setCurrentItem(type, animate);
            }
        }
    }

}
