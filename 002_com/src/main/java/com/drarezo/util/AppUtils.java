/*
 * Reads the running app's own package metadata and launches APK installation. On Android 8.0 and
 * later, installApk with dialog texts first checks whether the app may request package installs.
 * If it may not, it adds a headless InstallFragment that asks for the permission and, when
 * refused, shows a dialog leading to the unknown-sources settings page. The fragment then installs
 * or reports cancellation through OnCancelListener and removes itself. Otherwise, or once installs
 * are allowed, the two-argument installApk starts the system installer.
 */
package com.drarezo.util;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

/**
 * apk信息相关工具
 *
 */
public final class AppUtils {

    /**
     * Falls back to an empty string if the own package lookup fails; versionName itself may still
     * be null.
     */
    @Nullable
    public static String getVersionName(@NonNull Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignore) {
            return "";
        }
    }

    /**
     * PackageInfoCompat reads the long version code the same way across API levels; 0 signals a
     * failed lookup.
     */
    public static long getVersionCode(@NonNull Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Takes the label resource id from the package's ApplicationInfo and resolves it with this
     * context's resources; returns an empty string if the lookup fails.
     */
    @Nullable
    public static String getAppName(@NonNull Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            String appName = context.getResources().getString(labelRes);
            return appName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Returns the icon drawable resource id, or 0 if the package lookup fails.
     */
    @DrawableRes
    public static int getAppIconRes(@NonNull Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = info.applicationInfo;
            int icon = applicationInfo.icon;//获得图标资源
            return icon;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the installed application's flags. getApplicationContext()
     * must return an Application, or the cast throws.
     */
    public static boolean isApkDebugable(@NonNull Context context) {
        return (((Application) context.getApplicationContext()).getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getTargetVersion(@NonNull Context context) {
        return ((Application) context.getApplicationContext()).getApplicationInfo().targetSdkVersion;
    }

    /**
     * A null or empty name returns false without querying; a missing package surfaces as
     * NameNotFoundException and also gives false.
     */
    public static boolean isPkgInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;

        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 应用有多个任务时，将指定任务切换到前台
     */
    public static void moveTaskFront(@NonNull Context context, int taskId) {
        // The task is moved only when the app has more than one task; with a single task nothing
        // happens.
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getAppTasks().size() > 1) {
            am.moveTaskToFront(taskId, 0);
        }
    }

    public static void installApk(@NonNull FragmentActivity activity, @NonNull String filePath, @NonNull String message, @NonNull String positiveText, @NonNull String negativeText) {
        // Delegates with no cancel listener; the fragment may still pick one up from the host
        // activity in onAttach.
        installApk(activity, filePath, message, positiveText, negativeText, null);
    }

    public static void installApk(@NonNull FragmentActivity activity, @NonNull String filePath, @NonNull String message, @NonNull String positiveText, @NonNull String negativeText, @Nullable OnCancelListener onCancelListener) {
        if (TextUtils.isEmpty(filePath)) return;

        // When install permission is missing, installation is deferred to InstallFragment. The
        // dialog texts travel in its arguments, so they survive recreation; the listener is set
        // directly and is not part of the arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !activity.getPackageManager().canRequestPackageInstalls()) {
            InstallFragment fragment = new InstallFragment();
            Bundle data = new Bundle();
            data.putString("filePath", filePath);
            data.putString("message", message);
            data.putString("positiveText", positiveText);
            data.putString("negativeText", negativeText);
            fragment.setArguments(data);
            fragment.setOnCancelListener(onCancelListener);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, InstallFragment.class.getSimpleName()).commit();
            return;
        }

        // Below Android 8.0, or when installs are already allowed, installs right away.
        installApk(activity, filePath);
    }

    public static void installApk(@NonNull Context context, String filePath) {
        // Does nothing if the file does not exist.
        File installFile = new File(filePath);
        if (!installFile.exists()) {
            return;
        }

        // When SDCardUtils reports no usable SD card, FileUtils.chmod is applied to the file
        // before the installer is started.
        if (!SDCardUtils.isSDCardEnable(context)) {
            FileUtils.chmod("604", filePath);
        }

        // IntentUtils receives an authority formed as the package name plus ".fileProvider".
        Intent installIntent = IntentUtils.getInstallAppIntent(context, installFile, context.getPackageName() + ".fileProvider");
        context.startActivity(installIntent);
    }

    /**
     * Called when the user taps the negative button, cancels the dialog, or returns from settings
     * without install permission.
     */
    public interface OnCancelListener {
         void onRequestInstallCancel();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static class InstallFragment extends Fragment {
        /**
         * Request codes that tell the settings-page result apart from the runtime permission
         * result.
         */
        public static final int REQUEST_GET_UNKNOWN_APP_SOURCES = 10002;
        public static final int REQUEST_INSTALL_PACKAGES = 10001;

        /**
         * Bundle key under which the dialog's own saved state is stored in the fragment's state.
         */
        public static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";

        //保存dialog对象，从而在其他地方也能操作dialog
        public Dialog mDialog;

        public String message;
        public String filePath;
        public String positiveText;
        public String negativeText;
        public OnCancelListener mOnCancelListener;

        public void setOnCancelListener(OnCancelListener onCancelListener) {
            mOnCancelListener = onCancelListener;
        }

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);

            // An explicitly set listener takes priority; the host activity is used only when none
            // was set, for example after recreation when the set listener is gone.
            if (context instanceof OnCancelListener) {
                if (mOnCancelListener == null) {
                    mOnCancelListener = (OnCancelListener) context;
                }
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reads the install parameters back from the arguments, which also works after the
            // fragment is recreated.
            Bundle bundle = getArguments();
            if (bundle != null) {
                message = bundle.getString("message");
                filePath = bundle.getString("filePath");
                positiveText = bundle.getString("positiveText");
                negativeText = bundle.getString("negativeText");
            }
        }

        /**
         * Uses commitAllowingStateLoss so removal can run from dialog and result callbacks even
         * after state has been saved.
         */
        public void destroy() {
            if (isAdded()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();

            //避免在没有dialog的时候去显示或隐藏dialog
            if (mDialog != null) {
                // Clears the listener, dismisses, and drops the dialog so it does not outlive the
                // fragment's view.
                mDialog.setOnDismissListener(null);
                mDialog.dismiss();
                mDialog = null;
            }
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Starts the flow by requesting REQUEST_INSTALL_PACKAGES; the answer arrives in
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUEST_INSTALL_PACKAGES);

            if (savedInstanceState != null) {
                android.os.Bundle dialogState =
                        savedInstanceState.getBundle(SAVED_DIALOG_STATE_TAG);
                // Dialog state is restored only if a dialog already exists at this point.
                if (dialogState != null && mDialog != null) {
                    mDialog.onRestoreInstanceState(dialogState);
                }
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (REQUEST_INSTALL_PACKAGES == requestCode) {
                // If granted, installs at once and removes the fragment. If refused or the result
                // is empty, shows the explanatory dialog, which is built once and reused.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    installApk(getContext(), filePath);
                    destroy();
                } else {
                    if (mDialog == null) {
                        mDialog = new AlertDialog.Builder(getActivity())
                                .setMessage(message)
                                .setPositiveButton(positiveText, (dialog, which) -> {
                                    // 引导用户至设置页手动授权
                                    Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
                                    // The settings result comes back to onActivityResult under
                                    // REQUEST_GET_UNKNOWN_APP_SOURCES.
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                    startActivityForResult(intent, REQUEST_GET_UNKNOWN_APP_SOURCES);
                                })
                                .setNegativeButton(negativeText, (dialog, which) -> {
                                    // 关闭页面或者做其他操作
                                    if (mOnCancelListener != null) {
                                        // The negative button and the cancel listener both notify
                                        // the listener and then remove the fragment.
                                        mOnCancelListener.onRequestInstallCancel();
                                    }
                                    destroy();
                                })
                                .setOnCancelListener(dialog -> {
                                    if (mOnCancelListener != null) {
                                        mOnCancelListener.onRequestInstallCancel();
                                    }
                                    destroy();
                                })
                                .create();

                        // Ties the dialog to the hosting activity.
                        mDialog.setOwnerActivity(requireActivity());
                    }

                    mDialog.show();
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (REQUEST_GET_UNKNOWN_APP_SOURCES == requestCode) {
                // The result code is ignored and the permission is checked again directly. In
                // either case the fragment removes itself afterwards.
                if (getContext().getPackageManager().canRequestPackageInstalls()) {
                    installApk(getContext(), filePath);
                } else {
                    if (mOnCancelListener != null) {
                        mOnCancelListener.onRequestInstallCancel();
                    }
                }

                destroy();
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);

            if (mDialog != null) {
                // Keeps the dialog's state in the fragment's saved state under
                // SAVED_DIALOG_STATE_TAG.
                Bundle dialogState = mDialog.onSaveInstanceState();
                if (dialogState != null) {
                    outState.putBundle(SAVED_DIALOG_STATE_TAG, dialogState);
                }
            }
        }

        @Override
        public void onStart() {
            super.onStart();

            if (mDialog != null) {
                // Dialog visibility follows the fragment: shown again on start and hidden on stop,
                // so going to the background does not dismiss it.
                mDialog.show();
            }
        }

        @Override
        public void onStop() {
            super.onStop();

            if (mDialog != null) {
                mDialog.hide();
            }
        }

    }
}
