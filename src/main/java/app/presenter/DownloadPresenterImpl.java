package app.presenter;

import com.tallatia.fbvideodownloader.app.MyApplication;

/**
 * Forwards each call unchanged to MyApplication.getFetch(), the same object that FileUtils
 * enqueues on and MainActivity listens to.
 */
public class DownloadPresenterImpl implements DownloadPresenter {

    @Override
    public void remove(int downloadId) {
        MyApplication.getFetch().remove(downloadId);
    }

    @Override
    public void retry(int downloadId) {
        MyApplication.getFetch().retry(downloadId);
    }
}
