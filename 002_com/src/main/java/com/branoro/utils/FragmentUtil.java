package com.branoro.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Puts fragments into containers.
 */
public final class FragmentUtil {

    private FragmentUtil() {
    }

    /** Replaces what the container shows with the fragment. */
    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
