package com.branoro.widget.guideview;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Sets up a {@link Guide}: its target, the mask's look and touch rules, and its components. */
public class GuideBuilder {

    /** A rectangle, with rounded corners when a corner is set. */
    public static final int STYLE_RECT = 0;
    public static final int STYLE_CIRCLE = 1;

    View targetView;
    Rect targetRect;
    int alpha = 255;
    boolean overlayTarget;
    int graphStyle = STYLE_RECT;
    int corner;
    int paddingLeft;
    int paddingTop;
    boolean autoDismiss = true;
    boolean outsideTouchable;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /** A fixed highlight, in window coordinates, in place of the target view's bounds. */
    public GuideBuilder setTargetRect(Rect rect) {
        targetRect = rect;
        return this;
    }

    /** The mask's opacity, 0 to 255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /** true leaves the target under the mask, with no highlight cut out. */
    public GuideBuilder setOverlayTarget(boolean overlay) {
        overlayTarget = overlay;
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        graphStyle = style;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    /** Widens the highlight on the left; a negative padding narrows it. */
    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        paddingLeft = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingTop(int padding) {
        paddingTop = padding;
        return this;
    }

    /** true ends the guide at a tap on the mask. */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /** true lets touches that the guide does not take reach the screen below it. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
