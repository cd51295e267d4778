package app.config;

import android.app.Application;

import app.upload.UploadConfig;

import java.util.List;

import unnamed.CrashCollector;

/**
 * Host application details. getAppVersionName is redeclared from UploadConfig.BaseAppInfo, so one
 * implementation serves both interfaces.
 */
public interface AppInfo extends UploadConfig.BaseAppInfo {

  /**
   * @return display application name.
   */
  public String getAppLabel();

  public Application getApplication();

  public boolean isDebugEventEnable();

  /**
   * @return true if the user should be asked before uploading
   */
  public boolean isConfirmUploadByAskUser();

  /**
   * @return all collectors
   */
  public List<CrashCollector> getAllCollectors();

  /**
   * @return current process name
   */
  public String getCurrentProcessName();

  /**
   * @return apk version code
   */
  public int getVersionCode();

  public String getServerUrl();

  public String getAppPackageName();

  /**
   * Return APK version name.
   */
  @Override
  public String getAppVersionName();

}
