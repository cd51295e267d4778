package unnamed;

import android.view.View;

public abstract class AdSession {

    /**
     * Must be called on the main thread; both config and context must be non-null.
     */
    public static AdSession create(AdSessionConfig config, AdSessionContext context) {
        Preconditions.checkMainThread();

        Preconditions.checkNotNull(config, StringDecoder.decode("bb57e3x2wYEIFUFeLNk9WGKSfO0OtWxbbulM0ua54Ds"));
        Preconditions.checkNotNull(context, StringDecoder.decode("ENlDv4GXUU69fd0DpZCwPE/SYcr7E0U69bfLaE9lqB4"));
        // The controller needs a context for its screen monitor and volume observer before the
        // first session starts.
        ViewabilityController.getInstance().initVolumeObserver(context.getWebView().getContext());
        return new AdSessionImpl(config, context);
    }

    public abstract void start();

    /**
     * A repeat registration of the current view is ignored by AdSessionImpl.
     */
    public abstract void registerView(View view);

    public abstract void finish();

}
