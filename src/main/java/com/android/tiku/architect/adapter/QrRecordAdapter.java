/*
 * Keeps a history of QR look-ups as a JSON array string in private SharedPreferences and lists it
 * as text rows. addRecord rewrites the whole stored array with the new entry first, while each
 * adapter reads the array once in its constructor. Records added after an adapter is built
 * therefore show up only in an adapter created later.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.tiku.architect.model.Question;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The QR look-ups made (question id and text, newest first), kept as a JSON list in SharedPreferences.
 */
public class QrRecordAdapter extends BaseAdapter {
    private static final String PREF_NAME = "qr_records";
    private static final String KEY_RECORDS = "records";
    private final Context mContext;
    /**
     * Snapshot read once at construction; no method here reloads it.
     */
    private final JSONArray mRecords;

    public QrRecordAdapter(Context context) {
        mContext = context;
        mRecords = readRecords(context);
    }

    /** Puts a record of the loaded question first, dropping an older record of the same question. */
    public static void addRecord(Context context, Question question) {
        // topic_list must hold at least one topic, since the first one is always read.
        Question.Topic topic = question.topic_list.get(0);
        // A multi-topic question (is_multi == 1), or a first topic with empty content, uses the
        // question's own content; otherwise the first topic's content is stored.
        String text = question.is_multi == 1 || TextUtils.isEmpty(topic.content) ? question.content : topic.content;
        JSONArray old = readRecords(context);
        JSONArray records = new JSONArray();
        try {
            // The tag regex removes everything from a < to the next >, e.g. "<p>Which
            // <b>beam</b>?</p>" becomes "Which beam?".
            records.put(new JSONObject().put("id", question.id).put("text", String.valueOf(text).replaceAll("<[^>]*>", "").trim()));
            for (int i = 0; i < old.length(); i++) {
                // Older entries for the same id are skipped, so each question appears once and
                // moves to the front; e.g. stored ids [7, 3] plus a look-up of 3 gives [3, 7].
                if (old.getJSONObject(i).getLong("id") != question.id) {
                    records.put(old.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            // A stored entry without an id or object stops the copy; whatever records holds so far
            // is still saved below, and the rest is dropped.
            e.printStackTrace();
        }
        // The whole array is rewritten on each call and nothing here limits its length; apply
        // writes in the background.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_RECORDS, records.toString()).apply();
    }

    private static JSONArray readRecords(Context context) {
        try {
            // A missing key gives "[]", an empty history.
            return new JSONArray(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_RECORDS, "[]"));
        } catch (JSONException e) {
            // Unparsable stored text is treated as an empty history rather than an error.
            return new JSONArray();
        }
    }

    @Override
    public int getCount() {
        return mRecords.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // optJSONObject returns null for a position out of range or an entry that isn't an object.
        return mRecords.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        // The stored question id doubles as the row id.
        return getItem(position).optLong("id");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows come from this method, so they are TextViews and the cast holds.
        TextView tvRecord = (TextView) convertView;
        if (tvRecord == null) {
            tvRecord = new TextView(mContext);
            // 12 dp in pixels, e.g. density 2.0 gives 24 px on every side.
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            tvRecord.setPadding(padding, padding, padding, padding);
            tvRecord.setMaxLines(2);
            tvRecord.setEllipsize(TextUtils.TruncateAt.END);
        }
        tvRecord.setText(getItem(position).optString("text"));
        return tvRecord;
    }
}
