package android.support.v4.view;

/** Stand-in for the old support library's page-change listener (not served by Maven Central): only the member this app calls. */
public interface ba {
    /** The page at this position became the current page. */
    void a(int position);
}
