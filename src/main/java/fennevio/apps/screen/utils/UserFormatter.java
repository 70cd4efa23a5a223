/*
 * Expands user-written name patterns such as "shot_%year4%mon2". The pattern is split once, at
 * construction, into literal strings and FormatSpec entries from a fixed table; each format call
 * then appends every part, rendering specs with the given calendar and arguments. EditDialog is an
 * input dialog that lists every table code as a tappable link, which inserts that code at the
 * cursor, and attaches a PreviewWatcher to the input.
 */
package fennevio.apps.screen.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import fennevio.apps.screen.R;
import tiny.lib.misc.layout.LayoutParamsBuilder;

/**
 * Simple user friendly format
 */
public final class UserFormatter {

    /**
     * tokenize takes the first entry whose code matches, so a code that is a prefix of a later one
     * would hide it. The same order is used for the list shown in EditDialog.
     */
    public static final FormatSpec[] formats = {
            new DateFormatSpec("%year2", "yy", R.string.var_desc_year2),
            new DateFormatSpec("%year4", "yyyy", R.string.var_desc_year4),
            new DateFormatSpec("%mon1", "M", R.string.var_desc_mon1),
            new DateFormatSpec("%mon2", "MM", R.string.var_desc_mon2),
            new DateFormatSpec("%mon3", "MMM", R.string.var_desc_mon3),
            new DateFormatSpec("%mon4", "MMMM", R.string.var_desc_mon4),
            new DateFormatSpec("%dom1", "d", R.string.var_desc_dom1),
            new DateFormatSpec("%dom2", "dd", R.string.var_desc_dom2),
            new WeekdayFormatSpec("%dow1", "%1$d", R.string.var_desc_dow1),
            new WeekdayFormatSpec("%dow2", "%1$02d", R.string.var_desc_dow2),
            new WeekdayFormatSpec("%dow3", "%2$s", R.string.var_desc_dow3),
            new WeekdayFormatSpec("%dow4", "%3$s", R.string.var_desc_dow4),
            new DateFormatSpec("%hour1", "H", R.string.var_desc_hour1),
            new DateFormatSpec("%hour2", "HH", R.string.var_desc_hour2),
            new DateFormatSpec("%min1", "m", R.string.var_desc_min1),
            new DateFormatSpec("%min2", "mm", R.string.var_desc_min2),
            new DateFormatSpec("%sec1", "s", R.string.var_desc_sec1),
            new DateFormatSpec("%sec2", "ss", R.string.var_desc_sec2),

            new CountFormatSpec("%count1", "%d", R.string.var_desc_count1),
            new CountFormatSpec("%count2", "%02d", R.string.var_desc_count2),
            new CountFormatSpec("%count3", "%03d", R.string.var_desc_count3),

    };

    private final String pattern;
    /**
     * Literal Strings and FormatSpec entries in pattern order; fixed after construction.
     */
    private final Object[] parts;

    public UserFormatter(String pattern) {
        // A null pattern is treated as empty.
        this.pattern = pattern = (pattern == null ? "" : pattern);
        parts = tokenize(pattern);
    }

    /**
     * Appends into the caller's builder and returns it, so calls can be chained. Literal parts are
     * appended unchanged; each spec receives the same calendar and args.
     */
    public final StringBuilder format(final StringBuilder sb, final Calendar cal, Object... args) {
        for (Object o : parts) {
            if (o instanceof FormatSpec) {
                sb.append(((FormatSpec) o).render(cal, args));
            } else {
                sb.append(o);
            }
        }
        return sb;
    }

    /**
     * Trace for "a%mon2%%x": "a" is stored, "%mon2" matches its spec, then each "%" matches
     * nothing and is kept as a one-character literal, and "x" is the tail. That gives five parts,
     * with no escape syntax for '%'.
     */
    private static Object[] tokenize(String pattern) {
        ArrayList<Object> r = new ArrayList<Object>();

        for (int len = pattern.length(), pos = 0; pos < len; ) {
            int pcnt;

            pcnt = pattern.indexOf('%', pos);
            if (pcnt < 0) {
                // Store rest w/o '%' and finish
                r.add(pattern.substring(pos));
                pos = len;
            } else {
                // Store string precedes to '%'
                if (pcnt > pos) {
                    r.add(pattern.substring(pos, pcnt));
                    pos = pcnt;
                }

                boolean changed = false;
                for (FormatSpec f : formats) {
                    // At this point pos equals pcnt, so the match is tested exactly at the '%'.
                    if (pattern.startsWith(f.code, pcnt)) {
                        changed = true;
                        r.add(f);
                        pos += f.code.length();
                        break;
                    }
                }

                if (!changed) {
                    // An unknown '%' is kept as plain text, so "100%" stays "100%".
                    r.add(pattern.substring(pos, pos + 1));
                    pos += 1;
                }
            }
        }

        // An empty pattern yields a single "" part, so format appends nothing.
        if (r.size() == 0) {
            r.add("");
        }

        return r.toArray();
    }

