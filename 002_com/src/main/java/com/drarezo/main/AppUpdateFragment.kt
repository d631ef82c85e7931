package com.drarezo.main

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.eventbus.analytics.EventTracker
import app.eventbus.download.DownloadManager2
import app.eventbus.system.AppExit
import com.gedc.waychat.R
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException
import com.drarezo.base.LifecycleFragment
import com.drarezo.mam.MamSdk
import com.drarezo.util.AppUtils
import com.drarezo.util.SDCardUtils
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.map.sdk.model.VersionInfo
import java.io.File

/**
 * 应用更新
 */
class AppUpdateFragment : LifecycleFragment() {
    private lateinit var mTipsDialogDelegate: McTipsDialogDelegate
    private var mForceUpdate: Boolean = false

    companion object {
        const val MAX_RETRY = 3

        fun show(fm: FragmentManager, versionInfo: VersionInfo, onlyShow: Boolean): AppUpdateFragment {
            val tag = AppUpdateFragment::class.java.simpleName
            val fragment = AppUpdateFragment()
            val args = Bundle()
            args.putParcelable("versionInfo", versionInfo)
            args.putBoolean("onlyShow", onlyShow)
            fragment.arguments = args
            fm.beginTransaction().add(fragment, tag).commitAllowingStateLoss()
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mTipsDialogDelegate = McTipsDialogDelegate(requireActivity())
        val versionInfo = arguments?.getParcelable<VersionInfo?>("versionInfo")
        if (versionInfo != null) {
            mForceUpdate = versionInfo.isForceUpdate
            val onlyShow = arguments?.getBoolean("onlyShow", false)!!
            val fragment = UpdateDialogFragment.show(childFragmentManager, versionInfo, onlyShow)
            fragment.setOnClickDownloadListener(View.OnClickListener {
                val param = Bundle()
                param.putString("module", "版本更新")
                param.putString("page_name", "版本更新")
                param.putString("card_content", "立即更新")
                EventTracker.track("button_click", param)
                downloadApk(versionInfo)
            })
            fragment.setOnCancelListener(object : UpdateDialogFragment.OnCancelListener {
                override fun onCancel() {
                    if (activity is AppUpdateActivity) {
                        requireActivity().finish()
                    } else {
                        release()
                    }
                }
            })
        } else {
            if (activity is AppUpdateActivity) {
                requireActivity().finish()
            } else {
                release()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun release() {
        if (isAdded) {
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    private fun downloadApk(versionInfo: VersionInfo) {
        val fileName = "com_gedc_waychat_v${versionInfo.version}.apk"
        val path = if (SDCardUtils.isSDCardEnable(requireContext())) {
            File(requireContext().externalCacheDir, fileName).path
        } else {
            File(requireContext().cacheDir, fileName).path
        }
        val listener = if (versionInfo.isForceUpdate) {
            object : FileDownloadLargeFileListener() {
                override fun paused(task: BaseDownloadTask, soFar: Long, total: Long) {
                }

                override fun error(task: BaseDownloadTask, e: Throwable?) {
                    showErrorAndExit(if (e is FileDownloadOutOfSpaceException) {
                        getString(R.string.p_main_error_no_disk_space)
                    } else {
                        e?.message
                    })
                }

                override fun pending(task: BaseDownloadTask, soFar: Long, total: Long) {
                }

                override fun progress(task: BaseDownloadTask, soFar: Long, total: Long) {
                    val progress = (100.0 * soFar / total).toInt()
                    mTipsDialogDelegate.dialog?.findViewById<TextView>(com.branoro.wrap.R.id.dialog_tip)?.let {
                        it.text = if (progress < 0) {
                            getString(R.string.p_main_downloading_no_percent)
                        } else {
                            getString(R.string.p_main_downloading_percent, progress)
                        }
                    }
                }

                override fun warn(task: BaseDownloadTask) {
                }

                override fun completed(task: BaseDownloadTask) {
                    installApk(task.path)
                }

            }
        } else {
            UploadListener(requireContext().applicationContext)
        }

        val info = MamSdk.appVersion()
        DownloadManager2.getInstance().createTask(info.bundle, path, listener).setAutoRetryTimes(MAX_RETRY).start()

        if (versionInfo.isForceUpdate) {
            mTipsDialogDelegate.showLoading(getString(R.string.p_main_downloading_no_percent), false)
        } else {
            if (activity is AppUpdateActivity) {
                requireActivity().finish()
                requireActivity().overridePendingTransition(0, 0)
            } else {
                release()
            }
        }
    }

    private fun installApk(path: String) {
        val appName = AppUtils.getAppName(requireContext())
        AppUtils.installApk(requireActivity(), path, getString(com.branoro.wrap.R.string.need_install_permission, appName, appName), getString(com.branoro.wrap.R.string.install_setting), getString(android.R.string.cancel), object : AppUtils.OnCancelListener {
            override fun onRequestInstallCancel() {
                if (mForceUpdate) {
                    showErrorAndExit()
                } else {
                    if (activity is AppUpdateActivity) {
                        requireActivity().finish()
                    } else {
                        release()
                    }
                }
            }
        })
    }

    private fun showErrorAndExit(msg: String? = null) {
        AlertDialog.Builder(requireContext()).setMessage(if (msg.isNullOrEmpty()) {
            getString(R.string.p_main_force_update_failed)
        } else {
            "$msg,${getString(R.string.p_main_force_update_failed)}"
        }).setCancelable(false).setPositiveButton(android.R.string.ok) { _, _ ->
            AppExit.exit()
        }.show()
    }

}
