/*
 * Turns composer input into request extras; the single shared Parser reads the mention spans from
 * an EditText.
 */
package content;

import android.text.Editable;
import android.widget.EditText;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import TextProcessingHelper.MentionSpan;

/**
 * 输入内容的解析
 */
public class ContentHelper {

    public static final ContentHelper INSTANCE = new ContentHelper();

    private final Parser parser = new Parser();

    public Parser getParser() {
        return parser;
    }

    public static class Parser {

        /**
         * 输入框里 @ 到的用户 id（JSON 数组）；没有 @ 时为空串
         */
        public String extractExtra(EditText editText) {
            Editable text = editText == null ? null : editText.getText();
            if (text == null) {
                return "";
            }
            List<String> userIds = new ArrayList<>();
            // Scans the whole text for MentionSpan objects, so mentioning the same user twice adds
            // that id twice.
            for (MentionSpan span : text.getSpans(0, text.length(), MentionSpan.class)) {
                userIds.add(span.getUserId());
            }
            // For example, mentions of users 12 and 34 give ["12","34"].
            return userIds.isEmpty() ? "" : new Gson().toJson(userIds);
        }
    }
}
