package com.drarezo.session.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.databinding.PSessionLayoutReplyStickerBottomSheetBinding
import com.drarezo.log.MLog
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.emojicon.Emojix
import com.drarezo.sticker.model.ReplySticker
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Lists who replied to a message with which sticker, opened from the message's sticker row.
 */
class ReplyStickerBottomDialog : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(mid: String?) = ReplyStickerBottomDialog().apply {
            arguments = Bundle().apply { putString("mid", mid) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PSessionLayoutReplyStickerBottomSheetBinding.inflate(inflater, container, false)
        val adapter = Adapter()
        binding.listView.layoutManager = LinearLayoutManager(context)
        binding.listView.adapter = adapter
        val mid = requireArguments().getString("mid") ?: return binding.root
        StickerCore.getInstance().getReplyStickerList(mid, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.second.observe(viewLifecycleOwner) { list ->
                        adapter.list = list ?: emptyList()
                        adapter.notifyDataSetChanged()
                        binding.titleText.text = getString(com.gedc.waychat.R.string.p_session_reply_sticker_title, adapter.list.size)
                    }
                }, { MLog.e(it) })
        return binding.root
    }

    private class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var list: List<ReplySticker> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val textView = TextView(parent.context)
            Emojix.wrapView(textView)
            return object : RecyclerView.ViewHolder(textView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = list[position]
            (holder.itemView as TextView).text = "${item.stickerId} ${item.senderName.let { if (it.isNullOrEmpty()) item.senderId else it }}"
        }

        override fun getItemCount() = list.size
    }
}
