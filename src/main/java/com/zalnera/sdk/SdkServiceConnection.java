/*
 * Connects PPTVSdkMgr to PPTVSdkService: on the first connection it takes the service from the
 * in-process binder and calls init with the manager's stored context, url, param and libpath. It
 * reports 0 on success or -1 if init threw to the manager's listener. A connection while a service
 * is already held is ignored; disconnection clears the reference.
 */
package com.zalnera.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class SdkServiceConnection implements ServiceConnection {
    final PPTVSdkMgr mgr;

    SdkServiceConnection(final PPTVSdkMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder service) {
        if (this.mgr.mPPTVSdkService == null) {
            this.mgr.mPPTVSdkService = ((PPTVSdkService.PPTVSdkBinder) service).getService();
            int ret = -1;
            try {
                this.mgr.mPPTVSdkService.init(this.mgr.mContext, this.mgr.mUrl, this.mgr.mParam, this.mgr.mLibpath);
                ret = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.mgr.mListener != null) {
                this.mgr.mListener.onInitEnd(ret);
            }
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        this.mgr.mPPTVSdkService = null;
    }
}
