package com.sylatec.library;

import androidx.annotation.Keep;

import unnamed.AssetLoader;

@Keep
public interface CloudFileUpdateListener extends AssetLoader.FileUpdateListener {
    @Override
    void onCloudFileUpdated(String fileDir);
}
