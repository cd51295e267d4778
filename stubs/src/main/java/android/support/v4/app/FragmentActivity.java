// Stand-in for the Android support library's FragmentActivity, which Glide 3 names in its
// overloads and instanceof checks; the app uses no support-library activity.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
