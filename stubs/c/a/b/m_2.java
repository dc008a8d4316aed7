package c.a.b;

/**
 * Stand-in for the download engine's one-method callback (not served by any registry here).
 */
public interface m_2 {

    void a(Object result);
}
