package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy implements ServiceInterface, IInterface {

  public final IBinder remote;

  public RemoteServiceProxy(IBinder remote) {
    this.remote = remote;
  }

  /**
   * Caller owns the returned parcel and must recycle it; data is always recycled here, and the
   * returned parcel too when the call throws.
   */
  public final Parcel transact(int code, Parcel data) throws RemoteException {
    Parcel output = Parcel.obtain();
    try {
      remote.transact(code, data, output, 0);
      output.readException();
    } catch (RemoteException | RuntimeException e) {
      output.recycle();
      throw e;
    } finally {
      data.recycle();
    }
    return output;
  }

  @Override public final IBinder asBinder() {
    return remote;
  }

}
