package com.branoro.connect.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    /** Every public field of the binding (views and included bindings) was found. */
    private static void assertBound(ViewBinding binding) throws IllegalAccessException {
        assertNotNull(binding.getRoot());
        for (Field field : binding.getClass().getFields()) {
            Object value = field.get(binding);
            assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
            if (value instanceof ViewBinding) {
                assertBound((ViewBinding) value);
            }
        }
    }

    @Test
    public void inflateBindsEveryViewForEachRootType() throws Exception {
        assertBound(ActivityChatFileBinding.inflate(inflater));          // ConstraintLayout
        assertBound(ActivityVcardBinding.inflate(inflater));             // RelativeLayout
        assertBound(ViewContactHeaderBinding.inflate(inflater));         // LinearLayout
        assertBound(ActivityDialerBinding.inflate(inflater));            // FrameLayout
        assertBound(ActivityModuleWebBinding.inflate(inflater));         // CoordinatorLayout
        assertBound(ActivityMainBinding.inflate(inflater));              // DrawerLayout
        assertBound(FragmentContactCreateBinding.inflate(inflater));     // ScrollView, with an include
        assertBound(FragmentSessionBinding.inflate(inflater));           // SmartRefreshLayout
        assertBound(ViewToastBinding.inflate(inflater));                 // a TextView root
        assertBound(ViewCustomActionbarUnreadBinding.inflate(inflater)); // android:id/text1

        FrameLayout parent = new FrameLayout(context);
        PSessionChatFileContentBinding merged = PSessionChatFileContentBinding.inflateAndBind(inflater, parent);
        assertSame(parent, merged.getRoot());                            // a <merge> layout
        assertBound(merged);
    }

    @Test
    public void inflateBindsTheAppsOwnViews() throws Exception {
        assertBound(PSessionActivityChatBinding.inflate(inflater));           // panel frame, send bar with its quote layout
        assertBound(PSessionGroupSettingOptionBinding.inflate(inflater));     // setting option (text) views
        assertBound(ViewMcGrayCommonSearchBinding.inflate(inflater));         // search view
        assertBound(FragmentChatVoiceBinding.inflate(inflater));              // tab strip
        assertBound(FragmentChatAddBinding.inflate(inflater));                // page indicator
        assertBound(ActivityMyStateBinding.inflate(inflater));                // chat edit text
        assertBound(PSessionSessionItemBottomViewBinding.inflate(inflater));  // swipe options
        assertBound(ViewWorkplaceAppItemBinding.inflate(inflater));           // ellipsize text
        assertBound(ActivityModuleDetailBinding.inflate(inflater));           // progress button
        assertBound(ViewFavoriteListItemBinding.inflate(inflater));           // round rect progress
        assertBound(ActivitySignatureBinding.inflate(inflater));              // emojicon edit text
        assertBound(ViewPersonHeadInfoBinding.inflate(inflater));             // emojicon text
        assertBound(PAppWorkplaceHomeBinding.inflate(inflater));              // banner pager
        assertBound(PAppFragmentWorkplaceV5Binding.inflate(inflater));        // card scaffold
        assertBound(PAppWorkplaceNewCardBinding.inflate(inflater));           // extended tab layout
        assertBound(PHybirdActivityAppAfterEffectBinding.inflate(inflater));  // sketchpad
    }

    @Test
    public void inflateBindsTheChatMessageViews() throws Exception {
        assertBound(PSessionChatAudioContentLeftBinding.inflate(inflater, new FrameLayout(context)));  // audio view
        assertBound(PSessionChatRichTextContentBinding.inflate(inflater, new FrameLayout(context)));   // rich text
        assertBound(PSessionChatCardBinding.inflateAndBind(inflater, new FrameLayout(context)));       // message card
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        try {
            ActivityChatFileBinding.bind(new LinearLayout(context));
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.gedc.waychat:id/btn_download", e.getMessage());
        }
    }
}
