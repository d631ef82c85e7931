/*
 * Contract for tracking which swipe rows are open, by position or by layout, under a mode from the
 * swipe library's Attributes, with calls to open one row, close one, close all, or close all but
 * one.
 */
package app.swipe;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

public interface SwipeItemManager {
    void closeAllExcept(SwipeLayout layout);
    void removeShownLayouts(SwipeLayout layout);
    List<Integer>getOpenItems();
    List<SwipeLayout> getOpenLayouts();
    boolean isOpen(int position);
    Attributes.Mode getMode();
    void setMode(Attributes.Mode mode);
    void openItem(int position);
    void closeAllItems();
    void closeItem(int position);
}
