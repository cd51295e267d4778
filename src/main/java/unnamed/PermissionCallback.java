package unnamed;

public abstract class PermissionCallback {
    public static final int RESULT_DID_NOTHING = 0;

    /**
     * A non-zero result set during onPermanentlyDenied suppresses the later onDenied and onGranted
     * calls.
     */
    public int result = RESULT_DID_NOTHING;

    public int getResult() {
        return result;
    }

    public void onPermanentlyDenied(String[] permissions) {
    }

    public abstract void onDenied(String[] permissions);

    public abstract void onGranted(String[] permissions);

    public void onShowRationale(RationaleToken token) {

    }

    public void onDenyRationale(RationaleToken token) {

    }
}
