/*
 * Click listener that captures a chat adapter, a fastjson JSONArray, a Gson JsonElement, a string
 * and a cell holder, and on each click passes them with the clicked view to the adapter's
 * handleNetDiskLeftClick. The values are fixed when the listener is created, so different values
 * need a new listener.
 */
package app.session.chat;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.JsonElement;
import com.drarezo.session.chat.V5ChatAdapter;
import com.drarezo.session.chat.V5ChatCellHolder;

public final class ChatCellClickListener implements View.OnClickListener {
    public final V5ChatAdapter adapter;
    public final JSONArray jsonArray;
    public final JsonElement jsonElement;
    public final String text;
    public final V5ChatCellHolder holder;

    public ChatCellClickListener(V5ChatAdapter adapter, JSONArray jsonArray, JsonElement jsonElement, String text, V5ChatCellHolder holder) {
        this.adapter = adapter;
        this.jsonArray = jsonArray;
        this.jsonElement = jsonElement;
        this.text = text;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.handleNetDiskLeftClick(this.jsonArray, this.jsonElement, this.text, this.holder, view);
    }
}