    /**
     * Standard 'edit dialog' class
     */
    public static final class EditDialog extends AlertDialog {
        /**
         * The value loaded into the input on each show(); null shows an empty field.
         */
        public String text;
        /**
         * Created in onCreate and null before it; package-visible so LinkSpan can insert into it.
         */
        EditText input;
        TextView statusView;


        public EditDialog(Context context) {
            super(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        }

        /**
         * Created together with the dialog but attached only in onCreate, once the input exists.
         */
        private TextWatcher watcher = new PreviewWatcher(this);


        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            Context ctx = this.getContext();

            // Stacks, top to bottom, the input, a status line, a message and a scrollable list of
            // the codes.
            LinearLayout llv = new LinearLayout(ctx);
            llv.setOrientation(LinearLayout.VERTICAL);
            llv.setLayoutParams(LayoutParamsBuilder.forContainer().params);

            input = new EditText(ctx);
            llv.addView(input, LayoutParamsBuilder.forInput(LayoutParamsBuilder.MATCH_PARENT, LayoutParamsBuilder.WRAP_CONTENT).params);
            statusView = new TextView(ctx);
            statusView.setTextAppearance(ctx, android.R.style.TextAppearance_Medium);
            statusView.setPadding(8, 4, 8, 4);
            llv.addView(statusView, LayoutParamsBuilder.forText(LayoutParamsBuilder.MATCH_PARENT, LayoutParamsBuilder.WRAP_CONTENT).params);

            // Message
            TextView message = new TextView(ctx);
            message.setText(R.string.var_edit_message);
            message.setTextAppearance(ctx, android.R.style.TextAppearance_Medium);
            message.setPadding(8, 4, 8, 4);

            llv.addView(message, LayoutParamsBuilder.forText(LayoutParamsBuilder.MATCH_PARENT, LayoutParamsBuilder.WRAP_CONTENT).params);

            // Control
            ScrollView scroll = new ScrollView(ctx);
            llv.addView(scroll, LayoutParamsBuilder.forScroll().params);

            TextView info = new TextView(ctx);
            info.setPadding(8, 4, 8, 4);

            SpannableStringBuilder infoData = new SpannableStringBuilder();
            for (FormatSpec ds : formats) {
                int pos = infoData.length();
                infoData.append(ds.code);
                // The link span covers only the code, not the " - description" after it; a
                // description id of 0 falls back to repeating the code.
                infoData.setSpan(new LinkSpan(this, ds.code), pos, infoData.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                infoData.append(" - ");
                if (ds.desc != 0) {
                    infoData.append(ctx.getString(ds.desc));
                } else {
                    infoData.append(ds.code);
                }
                infoData.append("\n");
            }
            info.setText(infoData);
            MovementMethod mm = info.getMovementMethod();
            if ((mm == null) || !(mm instanceof LinkMovementMethod)) {
                // Spans receive clicks only with a LinkMovementMethod installed.
                info.setMovementMethod(LinkMovementMethod.getInstance());
            }

            scroll.addView(info, LayoutParamsBuilder.forText(LayoutParamsBuilder.MATCH_PARENT, LayoutParamsBuilder.WRAP_CONTENT).params);

            setView(llv);

            input.addTextChangedListener(watcher);

            // The window resizes around the keyboard, and the keyboard stays hidden when the
            // dialog opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // setView comes before super.onCreate, where AlertDialog installs its content.
            super.onCreate(savedInstanceState);
        }


        @Override
        public final void show() {
            super.show();
            // Set after super.show because the first show runs onCreate, which creates the input.
            // Every show resets the field to text, discarding earlier edits.
            input.setText(text == null ? "" : text);
        }


        /**
         * Carries a format code as its URL; a click inserts that code into the owner's input
         * instead of opening anything.
         */
        static class LinkSpan extends URLSpan {
            final EditDialog owner;

            public LinkSpan(EditDialog owner, String text) {
                super(text);
                this.owner = owner;
            }

            @Override
            public void onClick(View widget) {
                EditText et = owner.input;
                int s = et.getSelectionStart();
                // getSelectionStart returns -1 when there is no cursor; clamping to 0 inserts at
                // the start. A selected range is not replaced, and the code is inserted at its
                // start.
                if (s < 0) {
                    s = 0;
                }

                // Insert the variable code at the cursor
                et.getText().insert(s, getURL());
            }
        }

    }
}
