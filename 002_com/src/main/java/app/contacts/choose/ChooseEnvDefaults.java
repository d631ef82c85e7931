/*
 * Static default behaviours for a contact chooser, each taking the ChooseEnv it works on. The
 * action type is read from the env intent's extras, and getSelectHandler turns the env's action
 * type into a SelectHandler; adding, removing and file-transfer queries then go to whatever
 * handler the env returns. The other helpers decide whether confirm is enabled, from counts and
 * the first selected item, and set a row checkbox's state from the env's origin, own-user and
 * selection rules.
 */
package app.contacts.choose;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.McChooseFragment;
import com.drarezo.contacts.choose.SelectedViewModel;
import com.drarezo.contacts.choose.handler.AddMemberHandler;
import com.drarezo.contacts.choose.handler.AvChatSelectHandler;
import com.drarezo.contacts.choose.handler.CordovaPluginSelectHandler;
import com.drarezo.contacts.choose.handler.CreateGroupHandler;
import com.drarezo.contacts.choose.handler.DefaultSelectHandler;
import com.drarezo.contacts.choose.handler.ForwardOnLineWpsSelectHandler;
import com.drarezo.contacts.choose.handler.ForwardSelectHandler;
import com.drarezo.contacts.choose.handler.MailSelectHandler;
import com.drarezo.contacts.choose.handler.NetDiskShareHandler;
import com.drarezo.contacts.choose.handler.SelectHandler;
import com.drarezo.contacts.choose.handler.SelectMemberHandler;
import com.drarezo.contacts.choose.handler.SendFileHandler;
import com.drarezo.contacts.choose.handler.ShareImageSelectHandler;
import com.drarezo.contacts.choose.handler.SysShareHandler;
import com.drarezo.contacts.choose.handler.ZoomSelectMemberHandler;
import com.drarezo.contacts.choose.item.DeptSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.widget.McCheckBox;

public final class ChooseEnvDefaults {

    public static void addFragment(ChooseEnv chooseEnv, McChooseFragment fragment) {
    }

    /**
     * Returns 0 when there is no intent or no extras, otherwise the "actionType" extra, which is
     * -1 if absent. Type 15 wins over shared text, and any other value, including -1, becomes 6
     * when EXTRA_TEXT is present. Example: extras {actionType=3, EXTRA_TEXT} give 6, while
     * {actionType=15, EXTRA_TEXT} stay 15.
     */
    public static int getActionType(ChooseEnv chooseEnv) {
        if (chooseEnv.getIntent() == null || chooseEnv.getIntent().getExtras() == null)
            return 0;

        Bundle bundle = chooseEnv.getIntent().getExtras();
        int actionType = bundle.getInt("actionType", -1);

        if (actionType == 15) {
            return actionType;
        }

        // Shared text is handled as a share
        if (bundle.containsKey(Intent.EXTRA_TEXT)) {
            return 6;
        }
        return actionType;
    }

    public static SelectedViewModel getViewModel(ChooseEnv chooseEnv) {
        return SelectedViewModel.Companion.attachViewModelProvider(chooseEnv.context());
    }


    @NonNull
    public static SelectHandler getSelectHandler(ChooseEnv chooseEnv) {
        // A new handler is built on every call. Codes 0 and 5 share forwarding, 6 and 7 share
        // image sharing, and 13 goes through a factory method. Any unlisted code, such as the -1
        // of a missing extra, gets DefaultSelectHandler.
        int actionType = chooseEnv.getActionType();
        switch (actionType) {
            case 0:
            case 5:
                return new ForwardSelectHandler(chooseEnv);
            case 16:
                return new ForwardOnLineWpsSelectHandler(chooseEnv);
            case 4:
                return new CreateGroupHandler(chooseEnv);
            case 3:
                return new AddMemberHandler(chooseEnv);
            case 8:
                return new MailSelectHandler(chooseEnv);
            case 9:
                return new CordovaPluginSelectHandler(chooseEnv);
            case 6:
            case 7:
                return new ShareImageSelectHandler(chooseEnv);
            case 15:
                return new SysShareHandler(chooseEnv);
            case 14:
                return new AvChatSelectHandler(chooseEnv);
            case 12:
                return new NetDiskShareHandler(chooseEnv);
            case 10:
                return new SendFileHandler(chooseEnv);
            case 11:
                return new SelectMemberHandler(chooseEnv);
            case 13:
                return ZoomSelectMemberHandler.newInstance(chooseEnv);
            default:
                return new DefaultSelectHandler(chooseEnv);
        }
    }

    /**
     * Selection changes are not applied here; they go to the handler the env currently returns.
     */
    public static void addSelected(ChooseEnv chooseEnv, SelectedItem selectedItem) {
        chooseEnv.getSelectHandler().onAddSelectedItem(selectedItem);
    }

    public static void removeSelected(ChooseEnv chooseEnv, SelectedItem selectedItem) {
        chooseEnv.getSelectHandler().onRemoveSelectedItem(selectedItem);
    }

    public static boolean supportCustomTitle(ChooseEnv chooseEnv) {
        return false;
    }

    public static void setResult(ChooseEnv chooseEnv, SelectedItem selectedItem) {
    }

    public static void setResultForMulti(ChooseEnv chooseEnv) {
    }

    public static boolean isEnableConfirm(ChooseEnv chooseEnv) {
        // Only the first item the set's iterator yields is checked, so with mixed item kinds the
        // result depends on iteration order. Example: with minSelectedCount 2 and totalCount 1 the
        // result is false if that item is a user, but true if it is a DeptSelectedItem, since 1 >=
        // 0. An empty set keeps the minimum.
        int totalCount = chooseEnv.totalCount();

        int minSelectedCount = chooseEnv.minSelectedCount();

        // A selected department needs no minimum count
        boolean notDept = true;
        if (chooseEnv.getSelectedItemSet().size() > 0) {
            SelectedItem selectedItem = chooseEnv.getSelectedItemSet().iterator().next();
            notDept = !(selectedItem instanceof DeptSelectedItem);
        }

        return totalCount >= (notDept ? minSelectedCount : 0);
    }


    public static void setCheckBoxCanChooseOwn(ChooseEnv chooseEnv, McCheckBox checkBox, SelectedItem selectedItem) {
        // Branch order matters: an original item that may not be removed stays disabled and
        // selected even when it is the user's own entry. Only the last branch enables the box, and
        // it mirrors membership in the selected set into the checked state.
        if (!chooseEnv.canRemoveOrigin() && chooseEnv.getOriginalSelectedItemSet() != null && chooseEnv.getOriginalSelectedItemSet().contains(selectedItem)) {
            checkBox.setEnabled(false);
            checkBox.setSelected(true);
        } else if (!chooseEnv.canChooseOwn() && TextUtils.equals(selectedItem.uniqueKey(), MucSdk.uid())) {
            checkBox.setEnabled(false);
            checkBox.setSelected(false);
        } else {
            checkBox.setEnabled(true);
            checkBox.setSelected(false);
            checkBox.setChecked(chooseEnv.getSelectedItemSet().contains(selectedItem));
        }
    }

    public static boolean onlySelectUser(ChooseEnv chooseEnv) {
        return false;
    }

    public static void forceMultiple(ChooseEnv chooseEnv) {
    }

    public static void notifyItemChange(ChooseEnv chooseEnv, SelectedItem _keyItem) {
    }

    @Deprecated
    public static boolean supportFileTransfer(ChooseEnv chooseEnv) {
        return chooseEnv.getSelectHandler().supportFileTransfer();
    }
}
