/*
 * Callback that, once the list result it receives is empty, removes the "downloading" header row
 * from the adapter's items and reports that single removal.
 */
package app.adapter;

import com.tallatia.downloaderforfacebook.R;

import java.util.List;

public final class EmptyListCallback implements c.a.b.m_2 {
    public final FileAdapter adapter;

    public EmptyListCallback(FileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(Object result) {
        List<?> downloadRecords = (List<?>) result;
        if (downloadRecords.size() == 0) {// no downloads left: remove the "downloading" header
            // The header must already be present in items; indexOf returns -1 when it is not.
            int index = adapter.items.indexOf(adapter.context.getString(R.string.downloading_));
            adapter.items.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }
}
