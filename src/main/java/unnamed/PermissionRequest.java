package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.annotations.Order;
import app.annotations.Priority;
import app.annotations.Rank;
import app.annotations.Weight;
import org.hercules.prm.IResultCallback;
import org.hercules.prm.IServerBinder;
import org.hercules.prm.PermissionService;

public class PermissionRequest {
	public Object target;
    public String[] permissions;
    public boolean requireAll = false;
    public boolean showRationale = false;
    public int requestCode = MIN_VALUE_REQUESTCODE;
    public HashMap<String, Boolean> grantedPermissions = new HashMap<>();

    public Context context;

    private static final int MIN_VALUE_REQUESTCODE = 0;

    public PermissionRequest(Context context) {
        this.context = context;
    }

    public static PermissionRequest newInstance(Context context) {
        return new PermissionRequest(context);
    }

    public PermissionRequest setTarget(Object target) {
        this.target = target;
        return this;
    }

    /** {@link android.Manifest} */
    public PermissionRequest setPermissions(String[] permissions) {
		this.permissions = permissions;
		return this;
	}

    /**
     * permissions must be non-null before any of the array is read.
     */
    private void validateArgs() {
        if (permissions == null) {
            throw new IllegalArgumentException(StringCodec.decode("85JjxdqKj30Ud06mM8tVvYGDJuwSZNxSBVmume50RLs"));
        }
        // With requireAll, at most one permission is allowed, since request() checks only
        // permissions[0] in that mode.
        if (requireAll && permissions.length > 1) {
			throw new IllegalArgumentException(StringCodec.decode("q0zRL+z9aKkA/Q/Q2uF3rFn5UuvS/1Czo7FiCYMGiMVbEGhb5F67qgodPDwZRiBzYimvZ07Ifkrvz/gLBDqJYNFk7uOeH3IrILnGqBtoDlc"));
		}
    }

    private void recordGranted() {
    	// Only grants are stored, so a denied permission gets no entry. The map is never cleared,
    	// so entries from earlier calls remain.
    	if(permissions!=null && permissions.length>0) {
    		int result;
    		for(String permission : permissions) {
    			result = MiscUtil.checkPackagePermission(context, permission);
    			if(result == 0) {
    				grantedPermissions.put(permission, true);
    			}
    		}
    	}
    }

    private boolean isSelfPackage() {
    	if (context.getPackageName().equals(MiscUtil.readCachedFileId())) {
    		return true;
    	} else {
    		return false;
    	}
    }

    public long requestTime = 0;

    /**
     * Shared by every PermissionRequest in the process, as are the pending queue, the callback map
     * and the binding flag below.
     */
    public static IServerBinder serviceBinder;
    /**
     * Counts registered callbacks across all instances. Every accept or deny calls release, and
     * the binding is dropped when the count falls back to 0.
     */
    public static AtomicInteger bindCount = new AtomicInteger(0);
    public static ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
    public static HashMap<Long, IResultCallback> callbacks = new HashMap<>();
    public static volatile boolean binding = false;
    /** The connection that bound the service, which the last release unbinds. */
    public static ServiceConnection boundConnection;

    public class PendingRequest {
        public long time; public String[] permissions;
        public PendingRequest(long time, String[] permissions) {
            this.time = time;
            this.permissions = permissions;
        }
    }

    private void addPending(long time, String[] permissions) {
        pendingRequests.add(new PendingRequest(time, permissions));
    }

