/*
 * Wraps @-mentions typed into an input box. buildSpannable turns a MentionSpan into "@name" text
 * with the span covering every character. Once attach has added the watcher, any deletion that
 * touches part of a mention removes the rest of that mention as well. The watcher keeps the span
 * between its two calls in brokenSpan. destroy detaches it.
 */
package TextProcessingHelper;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框里的 @：生成带 MentionSpan 的文字；删到 @ 里时整段 @ 一起删掉
 */
public class MentionHelper {

    private MessageTarget target = new MessageTarget();
    private EditText editText;
    /**
     * Set in beforeTextChanged and used up in afterTextChanged of the same edit; it is null
     * between edits.
     */
    private MentionSpan brokenSpan;

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            brokenSpan = null;
            // Only a pure deletion counts here (chars removed, none inserted), so typing or
            // replacing text next to a mention leaves it alone.
            if (count > 0 && after == 0 && s instanceof Spanned) {
                MentionSpan[] spans = ((Spanned) s).getSpans(start, start + count, MentionSpan.class);
                if (spans.length > 0) {
                    // If the deleted range overlaps several mentions, only the first one returned
                    // is expanded.
                    brokenSpan = spans[0];
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            MentionSpan span = brokenSpan;
            // Cleared and the span removed before delete(), because delete() runs this watcher
            // again; without that the nested call could find the same span and go round again.
            brokenSpan = null;
            if (span != null) {
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                s.removeSpan(span);
                // getSpanStart gives -1 when the span is already gone, for example when the whole
                // mention was deleted. A span shrunk to nothing gives end == start. Example:
                // "@Tom" spans 0..4 and the user deletes index 3, so 0..3 is left and removed
                // here.
                if (start >= 0 && end > start) {
                    s.delete(start, end);
                }
            }
        }
    };

    public void setTarget(MessageTarget target) {
        this.target = target;
    }

    public void attach(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(watcher);
    }

    public Spannable buildSpannable(MentionSpan span) {
        SpannableString text = new SpannableString(target.format(span.getName()));
        text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public void destroy() {
        if (editText != null) {
            editText.removeTextChangedListener(watcher);
            editText = null;
        }
    }
}
