/*
 * Wraps a Context with its own theme, resources and LayoutInflater, so views inflated through it
 * pick up the chosen theme instead of the base one. ensureTheme builds the theme lazily by copying
 * the base context's theme and then layering the style resource on top. Subclasses can change how
 * the style is applied by overriding applyThemeStyle.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;

public class ThemeContextWrapper extends ContextWrapper {
    private LayoutInflater inflater;
    private Configuration configuration;
    private Resources resources;
    private int themeResId;
    private Resources.Theme theme;

    public ThemeContextWrapper() {
        super(null);
    }

    public ThemeContextWrapper(Context context, int themeRes) {
        super(context);
        this.themeResId = themeRes;
    }

    public ThemeContextWrapper(Context context, Resources.Theme theme) {
        super(context);
        this.theme = theme;
    }

    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    public Resources getResources() {
        return this.resolveResources();
    }

    /**
     * Resources are cached after the first call. With no override configuration they come straight
     * from the base context.
     */
    private Resources resolveResources() {
        if(this.resources == null) {
            if(this.configuration == null) {
                this.resources = super.getResources();
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.resources = this.createConfigurationContext(this.configuration).getResources();
            }
        }

        return this.resources;
    }

    /**
     * Setting the same style id again does nothing. A different id is applied on top of the
     * existing theme rather than replacing it.
     */
    public void setTheme(int theme) {
        if(this.themeResId != theme) {
            this.themeResId = theme;
            this.ensureTheme();
        }
    }

    public int getThemeResId() {
        return this.themeResId;
    }

    /**
     * A Theme passed to the constructor wins. Otherwise an id of 0 defaults to
     * Theme_AppCompat_Light and the theme is built; after that, later calls return the cached
     * theme.
     */
    public Resources.Theme getTheme() {
        Resources.Theme theme;
        if(this.theme != null) {
            theme = this.theme;
        } else {
            if(this.themeResId == 0) {
                this.themeResId = AppCompatRes.style.Theme_AppCompat_Light;
            }

            this.ensureTheme();
            theme = this.theme;
        }

        return theme;
    }

    public Object getSystemService(String service) {
        // The inflater is cloned into this wrapper once and reused, so inflation resolves
        // attributes against this theme. Every other service comes from the base context.
        return "layout_inflater".equals(service)?(this.inflater == null?(this.inflater = LayoutInflater.from(this.getBaseContext()).cloneInContext(this)):this.inflater):this.getBaseContext().getSystemService(service);
    }

    protected void applyThemeStyle(Resources.Theme theme, int themeResId, boolean first) {
        theme.applyStyle(themeResId, true);
    }

    private void ensureTheme() {
        // first tells applyThemeStyle whether the theme was just created by copying the base
        // theme.
        boolean first = this.theme == null;
        if(first) {
            this.theme = this.getResources().newTheme();
            Resources.Theme theme = this.getBaseContext().getTheme();
            if(theme != null) {
                this.theme.setTo(theme);
            }
        }

        this.applyThemeStyle(this.theme, this.themeResId, first);
    }

    public AssetManager getAssets() {
        return this.getResources().getAssets();
    }
}
