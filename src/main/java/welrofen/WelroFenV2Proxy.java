package welrofen;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Proxy for the second loader interface; its transaction codes are separate from those of
 * WelroFenProxy.
 */
public final class WelroFenV2Proxy extends BaseProxy {
	public WelroFenV2Proxy(IBinder binder) {
		super(binder, "com.google.android.gms.dynamite.IWelroFenV2");
	}

	/**
	 * Uses transaction code 3; both methods send the same argument layout and differ only in the
	 * code.
	 */
	public final IObjectWrapper loadModuleV2(IObjectWrapper wrapper, String moduleId, int minimumVersion, IObjectWrapper wrapper2) throws RemoteException {
		Parcel _data = obtainData();
		_data.writeStrongInterface(wrapper);
		_data.writeString(moduleId);
		_data.writeInt(minimumVersion);
		_data.writeStrongInterface(wrapper2);
		Parcel _reply = transact(3, _data);
		IObjectWrapper binder = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
		_reply.recycle();
		return binder;
	}

	public final IObjectWrapper createModuleContextV2(IObjectWrapper wrapper, String moduleId, int minimumVersion, IObjectWrapper wrapper2) throws RemoteException {
		Parcel _data = obtainData();
		_data.writeStrongInterface(wrapper);
		_data.writeString(moduleId);
		_data.writeInt(minimumVersion);
		_data.writeStrongInterface(wrapper2);
		// Code 2 here selects a different remote method than code 2 in WelroFenProxy,
		// because the interface descriptors differ.
		Parcel _reply = transact(2, _data);
		IObjectWrapper binder = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
		_reply.recycle();
		return binder;
	}
}
