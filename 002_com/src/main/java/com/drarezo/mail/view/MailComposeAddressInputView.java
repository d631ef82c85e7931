/*
 * Builds a labelled recipient field whose editable part is a token-completion box that turns
 * chosen or typed entries into Address tokens. The constructors run init, which inflates the
 * layout, attaches a filtering suggestion adapter fed by AddressSource, reads the title, hint and
 * icon flag from XML attributes, and wires the listeners. While the list filters, the adapter
 * keeps the last typed filter, and each row drawn afterwards highlights that text. The add-contact
 * icon follows the field's focus, and focus changes, footer-row taps and add-contact taps go out
 * through the optional callback interfaces.
 */
package com.drarezo.mail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melletix.k9.mail.Address;
import com.drarezo.mail.R;
import com.drarezo.mail.tokenautocomplete.TokenCompleteTextView;
import com.drarezo.util.KeyboardUtils;

import data.tools.contacts.AddressSource;
import data.tools.contacts.adapter.SearchAddressAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MailComposeAddressInputView extends RelativeLayout implements View.OnFocusChangeListener, TokenCompleteTextView.TokenListener<Address> {

    public static String TAG = MailComposeAddressInputView.class.getSimpleName();

    public TextView title;
    public ImageView add_contact;

    public String def_title;
    public String def_hint;
    public boolean def_isShow;

    public OnAddContactListener onAddContactListener;
    public OnEditFocusChangeListener mListener;
    public OnListFooterClickListener onListFooterClickListener;

    public MailCompletionView content;
    public ArrayAdapter<Address> addressAdapter;

    public MailComposeAddressInputView(Context context) {
        super(context);
        init(context, null);
    }

    public MailComposeAddressInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MailComposeAddressInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Order matters: the child views must be found before the adapter and listeners are attached.
     * The styled attributes are read before the defaults are applied at the end.
     */
    private void init(Context context, AttributeSet attrs) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_compose_address_input, this);
        title = rootView.findViewById(R.id.title);
        content = rootView.findViewById(R.id.content);
        add_contact = rootView.findViewById(R.id.add_contact);

        // A threshold of 1 starts suggesting after the first typed character, and duplicates are
        // turned off so the same address cannot be tokenized twice.
        content.setThreshold(1);
        content.allowDuplicates(false);

        // A fixed sentinel entry serves as the list footer; both getView and the item-click
        // listener recognise it by its address text "footer_hint" rather than by position.
        final Address footerAddress = new Address("footer_hint", "");
        addressAdapter = new SearchAddressAdapter<Address>(getContext(), R.layout.item_compose_search_address
                , AddressSource.load(getContext(), null, null)) {

            // Written by matchesFilter and read by getView, so the highlight always reflects the
            // most recent filter string passed to this adapter.
            public String keyword;

            // Any change in the suggestion list's scroll state hides the soft keyboard, so the
            // list can be scrolled without the keyboard covering it.
            public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    KeyboardUtils.hideSoftInput(content);
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            };

            @Override
            public Address getFooter() {
                return footerAddress;
            }

            // Lower-cases both sides, so "ALI" matches an entry whose name or address contains
            // "ali". The filter is also stored as a side effect for the highlighting.
            @Override
            public boolean matchesFilter(Address object, String filter) {
                keyword = filter.toLowerCase();
                return object.getPersonal().toLowerCase().contains(keyword)
                        || object.getAddress().toLowerCase().contains(keyword);
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // The parent is assumed to be the drop-down ListView; the scroll listener is set
                // again on each row bind, which keeps it attached to whatever list is showing.
                ListView view = (ListView) parent;
                view.setOnScrollListener(scrollListener);
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_compose_search_address, parent, false);
                }
                Address item = getItem(position);
                TextView name = convertView.findViewById(R.id.name);
                TextView address = convertView.findViewById(R.id.address);
                View org_choose = convertView.findViewById(R.id.org_choose);
                if (item != null) {
                    // The footer row shows only the org_choose view, while normal rows hide it and
                    // show name and address. Both branches set all three visibilities because
                    // recycled views may come from the other kind of row.
                    if (TextUtils.equals(item.getAddress(), "footer_hint")) {
                        org_choose.setVisibility(View.VISIBLE);
                        name.setVisibility(View.GONE);
                        address.setVisibility(View.GONE);
                    } else {
                        org_choose.setVisibility(View.GONE);
                        name.setVisibility(View.VISIBLE);
                        address.setVisibility(View.VISIBLE);
                        name.setText(setKeywordColor(getContext(), item.getPersonal(), keyword, R.color.color_a1));
                        address.setText(setKeywordColor(getContext(), item.getAddress(), keyword, R.color.color_a1));
                    }
                }
                return convertView;
            }
        };

        content.setAdapter(addressAdapter);
        content.setTokenListener(this);
        content.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.SelectDeselect);
        // Only the footer row is handled here; taps on normal suggestions are left to the
        // completion view's own token handling.
        content.setOnItemClickListener((parent, view, position, id) -> {
            Address item = addressAdapter.getItem(position);
            if (item != null) {
                if (TextUtils.equals(item.getAddress(), "footer_hint")) {
                    onListFooterClickListener.onListFooterClick();
                }
            }
        });

        // A missing attribute leaves title and hint null and the icon flag false.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MailComposeAddressInputView);
        try {
            def_title = array.getString(R.styleable.MailComposeAddressInputView_address_title);
            def_isShow = array.getBoolean(R.styleable.MailComposeAddressInputView_show_add_contact, false);
            def_hint = array.getString(R.styleable.MailComposeAddressInputView_address_hint);
            array.recycle();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // The view itself is the focus listener, so the icon visibility is driven by focus from
        // here on.
        content.setOnFocusChangeListener(this);
        add_contact.setOnClickListener(v -> {
            if (onAddContactListener != null) {
                onAddContactListener.onAddContactClick(v);
            }
        });

        title.setOnClickListener(v -> {
        });

        // Applies the XML defaults; after the first focus change, the icon's visibility is
        // overwritten by onFocusChange.
        content.setHint(def_hint);
        setAddressTitle(def_title);
        setAddIConShow(def_isShow);
    }

    public static final Pattern EMAIL_PATTERN = Pattern.compile("^(\\w+((-\\w+)|(\\.\\w+))*)\\+\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$ ");

    private boolean isEamilAddress(String address) {
        return EMAIL_PATTERN.matcher(address).matches();
    }

    /**
     * Adds the address as a token in the completion field, subject to the no-duplicates setting
     * made in init.
     */
    public void addAddress(Address address) {
        content.addObject(address);
    }

    /**
     * Copies the tokens into a new list, so callers can change the result without touching the
     * field's own list.
     */
    public List<Address> getAddresses() {
        List<Address> data = new ArrayList<>();
        data.addAll(content.getObjects());
        return data;
    }

    /**
     * Shows the add-contact icon only while the field has focus, then forwards the event to the
     * optional listener.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setAddIConShow(hasFocus);
        if (mListener != null) {
            mListener.onFocusChange(v, hasFocus);
        }
    }

    public void requestEditFocus() {
        content.requestFocus();
    }

    public void setAddIConShow(boolean isShow) {
        add_contact.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setAddressTitle(String tips) {
        title.setText(tips);
    }

    public void setOnAddContactListener(OnAddContactListener onAddContactListener) {
        this.onAddContactListener = onAddContactListener;
    }

    public void setOnEditFocusChangeListener(OnEditFocusChangeListener listener) {
        mListener = listener;
    }

    public void setOnListFooterClickListener(OnListFooterClickListener onListFooterClickListener) {
        this.onListFooterClickListener = onListFooterClickListener;
    }

    /**
     * Text typed without choosing a suggestion becomes an Address with that text as the address
     * and an empty personal name.
     */
    @Override
    public Address convertObject(String completionText) {
        return new Address(completionText, "");
    }

    @Override
    public void onTokenAdded(Address token) {
        Log.d(TAG, "Added: " + token);
    }

    @Override
    public void onTokenRemoved(Address token) {
        Log.d(TAG, "Removed: " + token);
    }

    public interface OnAddContactListener {
        void onAddContactClick(View v);
    }

    public interface OnEditFocusChangeListener {

        void onFocusChange(View v, boolean hasFocus);

    }

    public interface OnListFooterClickListener {

        void onListFooterClick();

    }

    /**
     * Returns a span-coloured copy of target in which every case-insensitive occurrence of key is
     * painted with colorId.
     */
    @NonNull
    private CharSequence setKeywordColor(@NonNull Context context , @NonNull String target, @NonNull String key, @ColorRes int colorId)   {
        // With nothing to search for or in, the plain text is returned and no span is created.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(target)) {
            return target;
        }
        SpannableString ss = new SpannableString(target);
        // the keyword is typed text, so it is matched literally
        Pattern pattern = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

}
