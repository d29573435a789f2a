/*
 * Lists the locally stored conversations and opens one on tap. onCreateContent builds a plain
 * RecyclerView adapter over the chats list, and every onResume reloads that list from ChatListDM,
 * rebuilding it in full. A tap opens a family chat room when the conversation carries a family id,
 * and a one-to-one chat otherwise. When the fragment was created with Kind.DIALOG inside a
 * DialogFragment, that dialog is dismissed as well.
 */
package com.meltaro.fox.chatlist;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.form.UserForm;

import java.util.ArrayList;
import java.util.List;

import app.api.ServiceLocator;
import image.ImageLoader;

/**
 * 会话列表：本地保存的会话，最近的在前；点击打开会话（家族会话进家族）
 */
public class ChatListFragmentFox extends BaseFragment {

    /**
     * Snapshot of ChatListDM.getChatList(), owned by this fragment and replaced whole on each
     * refresh; the adapter reads only from this list.
     */
    private final List<ChatListDM> chats = new ArrayList<>();
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_avatar_placeholder);
    private RecyclerView.Adapter<ChatHolder> adapter;

    public static ChatListFragmentFox newInstance(ChatSource.Kind kind) {
        ChatListFragmentFox fragment = new ChatListFragmentFox();
        Bundle args = new Bundle();
        // The kind travels in the arguments under ARG_PARAMS and is read back in openChat through
        // getParams.
        args.putSerializable(ARG_PARAMS, kind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_chat_list_fox);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<ChatHolder>() {
            @NonNull
            @Override
            public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ChatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_list_fox, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
                // Positions index straight into chats, so the list must not change without
                // notifying the adapter.
                bind(holder, chats.get(position));
            }

            @Override
            public int getItemCount() {
                return chats.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up messages and unread counts that changed while the
        // page was away.
        refreshList();
    }

    public void refreshList() {
        // Rows keep the order getChatList returns; nothing is sorted here.
        chats.clear();
        chats.addAll(ChatListDM.getChatList());
        adapter.notifyDataSetChanged();
        // The empty hint shows only when no conversation is stored.
        findViewById(R.id.tv_empty).setVisibility(chats.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void bind(ChatHolder holder, final ChatListDM chat) {
        holder.nickname.setText(chat.getNickname());
        holder.content.setText(chat.getContent());
        // The pattern gives zero-padded month and day with a 24-hour time and no year.
        holder.time.setText(DateFormat.format("MM-dd HH:mm", chat.getUpdatedAt()));
        holder.unread.setText(String.valueOf(chat.getUnreadCount()));
        // Zero unread hides the badge; its text is still set, so a recycled row never shows an old
        // count.
        holder.unread.setVisibility(chat.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        imageLoader.loadImage(chat.getAvatarUrl(), holder.avatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChat(chat);
            }
        });
    }

    private void openChat(ChatListDM chat) {
        // A family id above zero marks a family conversation; missing ext info or an id of 0 falls
        // back to a user chat.
        if (chat.getExtInfo() != null && chat.getExtInfo().getFamily_id() > 0) {
            ServiceLocator.locateHost().openFamilyChatRoom(chat.getExtInfo().getFamily_id(), "");
        } else {
            ServiceLocator.locateHost().openChat(new UserForm(chat.getUserId(), chat.getNickname(), chat.getAvatarUrl()));
        }
        // Only the DIALOG kind closes its host, and only when the parent really is a
        // DialogFragment; other hosts stay open after the chat opens.
        if (getParams(ChatSource.Kind.class) == ChatSource.Kind.DIALOG && getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) getParentFragment()).dismiss();
        }
    }

    /**
     * Looks up the row's views once per holder, so bind does no lookups.
     */
    static class ChatHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nickname;
        final TextView content;
        final TextView time;
        final TextView unread;

        ChatHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_avatar);
            nickname = view.findViewById(R.id.tv_nickname);
            content = view.findViewById(R.id.tv_content);
            time = view.findViewById(R.id.tv_time);
            unread = view.findViewById(R.id.tv_unread);
        }
    }
}
