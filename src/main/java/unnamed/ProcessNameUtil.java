/*
 * Finds the name of the current process and caches it in a static field, so later calls skip the
 * lookups. It first matches the current pid in ActivityManager's running-process list. If that
 * gives no name, it reads a file byte by byte and uses what it read as the name.
 */
package unnamed;

import android.app.ActivityManager;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * 获取当前进程名
 */

public class ProcessNameUtil{

    /**
     * Assigned only when a lookup produces a non-empty name, so a null or empty value makes the
     * next call look up the name again.
     */
    public static String processName;

    public static String getProcessName(){
        if(!TextUtils.isEmpty(processName)){
            return processName;
        }

        ActivityManager manager = (ActivityManager) AppContext.getContext().getSystemService(StringDecoder.decode(""));
        if(manager != null){
            final int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> procInfos = manager.getRunningAppProcesses();
            if(procInfos != null){
                for(ActivityManager.RunningAppProcessInfo procInfo : procInfos){
                    if(myPid == procInfo.pid){
                        String name = procInfo.processName;
                        if(!TextUtils.isEmpty(name)){
                            processName = name;
                            return processName;
                        }
                        // A matching pid with an empty name ends the scan, because pids are
                        // unique, and control passes to the file read.
                        break;
                    }
                }
            }
        }

        if(!TextUtils.isEmpty(processName)){
            return processName;
        }

        String procFile = StringDecoder.decode("");
        String result = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(procFile);
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            // Reading stops at end of stream (-1), at the first zero byte, or once 256 bytes are
            // stored, so a longer name is cut to 256 bytes.
            while ((b = in.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }
            if (len > 0) {
                // The charset name comes from StringDecoder. If nothing was read, or an
                // IOException occurred, result stays null and the cache is left unchanged.
                result = new String(buffer, 0, len, StringDecoder.decode(""));
                processName = result;
                result = processName;
            }
        } catch (IOException e) {
        }finally {
            if(in != null){
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }

        return result;
    }
}
