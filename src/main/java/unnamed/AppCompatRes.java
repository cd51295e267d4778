package unnamed;

/**
 * The appcompat theme that ThemeContextWrapper falls back to; appcompat's resources are not in the
 * app, so it is the platform's light theme.
 */
public final class AppCompatRes {

    public static final class style {
        public static final int Theme_AppCompat_Light = android.R.style.Theme_Material_Light;
    }
}
