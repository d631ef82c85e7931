// Stand-in for the mail module's repackaged TokenAutoComplete view. It hands on to the served
// library (com.splitwise:tokenautocomplete 2.0.8, package com.tokenautocomplete) and adds the one
// thing the code's copy has that the library lacks: the token listener also turns typed text into a token.
// Typed text ends as that token (the library's "best guess" would take the first row of the
// suggestions instead, which in the mail's list is its footer when nothing matches); a suggestion
// becomes a token when it is picked.
package com.drarezo.mail.tokenautocomplete;

import android.content.Context;
import android.util.AttributeSet;

public abstract class TokenCompleteTextView<T> extends com.tokenautocomplete.TokenCompleteTextView<T> {

    public interface TokenListener<T> extends com.tokenautocomplete.TokenCompleteTextView.TokenListener<T> {
        T convertObject(String completionText);
    }

    private TokenListener<T> converter;

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        performBestGuess(false);
    }

    @Override
    public void setTokenListener(com.tokenautocomplete.TokenCompleteTextView.TokenListener<T> listener) {
        super.setTokenListener(listener);
        converter = listener instanceof TokenListener ? (TokenListener<T>) listener : null;
    }

    @Override
    protected T defaultObject(String completionText) {
        return converter == null ? null : converter.convertObject(completionText);
    }
}
