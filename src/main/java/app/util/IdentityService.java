/*
 * Android IInterface exposing an id and a settable opt-out flag; each call can throw
 * RemoteException.
 */
package app.util;

import android.os.IInterface;
import android.os.RemoteException;

public interface IdentityService extends IInterface {
  boolean setOptOut(boolean isOptOut) throws RemoteException;

  boolean isOptOut() throws RemoteException;

  String getId() throws RemoteException;
}
