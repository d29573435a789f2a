package k.i.w.i.m.assemble.activity;

/**
 * 系统消息（审核版）：与 KiwiSystemChatActivity 相同
 */
public class KiwiAuthSystemChatActivity extends KiwiSystemChatActivity {
}
