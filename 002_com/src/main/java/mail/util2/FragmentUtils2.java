/*
 * Replaces the fragment in a container, tagged with its class name. It does nothing on a null
 * input or View.NO_ID and swallows any exception.
 */
package mail.util2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils2 {

    /**
     * 替换容器中的Fragment
     */
    public static void replaceFragment(FragmentManager fm ,Fragment f, int containerId) {
        if (fm == null || f == null || containerId == View.NO_ID) return;
        try {
            String tag = f.getClass().getName();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(containerId, f, tag);

            // Allowing state loss lets this run after the host has saved its state, though the
            // change may then not be restored.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
