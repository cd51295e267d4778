// Stand-in for the Android support library's Fragment, which Glide 3 names in its overloads; the
// app uses no support-library fragment.
package android.support.v4.app;

public class Fragment {
}
