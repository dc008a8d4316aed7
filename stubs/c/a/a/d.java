package c.a.a;

/**
 * Stand-in for the download engine's download (not served by any registry here). The engine keeps
 * one live instance per download and hands out copies, so a listener sees the state of its event.
 */
public class d {

    final int id;
    final String url;
    final String file;
    final int group;
    final c.a.b.f extras;
    final long created;
    volatile w status = w.ADDED;
    volatile long downloaded;
    volatile long total = -1;

    d(int id, String url, String file, int group, c.a.b.f extras, long created) {
        this.id = id;
        this.url = url;
        this.file = file;
        this.group = group;
        this.extras = extras;
        this.created = created;
    }

    d copy() {
        d copy = new d(id, url, file, group, extras, created);
        copy.status = status;
        copy.downloaded = downloaded;
        copy.total = total;
        return copy;
    }

    public int t() {
        return id;
    }

    public w D() {
        return status;
    }

    public String F() {
        return url;
    }

    public String P() {
        return file;
    }

    /** Percent done, or -1 while the total is unknown. */
    public int B() {
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }

    public long r() {
        return downloaded;
    }

    public long n() {
        return total;
    }

    public c.a.b.f y() {
        return extras;
    }

    public long v() {
        return created;
    }

    @Override
    public String toString() {
        return "Download(id=" + id + ", status=" + status + ", url=" + url + ", file=" + file + ")";
    }
}
