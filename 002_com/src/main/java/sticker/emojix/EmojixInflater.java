package sticker.emojix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.drarezo.sticker.emojicon.Emojix;

/**
 * A LayoutInflater whose every inflated view goes through Emojix.wrapView, so text views show
 * face tags as pictures.
 */
public class EmojixInflater extends LayoutInflater {
    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

    public EmojixInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new EmojixInflater(this, newContext);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : PREFIXES) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    Emojix.wrapView(view);
                    return view;
                }
            } catch (ClassNotFoundException ignored) {
                // try the next package
            }
        }
        View view = super.onCreateView(name, attrs);
        Emojix.wrapView(view);
        return view;
    }
}
