package app.adapter;

import com.tallatia.downloaderforfacebook.R;

import java.util.List;

/**
 * When the result list is empty, the "downloading" header row is dropped.
 */
public final class EmptyListCallback implements c.a.b.m_2 {
    public final FileAdapter fragment;

    public EmptyListCallback(FileAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object result) {
        List<?> downloadRecords = (List<?>) result;
        if (downloadRecords.size() == 0) {// no downloads left: remove the "downloading" header
            int index = fragment.items.indexOf(fragment.context.getString(R.string.downloading_));
            // Assumes the header is present; indexOf returns -1 otherwise, and remove(-1) throws.
            fragment.items.remove(index);
            fragment.notifyItemRemoved(index);
        }
    }
}