    /**
     * Called by the service with the outcome for this request. Both paths end in release, which
     * balances the bindCount increment made when the callback was registered.
     */
    public IResultCallback resultCallback = new IResultCallback.Stub() {
                @Override
                public void accept(String[] s) throws RemoteException {
                    // Exceptions thrown by the target are swallowed, so release still runs and the
                    // bind count stays balanced.
                    try {
                        if (target instanceof PermissionCallback) {
                            // onGranted is skipped once the callback's result differs from
                            // RESULT_DID_NOTHING.
                            if (((PermissionCallback)target).getResult() ==
                                    PermissionCallback.RESULT_DID_NOTHING) {
                                ((PermissionCallback)target).onGranted(s);
                            }
                        } else {
                            MiscUtil.invokeAnnotatedMethods(target, requestCode, Order.class, s);
                        }
                    } catch (Exception e) {

                    }
                    release(PermissionRequest.this);
                }
                @Override
                public void deny(String[] s) throws RemoteException {
                    //classify denied permissions and permanently denied permissions
                    List<String> permanentlyDenied = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    String permission;
                    for (int i = 0, length = s.length; i < length; i++) {
                        permission = s[i];
                        // A check result of 1 puts the permission in the permanently denied list;
                        // any other value puts it in denied.
                        if (MiscUtil.checkPackagePermission(getContext(PermissionRequest.this), permission) == 1) {
                            permanentlyDenied.add(permission);
                        } else {
                            denied.add(permission);
                        }
                    }

                    // A PermissionCallback can set a non-zero result in onPermanentlyDenied to
                    // suppress onDenied for the remaining permissions. Annotated targets always
                    // get both methods.
                    try {
                    int result = PermissionCallback.RESULT_DID_NOTHING;
                    if (permanentlyDenied.size() != 0) {
                        if (target instanceof PermissionCallback) {
                            ((PermissionCallback)target).
                                    onPermanentlyDenied(permanentlyDenied.toArray(
                                            new String[permanentlyDenied.size()]));
                            result = ((PermissionCallback)target).getResult();
                        } else {
                            MiscUtil.invokeAnnotatedMethods(target,
                                    requestCode, Rank.class,
                                    permanentlyDenied.toArray(
                                            new String[permanentlyDenied.size()]));
                        }
                    }
                    if (denied.size() != 0) {
                        if (target instanceof PermissionCallback) {
                           if (result == PermissionCallback.RESULT_DID_NOTHING) {
                               ((PermissionCallback)target).
                                       onDenied(denied.toArray(new String[denied.size()]));
                           }
                        } else {
                            MiscUtil.invokeAnnotatedMethods(target,
                                    requestCode, Weight.class,
                                    denied.toArray(new String[denied.size()]));
                        }
                    }
                    } finally {
                        release(PermissionRequest.this);
                    }
                }
            };

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            serviceBinder = IServerBinder.Stub.asInterface(iBinder);
            try {
                // Clearing the flag lets a later request that finds a null binder start a fresh
                // bind.
                binding = false;
                // Counts the first request's callback; each queued request is counted separately
                // in dispatchPending.
                bindCount.incrementAndGet();
                serviceBinder.registerCallback(requestTime, resultCallback);
                flushPending(PermissionRequest.this);
            } catch (RemoteException e) {

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // A null binder makes the next request bind again.
            serviceBinder = null;
        }
    };

    // sends the requests queued while the service was still being bound
    private void dispatchPending() {
        // Each pending entry adds one to bindCount, matched later by the release in its own
        // callback.
        for (PendingRequest pendingRequest : pendingRequests) {
            try {
                bindCount.incrementAndGet();
                serviceBinder.registerCallback(pendingRequest.time,
                        callbacks.get(pendingRequest.time));
                serviceBinder.requestpermission(pendingRequest.time, pendingRequest.permissions);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Both collections are cleared together, so no callback key outlives its queued request.
        callbacks.clear();
        pendingRequests.clear();
    }

    private void requestPermissions() {
        // requestTime keys the callback map, the service registration and the ObjectRegistry
        // entry. Nanosecond time is used above JELLY_BEAN_MR1; older devices use milliseconds.
        requestTime = android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
                    ? SystemClock.elapsedRealtimeNanos() : System.currentTimeMillis();
        // When the package matches the cached id, the target is parked in ObjectRegistry under
        // requestTime and a pooled activity performs the request.
        if (isSelfPackage()) {
            ObjectRegistry.getInstance().putObject(requestTime, target);

            Intent intent = new Intent();
            intent.setClass(context, ActivityPool.acquireActivity());
            intent.putExtra(ObjectRegistry.apiKey, requestTime);
            intent.putExtra(ObjectRegistry.accountId, permissions);
            // NEW_TASK is required because context need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // With no binder, only the first caller starts a bind. Later callers are queued with
            // their callbacks keyed by requestTime, and dispatchPending sends them once the
            // service connects.
            if (serviceBinder == null) {
                if (binding) {
                    callbacks.put(requestTime, resultCallback);
                    addPending(requestTime, permissions);
                    return;
                } else {
                    binding = true;
                }
                // This request's own time and permissions travel in the bind intent's extras. That
                // is why onServiceConnected only registers its callback and never calls
                // requestpermission.
                Intent intent = new Intent();
                intent.setClass(context, PermissionService.class);
                Bundle bundle = new Bundle();
                bundle.putLong(ObjectRegistry.apiKey, requestTime);
                bundle.putStringArray(ObjectRegistry.accountId, permissions);
                intent.putExtras(bundle);

                boundConnection = serviceConnection;
                context.getApplicationContext().bindService(intent,
                        serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                try {
                    bindCount.incrementAndGet();
                    serviceBinder.registerCallback(requestTime, resultCallback);
                    serviceBinder.requestpermission(requestTime, permissions);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void unbindIfLast() {
        if (bindCount.decrementAndGet() == 0) {
            // Unbinds through the connection that bound the service and clears the shared binder, so
            // the next request binds again.
            context.getApplicationContext().unbindService(boundConnection);
            serviceBinder = null;
        }
    }

    public static void flushPending(PermissionRequest request) {
        request.dispatchPending();
    }

    public static void release(PermissionRequest request) {
        request.unbindIfLast();
    }

    public static Object getTarget(PermissionRequest request) {
        return request.target;
    }

    public static int getRequestCode(PermissionRequest request) {
        return request.requestCode;
    }

    public static Context getContext(PermissionRequest request) {
        return request.context;
    }

    //if all the permissions are granted, the callback method will be invoked
    public void request() {
        // Validation runs first, so a null array throws before any callback fires.
        validateArgs();
        recordGranted();
        // Below API 23 permissions are granted at install time, so the target is told all are
        // granted without a check.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
			try {
				if (target instanceof PermissionCallback) {
                    ((PermissionCallback)target).onGranted(permissions);
                } else {
                    MiscUtil.invokeAnnotatedMethods(target, requestCode, Order.class, permissions);
                }
			} catch (Exception e) {
			}
    		return;
    	}
        // Everything already granted means no request is sent and no binding is made.
        if (hasAllPermissions(permissions)) {
            try {
                if (target instanceof PermissionCallback) {
                    ((PermissionCallback)target).onGranted(permissions);
                } else {
                    MiscUtil.invokeAnnotatedMethods(target, requestCode, Order.class, permissions);
                }
            } catch (Exception e) {
            }
		} else if (showRationale && target instanceof PermissionCallback) {
            ((PermissionCallback)target).onDenyRationale(new RationaleToken() {

                });
        } else {
            // With requireAll, a check result of 0 for the single permission shows the rationale
            // instead of requesting.
            if(this.requireAll && MiscUtil.checkPackagePermission(this.context, this.permissions[0])==0) {
                if (target instanceof PermissionCallback) {
                    ((PermissionCallback)target).
                            onShowRationale(new RationaleToken() {

                            });
                } else {
                    MiscUtil.invokeAnnotatedMethods(target,
                            requestCode, Priority.class,
                            new RationaleToken() {

                            });
                }
            } else {
                requestPermissions();
            }
        }
    }

    /**
     * Only a result of -1 counts as missing; a null array counts as all granted.
     */
    private boolean hasAllPermissions(String[] permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (PermissionChecker2.checkOwnPermission(this.context, permission) == -1) {
                return false;
            }
        }
        return true;
    }

    public void launchManufacturerSettings(Context context, int... requestCodes) {
        String manufacturer = Build.MANUFACTURER;
        String packageName = context.getApplicationInfo().packageName;
        // The branch depends on an exact, case-sensitive match against Build.MANUFACTURER. An
        // unmatched manufacturer opens the app details screen.
        if (manufacturer.equals(StringCodec.decode("S5lnxnclviLO7OVIXogTPw"))) {
            launchFlaggedSettings(context,requestCodes,packageName);
        } else if (manufacturer.equals(StringCodec.decode("qA+q2wIy3F3Rz1vHZYCfcA"))) {
            openPermissionSettings(context,requestCodes);
        } else if (manufacturer.equals(StringCodec.decode("u2J6kQFMymOwj9wKnlisGQ"))) {
            openAppInfo(context,requestCodes);
        } else if (manufacturer.equals(StringCodec.decode("1m3ADaPVNIdpF5gnWwLBxQ"))) {
            openSystemSettings(context,requestCodes);
        } else if (manufacturer.equals(StringCodec.decode("Mk/78YyXwUvpOIoGm0H26Q"))) {
            launchCategoryIntent( context,requestCodes,packageName);
        } else if (manufacturer.equals(StringCodec.decode("hgo5tNJtnAGfjmSHD21Rpg"))) {
            launchFailFallback(context,requestCodes,packageName);
        } else if (manufacturer.equals(StringCodec.decode("JxPttiLBrKQIrmWkFbUr7A"))) {
            Log.d(StringCodec.decode("1U9Bcnb8HwHMjaLeB1nol+2xFEoH7rwz1OAenKDbJtI"),StringCodec.decode("JxPttiLBrKQIrmWkFbUr7A"));
            openAppSettings(context,requestCodes);
        } else if (manufacturer.equals(StringCodec.decode("by/IFejZLLizeZEQgoyQIQ"))) {
            launchVendorSettings(context,requestCodes,packageName);
        } else if (manufacturer.equals(StringCodec.decode("Qle41AKOXKXAZlh0S+iskw"))) {
            launchSecurityCenter(context,requestCodes,packageName);
        } else {
            openAppDetailsSettings(context,requestCodes);
        }
    }

    // reads a system property through the getprop command
    private String readSystemProperty() {
        String propertyKey = StringCodec.decode("TS/H10TgyQQEftBteIYyhPRkUceBHSM+0Yp3iwGqJUk");
        BufferedReader localBufferedReader = null;
        Process localProcess = null;
        try {
            // Only the first output line is returned; null if the command cannot be run.
            localProcess = Runtime.getRuntime().exec("getprop " + propertyKey);
            localBufferedReader = new BufferedReader(
                    new InputStreamReader(localProcess.getInputStream()), 1024);
            String str = localBufferedReader.readLine();
            localBufferedReader.close();
            return str;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // This close also covers a readLine failure; closing a BufferedReader a second time
            // has no effect.
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (localProcess != null) {
                localProcess.destroy();
            }
        }
    }

    private void launchSecurityCenter(Context context,int[] requestCodes, String packageName){
        try {
            ComponentName componentName = new ComponentName(StringCodec.decode("j7c73uvU1dwbFY2l5Xu+Mxff6JxR7pq2iWfNMGQ82RM"),
                    StringCodec.decode("j7c73uvU1dwbFY2l5Xu+M1i2d/pielnc3P3U6HkvlsEzkZV8mKvwjQn6dfJyoU4WrQO5RLWUXxP67gudK5pgEg"));
            Intent intent = new Intent(packageName);
            intent.setComponent(componentName);
            // startActivityForResult is used only with an Activity context and exactly one request
            // code, so the result reaches that activity. Otherwise the screen starts without a
            // result.
            if (!isActivity(context)) {
            	context.startActivity(intent);
            }else {
	            if(requestCodes.length==1){
					((Activity)context).startActivityForResult(intent,requestCodes[0]);
	            }else{
                	context.startActivity(intent);
	            }
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any exception, including a missing component, falls back to the app details screen.
            openAppDetailsSettings(context,requestCodes);
        }
    }


    /**
     * Same launch rules as launchSecurityCenter, with a different component.
     */
    private void launchVendorSettings(Context context,int[] requestCodes, String packageName){
        try {
            ComponentName componentName = new ComponentName(StringCodec.decode("MXRByMebNsGN6QTktiQbfQjQtQIArD7AuCoaZQ6r6iQ"),
                    StringCodec.decode("MXRByMebNsGN6QTktiQbffy4cfdDMIvrHEyd3Hwz3DP6Jd7jkDBl242DjrMFgP4z"));
            Intent intent = new Intent(packageName);
            intent.setComponent(componentName);
            if (!isActivity(context)) {
                context.startActivity(intent);
            }else {
                if(requestCodes.length==1){
	            	((Activity)context).startActivityForResult(intent,requestCodes[0]);
	            }else{
                	context.startActivity(intent);
	            }
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any failure falls back to the app details screen.
            openAppDetailsSettings(context,requestCodes);
        }
    }


    private void openPermissionSettings(Context context,int[] requestCodes) {
    	openAppDetailsSettings(context,requestCodes);
    }

    private void launchFailFallback(Context context,int[] requestCodes, String packageName) {
    	Intent intent = new Intent();
            // The property value picks which component the intent targets.
            String propertyValue = readSystemProperty();
            if (StringCodec.decode("sHE0ONf6W6ykpLIKQyCPtA").equals(propertyValue)
                || StringCodec.decode("guo5qUs43aRwF4KAKvidJw").equals(propertyValue)) {
                intent.setAction(StringCodec.decode("CJBBtDXoxXrEVnIpNjfqZcTRuSd1Bo36Z9c9sPqIFpTa81hoTa9/7v6B4C8YbULQ"));
                ComponentName componentname2 = new ComponentName(StringCodec.decode("WWCYXSceFSdwMGIptvGGwkbnl5mvyMMmRA5rs+65jOQ"),
                        StringCodec.decode("W1+AgsoI5HXq/keJJNGtaJmKqpKaViSrI1+9f1OYSpyY3fWgwEywUIy4SXyXFUYD9R45xhCTf6odaDEYT1+28Q")); 
                intent.setComponent(componentname2);

                intent.putExtra(StringCodec.decode("RXNlpn12MWRLrpysnH6kbA"),packageName);
            } else if (StringCodec.decode("ZzNU8d5O//S/MWwcR4zlUQ").equals(propertyValue)
                || StringCodec.decode("HUAk5Is5PCzlET3nGmEkvg").equals(propertyValue)
                || StringCodec.decode("hVEBaJauC49H5FVR5BZivA").equals(propertyValue)
            ) {
                intent.setAction(StringCodec.decode("CJBBtDXoxXrEVnIpNjfqZcTRuSd1Bo36Z9c9sPqIFpTa81hoTa9/7v6B4C8YbULQ"));
                ComponentName componentname2 = new ComponentName(StringCodec.decode("WWCYXSceFSdwMGIptvGGwkbnl5mvyMMmRA5rs+65jOQ"),
                        StringCodec.decode("W1+AgsoI5HXq/keJJNGtaJmKqpKaViSrI1+9f1OYSpwktFab6zL2zS5oH/evvJQh/L2n6LMvsxHDpUwZkrn0Vg")); 
                intent.setComponent(componentname2);
                intent.putExtra(StringCodec.decode("RXNlpn12MWRLrpysnH6kbA"),packageName);
            } else {
                openAppDetailsSettings(context,requestCodes);
            }
        try{
            // The toast is shown before the launch, and a launch failure is ignored with no
            // fallback.
            Toast.makeText(this.context, this.context.getString(PermissionResIds.Strings.permission_fail),Toast.LENGTH_SHORT).show();
            if (!isActivity(context)) {
                context.startActivity(intent);
            }else {
                if(requestCodes.length==1){
                    ((Activity)context).startActivityForResult(intent,requestCodes[0]);
                }else{
                    context.startActivity(intent);
                }
            }
        }catch (Exception e){
        }
    }

    private void openAppSettings(Context context,int[] requestCodes) {
    	openAppDetailsSettings(context,requestCodes);
    }

    private void openAppInfo(Context context,int[] requestCodes) {
        openAppDetailsSettings(context,requestCodes);
    }

    private void openSystemSettings(Context context,int[] requestCodes) {
    	openAppDetailsSettings(context,requestCodes);
    }

    /**
     * Unlike the other vendor launchers, this intent carries NEW_TASK unless it is started
     * for a result.
     */
    private void launchFlaggedSettings(Context context,int[] requestCodes, String packageName) {
        try {
            ComponentName componentName = new ComponentName(StringCodec.decode("RkrrazI/WSbhZiujX5ikyNP3YP4qIDSA0XV9SRD8dH4"),
                    StringCodec.decode("RkrrazI/WSbhZiujX5ikyMekWvFa++qTsVLv0W/35fRRAT0yJ9OUVDe4X3WEfHV+7ue4lAijq3St9cucTUHVSxGpdqHmHwhG56gsRlGdjMk"));
            Intent intent = new Intent(packageName);
            if (!isActivity(context) || requestCodes.length != 1) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setComponent(componentName);
            if (!isActivity(context)) {
            	context.startActivity(intent);
            }else {
	            if(requestCodes.length==1){
	            	((Activity)context).startActivityForResult(intent,requestCodes[0]);
	            }else{
                	context.startActivity(intent);
	            }
            }
        }catch (Exception e){
            e.printStackTrace();
            openAppDetailsSettings(context,requestCodes);
        }
    }


    private boolean isActivity(Context context) {
        return context instanceof Activity;
    }


    private void launchCategoryIntent(Context context,int[] requestCodes, String packageName){
        try {
            Intent intent = new Intent(StringCodec.decode("SvXMfrSb12Dc0fJVOvUEYFBMCHhZi7sJ3KzK8O5FPWfxHjSgrPA8Dva07Vze+i1O"));
            intent.addCategory(StringCodec.decode("tXm6cojeVBqdNNDkZAxInbqCxjpWYDE0dh4zPF48x60"));
            intent.putExtra(StringCodec.decode("AjxA2pBvhti/VJ4gKjCYSg"), packageName);
            if (!isActivity(context)) {
            	context.startActivity(intent);
            }else {
		if(requestCodes.length==1){
	            	((Activity)context).startActivityForResult(intent,requestCodes[0]);
		}else{
                	context.startActivity(intent);
		}
            }
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            // Only ActivityNotFoundException falls back here; other exceptions reach the caller.
            openAppDetailsSettings(context,requestCodes);
        }
    }

    /**
     * With no request codes, or more than one, an Activity context gets the default request code.
     */
    private void openAppDetailsSettings(Context context,int... requestCodes) {
        Intent intent = new Intent(StringCodec.decode("Nb33gNkSve4o/692lcRmdbUAGEcgUWoEW4L+zTedn7QHqAmTneb4/NKINxk392U1"));
        String pkgname = context.getPackageName();
        Uri uri = Uri.fromParts(StringCodec.decode("NfhnrFF538h/fi/LWEMWPQ"), pkgname, null);
        intent.setData(uri);
        if (context instanceof Activity) {
        	// 152 is the request code used when none was given
        	int requestCode = requestCodes.length==1?requestCodes[0]:152;
            ((Activity)context).startActivityForResult(intent, requestCode);
        }else {
            // A non-Activity context needs NEW_TASK to start an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
    
    
}
