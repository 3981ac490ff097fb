/*
 * Client-side binder proxy that sends calls to the remote interface named by the descriptor given
 * to BaseProxy. Each method writes its arguments into a Parcel from obtainData in a fixed order
 * and sends it with a transaction code. It then reads one strong binder from the reply, wraps it
 * as an IObjectWrapper and recycles the reply. The write order and the codes must match the remote
 * side exactly, or the wrong method runs or the data is misread.
 */
package welrofen;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class WelroFenProxy extends BaseProxy {
	
	public WelroFenProxy(IBinder binder) {
		super(binder, "com.google.android.gms.dynamite.IWelroFen");
	}

	public final IObjectWrapper createModuleContext(IObjectWrapper wrapper, String moduleId, int moduleVersion) throws RemoteException {
		Parcel _data = obtainData();
		_data.writeStrongInterface(wrapper);
		_data.writeString(moduleId);
		_data.writeInt(moduleVersion);
		Parcel _reply = transact(4, _data);
		// If the reply holds a null binder, asInterface returns null and so does this method.
		IObjectWrapper binder = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
		_reply.recycle();
		return binder;
	}

	public final IObjectWrapper getModuleVersion(IObjectWrapper wrapper, String moduleId, int moduleVersion) throws RemoteException {
		Parcel _data = obtainData();
		_data.writeStrongInterface(wrapper);
		_data.writeString(moduleId);
		_data.writeInt(moduleVersion);
		Parcel _reply = transact(2, _data);
		IObjectWrapper binder = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
		_reply.recycle();
		return binder;
	}
	
	public final IObjectWrapper loadModule(IObjectWrapper wrapper, String moduleId, int moduleVersion, IObjectWrapper wrapper2) throws RemoteException {
		Parcel _data = obtainData();
		_data.writeStrongInterface(wrapper);
		_data.writeString(moduleId);
		_data.writeInt(moduleVersion);
		_data.writeStrongInterface(wrapper2);
		Parcel _reply = transact(8, _data);
		IObjectWrapper binder = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
		_reply.recycle();
		return binder;
	}

	/**
	 * The boolean is written as int 1 or 0 and then the long, so the remote side must read an int
	 * followed by a long.
	 */
	public final IObjectWrapper createModuleContextWithFlag(IObjectWrapper wrapper, String moduleId, boolean moduleVersion, long unused) throws RemoteException {
		Parcel _data = obtainData();
		_data.writeStrongInterface(wrapper);
		_data.writeString(moduleId);
		_data.writeInt(moduleVersion ? 1 : 0);
		_data.writeLong(unused);
		Parcel _reply = transact(7, _data);
		IObjectWrapper binder = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
		_reply.recycle();
		return binder;
	}
}
