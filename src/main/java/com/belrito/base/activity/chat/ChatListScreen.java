/*
 * Shows the application's chat list in an adapter and asks the backend to reload it when the
 * screen is created. The reload's own callback does nothing, so the screen changes only in
 * onEvent: a "response" event hides the progress view, and any other type gives the adapter the
 * application's current list and redraws it. The new-chat button opens MessageScreenActivity, and
 * each resume is reported to the analytics tracker.
 */
package com.belrito.base.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.analytics.AppUtils;
import app.shop.core.R;
import app.shop.core.model.event.ChatUpdateEvent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ChatListAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The list of the customer's chats, reloaded when the screen opens and redrawn on each
 * ChatUpdateEvent; its button writes a new message.
 */
public class ChatListScreen extends BelritoBaseActivity {
    public RecyclerView chatList;
    public ChatListAdapter adapter;
    public View progressView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list_screen);
        progressView = findViewById(R.id.progress);
        chatList = findViewById(R.id.recyclerView);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the list the application already holds, and that list shows
        // until an update event arrives.
        adapter = new ChatListAdapter(this, BelritoApplication.instance.getChatList());
        chatList.setAdapter(adapter);
        findViewById(R.id.newChatBtn).setOnClickListener(v ->
                startActivity(new Intent(this, MessageScreenActivity.class).putExtra("type", "main")));
        // The result is ignored here; the list changes on screen only through onEvent.
        AppUtils.loadChatList(BelritoApplication.instance.accessToken, (success, data) -> { });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from a chat counts as another view of the
        // list.
        AnalyticsTracker.getInstance().trackScreen(this, AnalyticsTracker.EventType.CHAT_LIST.toString());
    }

    /** "response": a backend answer came, the progress hides; "update": the list is redrawn. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatUpdateEvent event) {
        if ("response".equals(event.type)) {
            progressView.setVisibility(View.GONE);
        } else {
            // The adapter's list is replaced with whatever getChatList returns now, not merged
            // into the old one.
            adapter.chats = BelritoApplication.instance.getChatList();
            adapter.notifyDataSetChanged();
        }
    }
}
