/*
 * Callback that, given a list result, places a finished download under the "completed" header in
 * the adapter's items. It drops position 0 when the list is empty, makes sure the header sits at
 * index 0, inserts the record found in the adapter's database by title or by download.P() just
 * after the header, then notifies the adapter and scrolls to that row. Any exception is printed,
 * leaving items as far as they got.
 */
package app.adapter;

import com.tallatia.downloaderforfacebook.R;

import java.util.List;

public final class CompletedHeaderCallback implements c.a.b.m_2 {
    public final FileAdapter adapter;
    public final String title;
    public final c.a.a.d download;

    public CompletedHeaderCallback(FileAdapter adapter, String title, c.a.a.d download) {
        this.adapter = adapter;
        this.title = title;
        this.download = download;
    }

    @Override
    public void a(Object result) {
        List<?> downloadRecords = (List<?>) result;
        try {
            // set when the "completed" header had to be added, so the whole list is refreshed
            boolean callNotify = false;
            // An empty result removes whatever is at index 0, before the header check below runs.
            if (downloadRecords.size() == 0) {
                adapter.items.remove(0);
                adapter.notifyItemRemoved(0);
            }
            if (!adapter.items.contains(adapter.context.getString(R.string.completed))) {
                adapter.items.add(0, adapter.context.getString(R.string.completed));
                callNotify = true;
            }
            // Example: with the header just added at 0, headerIndex is 0 and the record goes to
            // index 1.
            int headerIndex = adapter.items.indexOf(adapter.context.getString(R.string.completed));
            // A non-blank title is the lookup key; a null or empty one falls back to download.P().
            if (title != null && !title.equalsIgnoreCase("")) {
                adapter.items.add(headerIndex + 1, adapter.database.findItem(title));
            } else {
                adapter.items.add(headerIndex + 1, adapter.database.findItem(download.P()));
            }
            // A full refresh when the header was added, since a single inserted-row notice would
            // not cover the new header row.
            if (callNotify) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemInserted(headerIndex + 1);
            }
            adapter.layoutManager.scrollToPosition(headerIndex + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
