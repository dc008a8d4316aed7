package app.adapter;

import com.tallatia.downloaderforfacebook.R;

import java.util.List;

/**
 * Inserts a finished item directly below the "completed" header, creating that header at position
 * 0 when it is missing.
 */
public final class CompletedHeaderCallback implements c.a.b.m_2 {
    public final FileAdapter fragment;
    public final String title;
    public final c.a.a.d article;

    public CompletedHeaderCallback(FileAdapter fragment, String title, c.a.a.d article) {
        this.fragment = fragment;
        this.title = title;
        this.article = article;
    }

    @Override
    public void a(Object result) {
        List<?> downloadRecords = (List<?>) result;
        try {
            // set when the "completed" header had to be added, so the whole list is refreshed
            boolean callNotify = false;
            // Runs before the header lookup, so a newly added header takes position 0 after the
            // old first row is gone.
            if (downloadRecords.size() == 0) {
                fragment.items.remove(0);
                fragment.notifyItemRemoved(0);
            }
            if (!fragment.items.contains(fragment.context.getString(R.string.completed))) {
                fragment.items.add(0, fragment.context.getString(R.string.completed));
                callNotify = true;
            }
            int j = fragment.items.indexOf(fragment.context.getString(R.string.completed));
            // A non-blank title is the lookup key; a null or empty one falls back to article.P().
            if (title != null && !title.equalsIgnoreCase("")) {
                fragment.items.add(j + 1, fragment.database.findItem(title));
            } else {
                fragment.items.add(j + 1, fragment.database.findItem(article.P()));
            }
            if (callNotify) {
                fragment.notifyDataSetChanged();
            } else {
                fragment.notifyItemInserted(j + 1);
            }
            // Any exception in these steps is only logged, leaving the list as far as it got.
            fragment.layoutManager.scrollToPosition(j + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
