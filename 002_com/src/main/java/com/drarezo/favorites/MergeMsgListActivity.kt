package com.drarezo.favorites

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.branoro.activity.McBaseActivity
import com.branoro.connect.databinding.PFavoritesActivityMergeListBinding
import com.drarezo.im.api.model.ElementMergeMsg
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import java.io.Serializable

/**
 * The messages that a merged (forwarded together) message holds, one row each. A tap on a merged
 * message inside opens its own list; any other opens the message on the favorite detail screen.
 */
class MergeMsgListActivity : McBaseActivity(), MergeMsgListAdapter.OnItemClickListener {

    companion object {
        const val EXTRA_NAME = "name"
        const val EXTRA_MSG = "msg"

        @JvmStatic
        fun start(context: Context, name: String?, message: IMMessage) {
            val intent = Intent(context, MergeMsgListActivity::class.java)
            intent.putExtra(EXTRA_NAME, name)
            intent.putExtra(EXTRA_MSG, message as Serializable)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: PFavoritesActivityMergeListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PFavoritesActivityMergeListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = intent.getStringExtra(EXTRA_NAME)
        val message = intent.getSerializableExtra(EXTRA_MSG) as IMMessage
        val adapter = MergeMsgListAdapter()
        adapter.setOnItemClickListener(this)
        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.adapter = adapter
        adapter.setData(message.getBodyElement<ElementMergeMsg>() ?: emptyList())
    }

    override fun onItemClick(holder: MergeMsgHolder, message: IMMessage) {
        if (message.messageSubType == MessageType.SubType.MESSAGE_CHAT_MERGE) {
            start(this, intent.getStringExtra(EXTRA_NAME), message)
        } else {
            FavoritesDetailActivity.start(this, Favorite.fromMessage(message))
        }
    }
}
