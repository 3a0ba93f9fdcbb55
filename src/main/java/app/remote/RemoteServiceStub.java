/*
 * Binder base for the service interface, with transaction code 0.
 */
package app.remote;

import android.os.Binder;
import android.os.IInterface;

public abstract class RemoteServiceStub extends Binder implements ServiceInterface, IInterface {

  public static final int TRANSACTION_CODE = 0;

}
