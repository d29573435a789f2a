/*
 * Stores the local conversation list in an SQLite table keyed by owner and peer, where the owner
 * is the logged-in user's id. Every query, save and delete therefore applies only to that user's
 * rows. Instances are immutable snapshots, built from cursor rows or by callers, and written with
 * save. A lazily built DbHelper is rebuilt whenever the runtime context changes, and the static
 * current-chat id lives only in memory.
 */
package com.app.model.dao.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地会话列表（SQLite）的一行：对方用户 id、昵称、头像、最后一条消息、未读数、时间（毫秒）和扩展信息（JSON）。
 * 每个登录用户只看到自己的会话。用户 id 3 是家族群聊，4 是以游客身份进入的家族。
 */
public class ChatListDM {

    private static final String TABLE = "chat_list";
    private static final int FAMILY_CHAT_USER_ID = 3;
    private static final int FAMILY_TOURIST_USER_ID = 4;

    private static DbHelper dbHelper;
    /** 正在聊天的对方 id，聊天页打开时设置 */
    private static int currentChatUserId;

    private final int userId;
    private final String nickname;
    private final String avatarUrl;
    private final String content;
    private final int unreadCount;
    private final long updatedAt;
    /**
     * Raw JSON text; getExtInfo parses it on demand.
     */
    private final String ext;

    public ChatListDM(int userId, String nickname, String avatarUrl, String content, int unreadCount, long updatedAt, String ext) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.content = content;
        this.unreadCount = unreadCount;
        this.updatedAt = updatedAt;
        this.ext = ext;
    }

    /**
     * 扩展信息：家族会话带家族 id
     */
    public static class ExtInfo {
        /**
         * Field names match the JSON keys that Gson reads from ext; a key missing from the JSON
         * leaves 0.
         */
        private int family_id;
        /**
         * 最后一条消息的发送状态：-1 发送失败
         */
        private int msg_status;

        public int getFamily_id() {
            return family_id;
        }
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * 没有扩展信息时为 null
     */
    public ExtInfo getExtInfo() {
        // Each call parses ext again and returns a new object.
        return TextUtils.isEmpty(ext) ? null : new Gson().fromJson(ext, ExtInfo.class);
    }

    public static int getCurrentChatUserId() {
        return currentChatUserId;
    }

    public static void setCurrentChatUserId(int userId) {
        // Kept in memory only; it starts at 0 in each process.
        currentChatUserId = userId;
    }

    /**
     * 当前用户的会话，最近的在前
     */
    public static List<ChatListDM> getChatList() {
        // Ordered newest first by updated_at, through query.
        return query("owner_id=?", owner());
    }

    public static ChatListDM getFamilyChatList() {
        return findByUserId(FAMILY_CHAT_USER_ID);
    }

    public static ChatListDM getFamilyTourist() {
        return findByUserId(FAMILY_TOURIST_USER_ID);
    }

    public static ChatListDM findByUserId(int userId) {
        List<ChatListDM> rows = query("owner_id=? AND user_id=?", owner(), String.valueOf(userId));
        // The primary key allows at most one row per owner and peer, so the first row is the only
        // one.
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static void deleteByUserId(int userId) {
        // Rows of other owners with the same peer id are left alone.
        db().delete(TABLE, "owner_id=? AND user_id=?", new String[]{owner(), String.valueOf(userId)});
    }

    /**
     * 保存会话：同一个对方只有一行，新的替换旧的
     */
    public void save() {
        ContentValues values = new ContentValues();
        values.put("owner_id", owner());
        values.put("user_id", userId);
        values.put("nickname", nickname);
        values.put("avatar_url", avatarUrl);
        values.put("content", content);
        values.put("unread_count", unreadCount);
        values.put("updated_at", updatedAt);
        values.put("ext", ext);
        // CONFLICT_REPLACE deletes the existing row with the same owner and peer and inserts this
        // one. A save therefore overwrites every column, including the unread count.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static List<ChatListDM> query(String selection, String... args) {
        List<ChatListDM> rows = new ArrayList<>();
        // Null columns select all. Try-with-resources closes the cursor even if a column lookup
        // throws.
        try (Cursor cursor = db().query(TABLE, null, selection, args, null, null, "updated_at DESC")) {
            while (cursor.moveToNext()) {
                rows.add(new ChatListDM(
                        cursor.getInt(cursor.getColumnIndexOrThrow("user_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("nickname")),
                        cursor.getString(cursor.getColumnIndexOrThrow("avatar_url")),
                        cursor.getString(cursor.getColumnIndexOrThrow("content")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("unread_count")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("updated_at")),
                        cursor.getString(cursor.getColumnIndexOrThrow("ext"))));
            }
        }
        return rows;
    }

    private static String owner() {
        // When no one is logged in the owner is "0", so rows saved then are kept apart from any
        // real user's rows.
        return String.valueOf(RuntimeData.getInstance().getUserId());
    }

    private static synchronized SQLiteDatabase db() {
        Context context = RuntimeData.getInstance().getContext();
        // A reference comparison: a different context after a new init gives a new helper, while
        // repeated calls reuse the existing one.
        if (dbHelper == null || dbHelper.context != context) {
            dbHelper = new DbHelper(context);
        }
        return dbHelper.getWritableDatabase();
    }

    private static class DbHelper extends SQLiteOpenHelper {

        final Context context;

        DbHelper(Context context) {
            // Version 1 with an empty onUpgrade, so changing the schema needs a new version number
            // and upgrade code.
            super(context, "chat_list.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The composite primary key is what makes save replace a row rather than add a
            // duplicate.
            db.execSQL("CREATE TABLE " + TABLE + " (owner_id INTEGER, user_id INTEGER, nickname TEXT, avatar_url TEXT,"
                    + " content TEXT, unread_count INTEGER, updated_at INTEGER, ext TEXT, PRIMARY KEY (owner_id, user_id))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * 最后一条消息的发送状态（扩展信息里的 msg_status）：-1 发送失败，其余为 0
     */
    public int getMsgStatus() {
        ExtInfo info = getExtInfo();
        // A missing ext gives 0; otherwise the stored msg_status is returned as parsed.
        return info == null ? 0 : info.msg_status;
    }

    /**
     * 当前用户的会话全部记为已读
     */
    public static void resetAllUnreadCount() {
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);
        // Only unread_count changes; the other columns, including update times, stay as they were.
        db().update(TABLE, values, "owner_id=?", new String[]{owner()});
    }
}
