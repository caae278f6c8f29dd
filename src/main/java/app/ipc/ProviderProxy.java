/*
 * Binder proxy with two calls that share one argument layout (target, name, flags, extra) and
 * differ only in transaction code: 2 for open and 3 for openAlternate. Each wraps the reply's
 * strong binder as an EditProfileAction via its Stub and recycles the reply before returning.
 */
package app.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.dynamic.EditProfileAction;
import app.dynamic.WrappedObject;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

public final class ProviderProxy extends zza {
   public final EditProfileAction open(WrappedObject target, String name, int flags, WrappedObject extra) throws RemoteException {
      Parcel parcel = this.zza();
      zzc.zze(parcel, target);
      parcel.writeString(name);
      parcel.writeInt(flags);
      // Extra is written after flags, so the remote side must read it last.
      zzc.zze(parcel, extra);
      Parcel reply = this.zzB(2, parcel);
      EditProfileAction result = EditProfileAction.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public final EditProfileAction openAlternate(WrappedObject target, String name, int flags, WrappedObject extra) throws RemoteException {
      Parcel parcel = this.zza();
      zzc.zze(parcel, target);
      parcel.writeString(name);
      parcel.writeInt(flags);
      zzc.zze(parcel, extra);
      Parcel reply = this.zzB(3, parcel);
      EditProfileAction result = EditProfileAction.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public ProviderProxy(IBinder binder, String descriptor) {
      super(binder, descriptor);
   }
}
