/*
 * Acts as a placeholder document view for files that have no built-in viewer, showing the file
 * name and a type icon and, when enabled, a button that sends the file to the app's
 * FileEntryActivity. newInstance stores the name, extension and enableForeign flag as arguments,
 * onCreate reads the name and extension, and onCreatedDocumentView inflates the layout with the
 * button disabled. Each open overload ends in open(File), which ignores any password, and the
 * overloads taking ext overwrite the stored extension first. open(File) reports the document as
 * loaded, then fills in the icon, name and button only if the view already exists.
 */
package com.drarezo.session.viewer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gedc.waychat.R
import com.drarezo.util.FileUtils
import com.drarezo.viewer.DocumentFragment
import com.drarezo.widget.McButton
import com.branoro.utils.FileUtil

import java.io.File

/**
 * 不支持的文档
 */
class UnsupportedFileFragment : DocumentFragment() {
    private var name: String? = null
    private var ext: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        name = arguments?.getString(ARG_NAME)
        ext = arguments?.getString(ARG_EXT)
    }

    override fun onCreatedDocumentView(container: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.p_session_fragment_unsupported_file, container, false)
        val tvName = view.findViewById<TextView>(R.id.name)
        tvName.text = name
        val btnOpen = view.findViewById<McButton>(R.id.button)
        // Stays disabled until open(File) decides based on the enableForeign argument.
        btnOpen.isEnabled = false
        return view
    }

    override fun open(file: File) {
        if (null != mDocumentLoadListener) {
            mDocumentLoadListener!!.onDocumentLoaded(0)
        }
        // An extension from the arguments or from an ext overload takes precedence, and the file's
        // own extension is used only when none was given.
        if (ext.isNullOrEmpty()) {
            ext = FileUtils.getFileExtension(file)
        }
        //icon
        val view: View? = view
        // If open runs before the view exists, only ext is updated, and the icon, name and button
        // setup are skipped.
        if (view != null) {
            val icon = view.findViewById<ImageView>(R.id.icon)
            icon?.setImageResource(FileUtil.getFileIcon(ext))
        }
        //name
        if (view != null) {
            val tvName = view.findViewById<TextView>(R.id.name)
            tvName?.text = name
        }
        //button
        val v: View? = view
        if (v != null) {
            val btnOpen = v.findViewById<McButton>(R.id.button)
            btnOpen?.setOnClickListener { v ->
                val action = v.context.packageName + ".FileEntryActivity"
                val intent = Intent(action).apply {
                    putExtra("path", file.path)
                    putExtra("name", name)
                    putExtra("useForeign", true)
                }
                startActivity(intent)
            }
        }
        //button enable
        val argEnableForeign = arguments?.getBoolean(ARG_ENABLE_FOREIGN)
        // A missing or false flag leaves the button disabled and relabels it as unsupported,
        // although the click listener above is still attached.
        if (null == argEnableForeign || false == argEnableForeign) {
            if (view != null) {
                val btnOpen = view.findViewById<McButton>(R.id.button)
                btnOpen?.isEnabled = false
            }
            if (view != null) {
                val btnOpen = view.findViewById<McButton>(R.id.button)
                btnOpen?.setText(R.string.p_session_unsupported_document)
            }
        } else {
            val view: View? = view
            if (view != null) {
                val btnOpen = view.findViewById<McButton>(R.id.button)
                btnOpen?.isEnabled = true
            }
        }
    }

    override fun open(path: String) {
        open(File(path))
    }

    override fun open(path: String, password: String?) {
        open(path)
    }

    override fun open(file: File, password: String?) {
        open(file)
    }

    override fun open(file: File, password: String?, ext: String?) {
        this.ext = ext
        open(file)
    }

    override fun open(path: String, password: String?, ext: String?) {
        this.ext = ext
        open(path)
    }

    /**
     * This fragment offers no external intent.
     */
    override fun getExtIntent(): Intent? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_ENABLE_FOREIGN = "enableForeign"
        private const val ARG_NAME = "name"
        private const val ARG_EXT = "ext"

        @JvmStatic
        fun newInstance(name: String, ext: String?, enableForeign: Boolean): UnsupportedFileFragment {
            val fragment = UnsupportedFileFragment()
            val bundle = Bundle()
            bundle.putString(ARG_NAME, name)
            bundle.putString(ARG_EXT, ext)
            bundle.putBoolean(ARG_ENABLE_FOREIGN, enableForeign)
            fragment.arguments = bundle
            return fragment
        }
    }
}
