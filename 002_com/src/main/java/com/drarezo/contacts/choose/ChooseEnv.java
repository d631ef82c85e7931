package com.drarezo.contacts.choose;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.base.BaseActivity;
import com.drarezo.contacts.choose.handler.SelectHandler;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.widget.McCheckBox;

import app.contacts.choose.ChooseEnvDefaults;

import java.util.Set;

/**
 * What the chooser's pages and select handlers see of the screen that hosts them (ChooseActivity,
 * or the search screen in select mode): its intent, the current and original selection, the
 * limits, and the handler of its action type.
 */
public interface ChooseEnv {

    Intent getIntent();

    BaseActivity<?> context();

    boolean isMultiple();

    int maxSelectedCount();

    int minSelectedCount();

    int totalCount();

    Set<SelectedItem> getSelectedItemSet();

    @Nullable
    Set<SelectedItem> getOriginalSelectedItemSet();

    boolean canRemoveOrigin();

    boolean canChooseOwn();

    boolean checkSelected(SelectedItem selectedItem);

    void clearSelected();

    void showSelected();

    default int getActionType() {
        return ChooseEnvDefaults.getActionType(this);
    }

    default SelectedViewModel getViewModel() {
        return ChooseEnvDefaults.getViewModel(this);
    }

    @NonNull
    default SelectHandler getSelectHandler() {
        return ChooseEnvDefaults.getSelectHandler(this);
    }

    default void addFragment(McChooseFragment fragment) {
        ChooseEnvDefaults.addFragment(this, fragment);
    }

    default void addSelected(SelectedItem selectedItem) {
        ChooseEnvDefaults.addSelected(this, selectedItem);
    }

    default void removeSelected(SelectedItem selectedItem) {
        ChooseEnvDefaults.removeSelected(this, selectedItem);
    }

    default boolean supportCustomTitle() {
        return ChooseEnvDefaults.supportCustomTitle(this);
    }

    default void setResult(SelectedItem selectedItem) {
        ChooseEnvDefaults.setResult(this, selectedItem);
    }

    default void setResultForMulti() {
        ChooseEnvDefaults.setResultForMulti(this);
    }

    default boolean isEnableConfirm() {
        return ChooseEnvDefaults.isEnableConfirm(this);
    }

    default void setCheckBoxCanChooseOwn(McCheckBox checkBox, SelectedItem selectedItem) {
        ChooseEnvDefaults.setCheckBoxCanChooseOwn(this, checkBox, selectedItem);
    }

    default boolean onlySelectUser() {
        return ChooseEnvDefaults.onlySelectUser(this);
    }

    default void forceMultiple() {
        ChooseEnvDefaults.forceMultiple(this);
    }

    default void notifyItemChange(SelectedItem selectedItem) {
        ChooseEnvDefaults.notifyItemChange(this, selectedItem);
    }

    @Deprecated
    default boolean supportFileTransfer() {
        return ChooseEnvDefaults.supportFileTransfer(this);
    }
}
