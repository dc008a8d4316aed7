/*
 * Download actions by integer id; DownloadingMenuItemClickListener calls retry through
 * FileAdapter.presenter.
 */
package app.presenter;

/**
 * Actions on the engine's downloads that the list offers.
 */
public interface DownloadPresenter {

    void remove(int downloadId);

    void retry(int downloadId);
}
